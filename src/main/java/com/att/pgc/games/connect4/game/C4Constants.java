/*
 * Holds the board's placement as a fixed two-unit vector constant.
 */
package com.att.pgc.games.connect4.game;

import com.badlogic.gdx.math.Vector2;

public class C4Constants {
	public static final Vector2 BOARDPOSITION = new Vector2(1, 4);
}
