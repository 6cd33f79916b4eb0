/*
 * Board placement in world units; the shadow is offset 0.3125 left of and below it, at (0.6875,
 * 3.6875).
 */
package com.att.pgc.games.ttt.game;

import com.badlogic.gdx.math.Vector2;

public class TTTConstants {
	public static final Vector2 BOARDPOSITION = new Vector2(1, 4);
	public static final Vector2 BOARDSHADOWPOSITION = new Vector2(BOARDPOSITION.x-0.3125f, BOARDPOSITION.y-0.3125f);
}
