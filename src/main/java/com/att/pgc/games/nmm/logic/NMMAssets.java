/*
 * Loads and frees the Nine Men's Morris textures as static, process-wide fields, wrapping the
 * shared GlobalAssets lifecycle; init must run before any texture is drawn or dispose is called.
 */
package com.att.pgc.games.nmm.logic;

import com.att.pgc.objects.GlobalAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class NMMAssets {
	public static Texture bg;
	public static Texture board;
	public static Texture whiteStone;
	public static Texture blackStone;
	public static Texture selected;

	public static void init() {
		GlobalAssets.init();
		bg = new Texture(Gdx.files.internal("nmm/nmmbg.png"));
		board = new Texture(Gdx.files.internal("nmm/board.png"));
		blackStone = new Texture(Gdx.files.internal("nmm/blackstone.png"));
		whiteStone = new Texture(Gdx.files.internal("nmm/whitestone.png"));
		selected= new Texture(Gdx.files.internal("nmm/selected.png"));
	}
	
	/**
	 * Every field must be non-null here, so dispose without a prior init fails.
	 */
	public static void dispose() {
		bg.dispose();
		board.dispose();
		whiteStone.dispose();
		blackStone.dispose();
		selected.dispose();
		GlobalAssets.dispose();
	}

}
