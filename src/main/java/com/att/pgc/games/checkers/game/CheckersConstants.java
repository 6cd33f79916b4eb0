/*
 * Holds the board's origin in world units, measured from the screen's bottom-left corner.
 */
package com.att.pgc.games.checkers.game;

import com.badlogic.gdx.math.Vector2;

public class CheckersConstants
{
	public static final Vector2 BOARDPOSITION = new Vector2(1.0f, 4.0f);
}
