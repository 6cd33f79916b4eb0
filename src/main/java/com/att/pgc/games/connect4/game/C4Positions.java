package com.att.pgc.games.connect4.game;

import com.badlogic.gdx.math.Vector2;

/**
 * COLUMNS:<br>
 * | a1 | a2 | a3 | a4 | a5 | a6 | a7 |<br>
 * ROWS:<br>
 * a1_1 a1_2 a1_3  a1_4   a1_5   a1_6   a1_7<br>
 * a2_1 a2_2 a2_3  a2_4   a2_5   a2_6   a2_7<br>
 * a3_1 a3_2 a3_3  a3_4   a3_5   a3_6   a3_7<br>
 * a4_1 a4_2 a4_3  a4_4   a4_5   a4_6   a4_7<br>
 * a5_1 a5_2 a5_3  a5_4   a5_5   a5_6   a5_7<br>
 * a6_1 a6_2 a6_3  a6_4   a6_5   a6_6   a6_7
 * 
 */
public class C4Positions {
	/**
	 * Column tap fields sit in one line at y = 14, each w wide. w equals the screen's blockDim, so
	 * a7 starts at x = 1.65 + 6 * 1.25 = 9.15 and ends at 10.4.
	 */
	private static final float x = 1.65f;
	private static final float y = 14;
	private static final float w = 1.25f;

	public static final Vector2 a1 = new Vector2(x, y);
	public static final Vector2 a2 = new Vector2(x + w * 1, y);
	public static final Vector2 a3 = new Vector2(x + w * 2, y);
	public static final Vector2 a4 = new Vector2(x + w * 3, y);
	public static final Vector2 a5 = new Vector2(x + w * 4, y);
	public static final Vector2 a6 = new Vector2(x + w * 5, y);
	public static final Vector2 a7 = new Vector2(x + w * 6, y);
}
