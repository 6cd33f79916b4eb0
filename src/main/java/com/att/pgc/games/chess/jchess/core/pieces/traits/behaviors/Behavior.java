/*
 * Base for a piece's movement rule: subclasses supply the raw squares a piece can reach, and
 * getLegalMoves filters them. For each candidate it checks that the target is empty or holds
 * another player's piece. In beginner mode it also checks that our king stays safe after the move.
 */
package com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors;

import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.King;

import java.util.HashSet;
import java.util.Set;

public abstract class Behavior {

    protected Piece piece;

    public Behavior(Piece piece) {
        this.piece = piece;
    }

    /**
     * Returns a fresh set each call, and an empty set when getSquaresInRange yields nothing or
     * every square is rejected.
     */
    public Set<Square> getLegalMoves(boolean beginnerMode) {

        King ourKing;
        // Our king is picked by the owning player's color, so a WHITE owner checks against the
        // white king.
        if (piece.getPlayer().getColor() == Colors.WHITE) {
            ourKing = piece.getChessboard().getKingWhite();
        } else {
            ourKing = piece.getChessboard().getKingBlack();
        }
        King opponentsKing;
        if (piece.getPlayer().getColor() == Colors.WHITE) {
            opponentsKing = piece.getChessboard().getKingBlack();
        } else {
            opponentsKing = piece.getChessboard().getKingWhite();
        }

        Set<Square> result = new HashSet<Square>();
        for (Square sq : getSquaresInRange()) {
            if (canMove(piece, sq, ourKing, opponentsKing, beginnerMode)) {
                result.add(sq);
            }
        }
        return result;
    }

    /**
     * In beginner mode a move is allowed only if it keeps our king safe and does not land on one
     * of our own pieces. Outside beginner mode only the second test applies, so a move that
     * exposes our king is still returned.
     */
    private boolean canMove(Piece piece, Square sq, King ourKing, King opponentsKing, boolean beginnerMode) {
        boolean allowed = true, kingIsSafe, targetSquareIsNullOrOppositeFigure;

        /* Dont enable moves which would give the opponent the ability to check your king */
        kingIsSafe = ourKing.willBeSafeAfterMove(piece.getSquare(), sq) || !beginnerMode;

        /* Don't enable moves onto squares occupied by own pieces */
        targetSquareIsNullOrOppositeFigure = (sq.getPiece() == null
                || piece.getPlayer() != sq.getPiece().getPlayer());

        allowed = allowed && kingIsSafe;
        allowed = allowed && targetSquareIsNullOrOppositeFigure;

        return allowed;
    }

    /**
     * Candidate squares before any legality filtering; each subclass decides the movement pattern.
     */
    public abstract Set<Square> getSquaresInRange();
}
