package com.att.pgc.games.nmm.game;

import com.badlogic.gdx.math.Vector2;

/**
 * Cell centres along the top row, STEP apart from START_X. For example, a2.x = 1.65 + 1.25 = 2.9.
 */
public class NMMPositions {

	private static final float STEP = 1.25f;
	private static final float START_X = 1.65f;
	private static final float ROW_Y = 14f;

	public static final Vector2 a1 = new Vector2(1.65f, 14f);
	public static final Vector2 a2 = new Vector2(2.9f, 14f);
	public static final Vector2 a3 = new Vector2(4.15f, 14f);
	public static final Vector2 a4 = new Vector2(5.4f, 14f);
	public static final Vector2 a5 = new Vector2(6.65f, 14f);
	public static final Vector2 a6 = new Vector2(7.9f, 14f);
	public static final Vector2 a7 = new Vector2(9.15f, 14f);

}
