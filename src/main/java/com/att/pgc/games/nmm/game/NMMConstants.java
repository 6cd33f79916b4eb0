/*
 * Holds the board origin in world units for hit testing and drawing.
 */
package com.att.pgc.games.nmm.game;

import com.badlogic.gdx.math.Vector2;

public class NMMConstants {

	public static final Vector2 BOARDPOSITION = new Vector2(1, 5);

}
