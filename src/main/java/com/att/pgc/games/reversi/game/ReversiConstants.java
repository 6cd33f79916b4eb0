/*
 * Holds the board's lower-left corner in camera units, shared by touch mapping and drawing.
 */
package com.att.pgc.games.reversi.game;

import com.badlogic.gdx.math.Vector2;

public class ReversiConstants {
	public static final Vector2 BOARDPOSITION=new Vector2(1,5);
	
}
