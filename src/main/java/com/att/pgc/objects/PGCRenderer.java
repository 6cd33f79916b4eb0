/*
 * Base for game renderers that use a SpriteBatch to draw a top bar of app icon, player-count icon,
 * connection-mode icon and close icon, plus an elapsed-time clock. Positions are in world units
 * and are multiplied by the pixels-per-unit values the caller passes in. setTextures must run
 * before renderIconTopLeft or dispose, because it assigns the textures and creates the clock font.
 * spriteBatch is not assigned in this class and must be set before drawing.
 */
package com.att.pgc.objects;

import com.att.pgc.core.game.GameMode;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;

public abstract class PGCRenderer {
	/**
	 * Screen width divided by 320, but never below 1; it is recomputed on every font load and is
	 * public for other code to read.
	 */
	public static float SCALE1;

	private static Vector2 ICON_POSITION = new Vector2(0.1f, 18.45f);
	private static Vector2 PLAYER_POSITION = new Vector2(8.8f, 18.7f);
	private static Vector2 CONNECTION_POSITION = new Vector2(9.8f, 18.7f);
	public static Vector2 CLOSE_POSITION = new Vector2(10.8f, 18.7f);

	protected float	widthInPx;
	protected float	heightInPx;
	
	protected SpriteBatch spriteBatch;
	private BitmapFont clockFont;

	protected Texture player;
	protected Texture conMode;

	/**
	 * Zero means the clock has not started, and renderIconTopLeft skips drawing the time until
	 * startTime is called.
	 */
	protected long startMillis = 0;

	public void startTime() {
		startMillis = System.currentTimeMillis();
	}

	public long getStartTime() {
		return startMillis;
	}

	/**
	 * Releases the clock font and its glyph texture. Renderers release their own fonts in their
	 * override.
	 */
	public void dispose() {
		clockFont.dispose();
	}

	protected void setTextures(final GameMode mode, Color colorForFont, String font) {
		// VSAI gets the one-player icon, and every other mode gets the two-player icon.
		if (mode == GameMode.VSAI)
			player = GlobalAssets.oneplayer;
		else
			player = GlobalAssets.twoplayer;

		conMode = GlobalAssets.getGraphicForConn(mode);
		clockFont = loadFontPriv(colorForFont, 20, font);
	}

	protected void renderIconTopLeft(float ppuX, float ppuY) {
		spriteBatch.draw(GlobalAssets.icon, ICON_POSITION.x * ppuX, ICON_POSITION.y * ppuY, 1.25f * ppuX, 1.25f * ppuY);
		spriteBatch.draw(player, PLAYER_POSITION.x * ppuX, PLAYER_POSITION.y * ppuY, 1.0f * ppuX, 1.0f * ppuY);
		spriteBatch.draw(conMode, CONNECTION_POSITION.x * ppuX, CONNECTION_POSITION.y * ppuY, 1.0f * ppuX, 1.0f * ppuY);
		// The close icon takes its x from CLOSE_POSITION and its y from CONNECTION_POSITION; both
		// y values are 18.7.
		spriteBatch.draw(GlobalAssets.close, CLOSE_POSITION.x * ppuX, CONNECTION_POSITION.y * ppuY, 1.0f * ppuX, 1.0f * ppuY);
		if (startMillis != 0) {
			clockFont.draw(spriteBatch, calcTime(), 0.2f * ppuX, 0.8f * ppuY);
		}
	}

	/**
	 * Whole seconds elapsed, rounded down. Under a minute it returns plain seconds, so 45 gives
	 * "45". Otherwise it returns m:ss, so 125 gives 2 minutes and 5 seconds, "2:05", and 600 gives
	 * "10:00".
	 */
	private String calcTime() {
		long secsPlayed = (System.currentTimeMillis() - startMillis) / 1000;
		String s;
		if (secsPlayed < 60)
			s = String.valueOf(secsPlayed);
		else {
			long minsPlayed = secsPlayed / 60;
			long secs2 = secsPlayed % 60;
			if (secs2 < 10)
				s = minsPlayed + ":0" + secs2;
			else
				s = minsPlayed + ":" + secs2;
		}
		return s;
	}

	private BitmapFont loadFontPriv(Color color, int size, String fontFile) {
		// A 640 px wide screen gives 2.0, turning size 20 into a 40 px font; a 240 px screen gives
		// 0.75, which is raised to 1.
		SCALE1 = Gdx.graphics.getWidth() * 1f / 320;
		if (SCALE1 < 1.0f)
			SCALE1 = 1;

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontFile));

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (size * SCALE1);
		BitmapFont font = generator.generateFont(parameter);
		// The generator can be disposed right away, because the generated font owns its own glyph
		// texture, which dispose() later releases.
		generator.dispose();
		// Linear filtering keeps the glyphs smooth when the texture is drawn at a different size.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(color);

		return font;
	}

}
