/*
 * Holds fixed world-unit positions for one row of squares, starting at (x, y) and stepping w units
 * along x per square.
 */
package com.att.pgc.games.chess.game;

import com.badlogic.gdx.math.Vector2;

public class ChessPositions {
    private static final float w = 1.25f; // Width of each square
    private static final float x = 1.65f; // start at position x
    private static final float y = 14f; // start at pos
    // Y row

    public static final Vector2 a1 = new Vector2(x, y);
    /**
     * Each following square adds one more square width, e.g. a3 sits at 1.65 + 2 * 1.25 = 4.15 on
     * the same y of 14.
     */
    public static final Vector2 a2 = new Vector2(x + w, y);
    public static final Vector2 a3 = new Vector2(x + 2 * w, y);
    public static final Vector2 a4 = new Vector2(x + 3 * w, y);
    public static final Vector2 a5 = new Vector2(x + 4 * w, y);
    public static final Vector2 a6 = new Vector2(x + 5 * w, y);
    public static final Vector2 a7 = new Vector2(x + 6 * w, y);

}
