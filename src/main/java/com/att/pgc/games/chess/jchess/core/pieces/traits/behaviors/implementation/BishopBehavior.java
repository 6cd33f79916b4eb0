/*
 * Gives a piece its diagonal reach by handing the four diagonal steps to RookBehavior.slide, the
 * same walk the rook uses along its file and rank.
 */
package com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation;

import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.Behavior;

import java.util.Set;

/**
 * Moves along its diagonals, up to and including the first occupied square.
 */
public class BishopBehavior extends Behavior {

    /**
     * Each pair is an x and y step; {1, -1} walks right and down the ranks.
     */
    private static final int[][] DIRECTIONS = {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}};

    public BishopBehavior(Piece piece) {
        super(piece);
    }

    @Override
    public Set<Square> getSquaresInRange() {
        return RookBehavior.slide(piece, DIRECTIONS);
    }
}
