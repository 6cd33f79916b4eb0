package com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation;

import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.Behavior;

import java.util.HashSet;
import java.util.Set;

/**
 * One step forward onto an empty square, two from the pawn's first rank, and diagonally forward
 * onto a piece or onto the square a pawn beside it has just passed (en passant). White goes up the
 * board, black down.
 */
public class PawnBehavior extends Behavior {

    public PawnBehavior(Piece piece) {
        super(piece);
    }

    @Override
    public Set<Square> getSquaresInRange() {
        Set<Square> result = new HashSet<Square>();
        JChessboard chessboard = piece.getChessboard();
        int x = piece.getSquare().getPozX();
        int y = piece.getSquare().getPozY();
        int forward = piece.getPlayer().getColor() == Colors.WHITE ? 1 : -1;
        int firstRank = piece.getPlayer().getColor() == Colors.WHITE ? 1 : 6;

        Square sq = chessboard.getSquare(x, y + forward);
        if (sq != null && sq.piece == null) {
            result.add(sq);
            sq = chessboard.getSquare(x, y + 2 * forward);
            if (y == firstRank && sq.piece == null) {
                result.add(sq);
            }
        }
        for (int side = -1; side <= 1; side += 2) {
            sq = chessboard.getSquare(x + side, y + forward);
            if (sq != null) {
                Piece passed = chessboard.getTwoSquareMovedPawn();
                if (sq.piece != null || (passed != null && passed.getPlayer() != piece.getPlayer()
                        && chessboard.getSquare(x + side, y).piece == passed)) {
                    result.add(sq);
                }
            }
        }
        return result;
    }
}
