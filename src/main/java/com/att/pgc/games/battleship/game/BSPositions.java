package com.att.pgc.games.battleship.game;

import com.badlogic.gdx.math.Vector2;

/**
 * Seven points at height 14, starting at x 1.65 and spaced 1.25 apart. For example, a3 is at
 * (4.15, 14) and a7 at (9.15, 14).
 */
public class BSPositions {

    private static final float x = 1.65f;
    private static final float w = 1.25f;
    private static final float y = 14f;

    public static final Vector2 a1 = new Vector2(x, y);

    public static final Vector2 a2 = new Vector2(x + w, y);

    public static final Vector2 a3 = new Vector2(x + 2 * w, y);

    public static final Vector2 a4 = new Vector2(x + 3 * w, y);

    public static final Vector2 a5 = new Vector2(x + 4 * w, y);

    public static final Vector2 a6 = new Vector2(x + 5 * w, y);

    public static final Vector2 a7 = new Vector2(x + 6 * w, y);

}
