/*
 * Fixed world-unit rectangles that BSGameScreen tests touches against, each a lower-left corner
 * plus a size, with y counted up from the bottom: the board origin, the rotate control, five boat
 * pick boxes and the ready button.
 */
package com.att.pgc.games.battleship.game;

import com.badlogic.gdx.math.Vector2;

public class BSConstants {
    
    public static final Vector2 BOARDPOSITION = new Vector2(1f, 6);
    
    public static final Vector2 ROTATESIZE = new Vector2(1f, 1f);
    public static final Vector2 ROTATEPOS = new Vector2(4f, 4f);
    
    
    public static final Vector2 B1SIZE = new Vector2(1f, 1f);
    public static final Vector2 B2SIZE = new Vector2(1f, 2f);
    public static final Vector2 B3SIZE = new Vector2(1f, 3f);
    public static final Vector2 B4SIZE = new Vector2(1f, 4f);
    public static final Vector2 B5SIZE = new Vector2(1f, 5f);
    
    /**
     * Pick boxes step 1.2 left and 1 down per longer boat, so B5 covers x 6 to 7 and y 1 to 6, and
     * B1 covers x 10.8 to 11.8 and y 5 to 6.
     */
    public static final Vector2 B1POS = new Vector2(10.8f, 5f);
    public static final Vector2 B2POS = new Vector2(9.6f, 4f);
    public static final Vector2 B3POS = new Vector2(8.4f, 3f);
    public static final Vector2 B4POS = new Vector2(7.2f, 2f);
    public static final Vector2 B5POS = new Vector2(6f, 1f);
    
    public static final Vector2 RDYBTNPOS = new Vector2(2f, 1f);
    public static final Vector2 RDYBTNSIZE = new Vector2(1.64f, 2.88f);
    
    
}
