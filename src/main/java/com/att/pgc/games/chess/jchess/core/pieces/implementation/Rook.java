/*
 * Rook piece: it registers a rook move behavior, picks a texture by color and carries a
 * wasMotioned flag. The flag starts false and changes only through setWasMotioned, so whatever
 * moves a rook must set it.
 */
package com.att.pgc.games.chess.jchess.core.pieces.implementation;

import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation.RookBehavior;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.badlogic.gdx.graphics.Texture;

public class Rook extends Piece {

    protected static final short value = 5;
    /**
     * Each new rook starts unmoved; nothing in this class sets it to true by itself.
     */
    protected boolean wasMotioned = false;

    public Rook(JChessboard chessboard, ChessPlayer player) {
        super(chessboard, player);
        symbol = "R";
        // Sole source of this piece's candidate squares.
        addBehavior(new RookBehavior(this));
    }

    @Override
    public Texture getTexture() {
        return player.getColor() == Colors.WHITE
                ? ChessAssets.rook_w : ChessAssets.rook_b;
    }

    public boolean getWasMotioned() {
        return wasMotioned;
    }

    /**
     * The caller owns this flag; passing false resets a rook to the unmoved state.
     */
    public void setWasMotioned(boolean value) {
        wasMotioned = value;
    }
}
