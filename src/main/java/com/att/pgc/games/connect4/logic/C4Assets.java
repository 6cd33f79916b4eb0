/*
 * Holds the Connect4 textures in static fields that the renderer and board objects share. init
 * loads them, along with the global assets, from internal files and must run before anything reads
 * the fields. dispose frees every one of them, after which they must not be drawn.
 */
package com.att.pgc.games.connect4.logic;

import com.att.pgc.objects.GlobalAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * This class contains all assets used by Connect4.
 */
public class C4Assets {
	public static Texture bg;
	public static Texture settingsIngame;
	public static Texture board;

	public static Texture arrowDown;
	public static Texture yellowStone;
	public static Texture redStone;

	public static void init() {
		GlobalAssets.init();
		settingsIngame = new Texture(Gdx.files.internal("controls/pause.png"));
		bg = new Texture(Gdx.files.internal("cf/c4_bg.png"));
		board = new Texture(Gdx.files.internal("cf/cf_board.png"));
		arrowDown = new Texture(Gdx.files.internal("cf/c4_arrowdown.png"));
		redStone = new Texture(Gdx.files.internal("cf/redstone.png"));
		yellowStone = new Texture(Gdx.files.internal("cf/yellowstone.png"));
	}

	public static void dispose() {
		redStone.dispose();
		yellowStone.dispose();
		board.dispose();
		arrowDown.dispose();
		bg.dispose();
		settingsIngame.dispose();
		GlobalAssets.dispose();

	}

}
