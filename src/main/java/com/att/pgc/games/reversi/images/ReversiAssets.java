/*
 * Loads the shared global assets, then four Reversi textures from internal files into static
 * fields. dispose frees them and the global assets again, so init must run before any field is
 * read and before dispose.
 */
package com.att.pgc.games.reversi.images;

import com.att.pgc.objects.GlobalAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * Loads the Resources for the ReversiGame.<br>
 */
public class ReversiAssets {
	public static Texture black, white;
	public static Texture bg, board;

	public static void init() {
		GlobalAssets.init();
		black = new Texture(Gdx.files.internal("reversi/button_black.png"));
		white = new Texture(Gdx.files.internal("reversi/button_white.png"));
		board = new Texture(Gdx.files.internal("reversi/reversiboard.png"));
		bg = new Texture(Gdx.files.internal("reversi/bg.png"));
	}

	public static void dispose() {
		black.dispose();
		white.dispose();
		GlobalAssets.dispose();
		bg.dispose();
		board.dispose();
	}
}
