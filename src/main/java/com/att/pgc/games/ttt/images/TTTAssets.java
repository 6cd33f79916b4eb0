/*
 * Loads the tic-tac-toe piece, background and turn-indicator textures into static fields that the
 * renderer shares. init also initializes GlobalAssets and dispose releases it, so the two calls
 * belong together, init first.
 */
package com.att.pgc.games.ttt.images;

import com.att.pgc.objects.GlobalAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TTTAssets {
	public static Texture circle;
	public static Texture cross;
	public static Texture bg;
	public static Texture myTurn;

	public static void init() {
		GlobalAssets.init();
		circle = new Texture(Gdx.files.internal("ttt/circle.png"));
		cross = new Texture(Gdx.files.internal("ttt/cross.png"));
		bg = new Texture(Gdx.files.internal("ttt/ttt_bg.png"));
		myTurn = new Texture(Gdx.files.internal("ttt/ttt_myturn.png"));
	}
	
	public static void dispose() {
		circle.dispose();
		cross.dispose();
		GlobalAssets.dispose();
		bg.dispose();
		myTurn.dispose();
	}
}
