/*
 * Defines seven points along one row at y 14, starting at x 1.65 and spaced 1.25 apart, the board
 * cell width, so a7 lands at 1.65 + 7.5 = 9.15.
 */
package com.att.pgc.games.nmm.game;

import com.badlogic.gdx.math.Vector2;

public class NMMPositions {

	private static final float STEP = 1.25f;
	private static final float START_X = 1.65f;
	private static final float ROW_Y = 14f;

	public static final Vector2 a1 = new Vector2(START_X, ROW_Y);
	public static final Vector2 a2 = new Vector2(START_X + STEP, ROW_Y);
	public static final Vector2 a3 = new Vector2(START_X + STEP * 2, ROW_Y);
	public static final Vector2 a4 = new Vector2(START_X + STEP * 3, ROW_Y);
	public static final Vector2 a5 = new Vector2(START_X + STEP * 4, ROW_Y);
	public static final Vector2 a6 = new Vector2(START_X + STEP * 5, ROW_Y);
	public static final Vector2 a7 = new Vector2(START_X + STEP * 6, ROW_Y);

}
