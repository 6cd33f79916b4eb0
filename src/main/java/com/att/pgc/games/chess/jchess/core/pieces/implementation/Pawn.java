/*
 * Pawn piece with an empty board letter and a pawn move behavior, plus a texture chosen by owner
 * color. Its down flag only has a getter here.
 */
package com.att.pgc.games.chess.jchess.core.pieces.implementation;

import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.implementation.PawnBehavior;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.badlogic.gdx.graphics.Texture;

public class Pawn extends Piece {

    protected static short value = 1;
    protected boolean down;

    public Pawn(JChessboard chessboard, ChessPlayer player) {
        super(chessboard, player);
        // Left empty, so a pawn contributes no letter where symbols are shown.
        symbol = "";
        // Adds to the behaviors collection directly rather than through addBehavior as the other
        // pieces do.
        behaviors.add(new PawnBehavior(this));
    }

    @Override
    public Texture getTexture() {
        // Non-WHITE owners get the black texture; both depend on ChessAssets.init having run.
        return player.getColor() == Colors.WHITE
                ? ChessAssets.pawn_w : ChessAssets.pawn_b;
    }

    void promote(Piece newPiece) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isDown() {
        return down;
    }
}
