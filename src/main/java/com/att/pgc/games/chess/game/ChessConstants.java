package com.att.pgc.games.chess.game;

import com.badlogic.gdx.math.Vector2;

/**
 * This class holds constants for this game.
 */
public class ChessConstants {
    /**
     * This is the bottom-left corner of the board in world units, with y growing upward. Taps are
     * mapped to squares relative to it.
     */
    public static final Vector2 BOARDPOSITION = new Vector2(1f, 5f);

}
