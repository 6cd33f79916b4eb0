/*
 * Queen piece whose movement is built by registering both a rook behavior and a bishop behavior,
 * so its reachable squares come from both. It also sets the letter Q and picks a texture by owner
 * color.
 */
package com.att.pgc.games.chess.jchess.core.pieces.implementation;

import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation.BishopBehavior;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation.RookBehavior;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.badlogic.gdx.graphics.Texture;

public class Queen extends Piece {

    protected static final short value = 9;

    public Queen(JChessboard chessboard, ChessPlayer player) {
        super(chessboard, player);
        symbol = "Q";
        // Two behaviors are attached, and each one computes its own squares in range and filters
        // them through the shared legality rules in Behavior.
        addBehavior(new RookBehavior(this));
        addBehavior(new BishopBehavior(this));
    }

    @Override
    public Texture getTexture() {
        // Texture lookup needs ChessAssets.init to have been called first.
        return player.getColor() == Colors.WHITE
                ? ChessAssets.queen_w : ChessAssets.queen_b;
    }
}
