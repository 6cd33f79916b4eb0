/*
 * Loads the pause menu's two button textures into shared static fields; dispose frees them and
 * nulls the fields, so a repeated dispose does nothing.
 */
package com.att.pgc.games.ttt.images;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class PauseAssets {
	public static Texture resume;
	public static Texture giveUp;
	
	public static void init() {
		resume = new Texture(Gdx.files.internal("images/resume.png"));
		giveUp = new Texture(Gdx.files.internal("images/give_up.png"));
	}
	
	public static void dispose() {
		if (resume != null)
			resume.dispose();
		if (giveUp != null)
			giveUp.dispose();
		resume = null;
		giveUp = null;
	}
}
