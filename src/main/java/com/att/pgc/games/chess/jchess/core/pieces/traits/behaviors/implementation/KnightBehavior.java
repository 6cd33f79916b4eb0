/*
 * Computes a knight's reach as the squares an L-shaped jump away, whoever stands on them; pieces
 * in between never block it, because only the landing square is looked up.
 */
package com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation;

import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.Behavior;

import java.util.HashSet;
import java.util.Set;

/**
 * Jumps two squares one way and one the other.
 */
public class KnightBehavior extends Behavior {

    /**
     * Offsets as x, y pairs; from (0, 0) only {1, 2} and {2, 1} stay on the board, so a corner
     * knight reaches two squares.
     */
    private static final int[][] JUMPS = {{1, 2}, {2, 1}, {2, -1}, {1, -2}, {-1, -2}, {-2, -1}, {-2, 1}, {-1, 2}};

    public KnightBehavior(Piece piece) {
        super(piece);
    }

    @Override
    public Set<Square> getSquaresInRange() {
        Set<Square> result = new HashSet<Square>();
        for (int[] jump : JUMPS) {
            Square sq = piece.getChessboard().getSquare(piece.getSquare().getPozX() + jump[0], piece.getSquare().getPozY() + jump[1]);
            // A jump off the board gives no square and is dropped.
            if (sq != null) {
                result.add(sq);
            }
        }
        return result;
    }
}
