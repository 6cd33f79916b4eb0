/*
 * Knight piece: it gives the letter N, attaches a knight move behavior and chooses a texture by
 * owner color. Moves come entirely from the behavior registered in the constructor.
 */
package com.att.pgc.games.chess.jchess.core.pieces.implementation;

import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation.KnightBehavior;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.badlogic.gdx.graphics.Texture;

public class Knight extends Piece {

    protected static final short value = 3;

    public Knight(JChessboard chessboard, ChessPlayer player) {
        super(chessboard, player);
        symbol = "N";
        // The only move source for this piece; without it the knight would have no squares in
        // range.
        addBehavior(new KnightBehavior(this));

    }

    @Override
    public Texture getTexture() {
        // Any color other than WHITE falls through to the black texture, which is null until
        // ChessAssets.init has run.
        return player.getColor() == Colors.WHITE
                ? ChessAssets.knight_w : ChessAssets.knight_b;
    }
}
