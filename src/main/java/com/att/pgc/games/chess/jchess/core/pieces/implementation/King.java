package com.att.pgc.games.chess.jchess.core.pieces.implementation;

import com.att.pgc.games.chess.game.KingStates;
import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.Behavior;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashSet;
import java.util.Set;

public class King extends Piece {

    protected boolean wasMotioned = false;

    public King(JChessboard chessboard, ChessPlayer player) {
        super(chessboard, player);
        symbol = "K";
        // One step to any neighbouring square.
        addBehavior(new Behavior(this) {
            @Override
            public Set<Square> getSquaresInRange() {
                Set<Square> result = new HashSet<Square>();
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        Square sq = chessboard.getSquare(square.getPozX() + x, square.getPozY() + y);
                        if (sq != null && sq != square) {
                            result.add(sq);
                        }
                    }
                }
                return result;
            }
        });
    }

    @Override
    public Texture getTexture() {
        return player.getColor() == Colors.WHITE
                ? ChessAssets.king_w : ChessAssets.king_b;
    }

    /**
     * Adds castling to the neighbouring squares: neither the king nor the rook has moved, the
     * squares between them are empty, and the king is not in check nor passes an attacked square.
     */
    @Override
    public Set<Square> getAllMoves(boolean beginnerMode) {
        Set<Square> result = super.getAllMoves(beginnerMode);
        if (!wasMotioned && isSafe()) {
            addCastling(result, 0, beginnerMode);
            addCastling(result, 7, beginnerMode);
        }
        return result;
    }

    private void addCastling(Set<Square> result, int rookX, boolean beginnerMode) {
        int y = square.getPozY();
        int step = rookX > square.getPozX() ? 1 : -1;
        Piece rook = chessboard.getSquare(rookX, y).piece;
        if (!(rook instanceof Rook) || rook.getPlayer() != player || ((Rook) rook).getWasMotioned()) {
            return;
        }
        for (int x = square.getPozX() + step; x != rookX; x += step) {
            if (chessboard.getSquare(x, y).piece != null) {
                return;
            }
        }
        Square passed = chessboard.getSquare(square.getPozX() + step, y);
        Square target = chessboard.getSquare(square.getPozX() + 2 * step, y);
        if (willBeSafeAfterMove(square, passed) && (willBeSafeAfterMove(square, target) || !beginnerMode)) {
            result.add(target);
        }
    }

    /**
     * True when no piece of the other side attacks the king's square.
     */
    public boolean isSafe() {
        return isSafe(square);
    }

    private boolean isSafe(Square kingSquare) {
        for (Square[] file : chessboard.getSquares()) {
            for (Square sq : file) {
                Piece p = sq.piece;
                if (p == null || p.getPlayer() == player) {
                    continue;
                }
                if (p instanceof Pawn) {
                    // A pawn attacks only the two squares diagonally ahead of it.
                    int forward = p.getPlayer().getColor() == Colors.WHITE ? 1 : -1;
                    if (Math.abs(kingSquare.getPozX() - sq.getPozX()) == 1
                            && kingSquare.getPozY() - sq.getPozY() == forward) {
                        return false;
                    }
                } else if (p.getSquaresInRange().contains(kingSquare)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Makes the move on the board for a moment (with a capture en passant), tests the king, and
     * puts everything back.
     */
    public boolean willBeSafeAfterMove(Square from, Square to) {
        Piece moved = from.piece;
        Piece taken = to.piece;
        Square passedSquare = null;
        Piece passed = null;
        if (moved instanceof Pawn && taken == null && from.getPozX() != to.getPozX()) {
            passedSquare = chessboard.getSquare(to.getPozX(), from.getPozY());
            passed = passedSquare.piece;
            passedSquare.piece = null;
        }
        from.piece = null;
        to.piece = moved;
        boolean safe = isSafe(moved == this ? to : square);
        to.piece = taken;
        from.piece = moved;
        if (passedSquare != null) {
            passedSquare.piece = passed;
        }
        return safe;
    }

    /**
     * When no piece of this side has a move left (in the mode's rules), the king is checkmated if
     * it is in check, else stalemated.
     */
    public KingStates isCheckmatedOrStalemated(boolean beginnerMode) {
        for (Square[] file : chessboard.getSquares()) {
            for (Square sq : file) {
                if (sq.piece != null && sq.piece.getPlayer() == player
                        && !sq.piece.getAllMoves(beginnerMode).isEmpty()) {
                    return KingStates.NOTHING;
                }
            }
        }
        return isSafe() ? KingStates.STALE : KingStates.CHECKMATE;
    }

    public void setWasMotioned(boolean value) {
        wasMotioned = value;
    }
}
