package com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation;

import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.Behavior;

import java.util.HashSet;
import java.util.Set;

/**
 * Moves along its file and rank, up to and including the first occupied square.
 */
public class RookBehavior extends Behavior {

    private static final int[][] DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    public RookBehavior(Piece piece) {
        super(piece);
    }

    @Override
    public Set<Square> getSquaresInRange() {
        return slide(piece, DIRECTIONS);
    }

    /**
     * The squares a piece reaches sliding in each direction, up to and including the first
     * occupied square (the bishop slides the same way along its diagonals).
     */
    static Set<Square> slide(Piece piece, int[][] directions) {
        Set<Square> result = new HashSet<Square>();
        JChessboard chessboard = piece.getChessboard();
        for (int[] direction : directions) {
            int x = piece.getSquare().getPozX() + direction[0];
            int y = piece.getSquare().getPozY() + direction[1];
            Square sq = chessboard.getSquare(x, y);
            while (sq != null) {
                result.add(sq);
                if (sq.piece != null) {
                    break;
                }
                x += direction[0];
                y += direction[1];
                sq = chessboard.getSquare(x, y);
            }
        }
        return result;
    }
}
