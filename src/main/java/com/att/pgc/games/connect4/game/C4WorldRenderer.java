/*
 * Draws one Connect4 frame into a sprite batch: the background and top-left icon, a row of seven
 * column markers, any falling stone, the fallen stones, the board image over them, the turn or win
 * text and a timed error message. Positions are kept in a 12 by 20 camera-unit space and turned
 * into pixels through ppuX and ppuY, which setSize fills in, so setSize must run before render.
 * Game state is read from the C4Board and FallingDot objects given to the constructor, and callers
 * append fallen stones through addFallenStone. The fonts are generated here and released in
 * dispose.
 */
package com.att.pgc.games.connect4.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.connect4.logic.C4Assets;
import com.att.pgc.games.connect4.logic.C4Board;
import com.att.pgc.games.connect4.logic.FallingDot;
import com.att.pgc.objects.PGCRenderer;
import com.att.pgc.objects.TextureWithPosition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * En: This classes draws all objects on the canvas. In detail this are: static
 * board, dots which go down, arrows, fallen stones and the font.
 * 
 * De: Diese Klasse Zeichnet alle Objekte auf dem Spielfeld. Zeichnet werden
 * dabei: Board, Stones, Pfeile, gefallene Steine und die Texte.
 * 
 */
public class C4WorldRenderer extends PGCRenderer {
	/**
	 * Size of the visible world in camera units; a 480x800 screen gives 40 pixels per unit on both
	 * axes.
	 */
	private final static float CAMERA_WIDTH = 12f;
	private final static float CAMERA_HEIGHT = 20f;

	/**
	 * Font scale factor, rewritten by every loadFont call as screen width over VIRTUAL_WIDTH and
	 * never below 1.
	 */
	public static float SCALE;
	
	public static final int VIRTUAL_WIDTH = 320;
	public static final int VIRTUAL_HEIGHT = 480;	

	private ErrorMessage errorMessage;
	private int width;
	private int height;
	public float ppuX;
	public float ppuY;
	public float ppuX_orig;
	public float ppuY_orig;
	/**
	 * Wall-clock millisecond at which the current error message was set; drawErrorMessage measures
	 * its duration from here.
	 */
	long timeStartErrorMessage;

	float settingsX = 10.9f;
	float settingsY = 18.9f;
	
	private float blockDim = 1.25f;
	private float arrowDim = 1.2f;
	private String title = PGCStrings.get(R.string.connect4);

	/**
	 * These copy the static C4Assets references when the renderer is built, so C4Assets.init must
	 * have run first or they stay null.
	 */
	private Texture p1 = C4Assets.redStone;
	private Texture p2 = C4Assets.yellowStone;

	private OrthographicCamera cam;

	private C4Board board;
	// downfalling dots
	private FallingDot redStone;
	private FallingDot yellowStone;
	private BitmapFont font1;
	private BitmapFont font2;
	private BitmapFont errorfont;
	private BitmapFont titlefont;

	private float heightInPx;

	private TextureWithPosition boardDraw;

	private List<TextureWithPosition> fallenStones;


	/**
	 * new renderer with given parameters.
	 * 
	 * @param boardLogic
	 *            The game board.
	 * @param redDot
	 * @see FallingDot
	 */
	public C4WorldRenderer(C4Board boardLogic, FallingDot redDot,
			FallingDot yellowDot, GameMode mode) {
		// Centering the camera on half its size puts world (0,0) at the bottom-left corner of the
		// screen.
		this.cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		this.cam.position.set(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f, 0);
		this.cam.update();
		this.cam.unproject(new Vector3(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f,
				5));
	
		spriteBatch = new SpriteBatch();
		this.board = boardLogic;
		this.redStone = redDot;
		this.yellowStone = yellowDot;
		
		
		if (font1 == null) {
			font1 = loadFont(Color.RED, 26);
		}

		if (font2 == null) {
			font2 = loadFont(Color.GREEN, 26);
		}

		// White is the shadow color passed to loadFont; the glyph color is then switched from
		// loadFont's white to red.
		errorfont = loadFont(Color.WHITE, 24);
		errorfont.setColor(Color.RED);
		titlefont = loadFont(Color.BLUE, 26);
		this.widthInPx = Gdx.graphics.getWidth();
		this.heightInPx = Gdx.graphics.getHeight();
		this.boardDraw = new TextureWithPosition(C4Assets.board,
				new Vector2(10,10), C4Constants.BOARDPOSITION);
		// Starts empty; stones appear only as callers add them, and nothing in this class clears
		// the list.
		this.fallenStones = new ArrayList<TextureWithPosition>();

		setTextures(mode, Color.WHITE, "fonts/JPfont.ttf");
	}

	/**
	 * Pixels per camera unit: for 720x1280, ppuX = 720/12 = 60 and ppuY = 1280/20 = 64. Until this
	 * runs both are 0, so drawAbsolute draws everything at zero size at the origin.
	 */
	public void setSize(int w, int h) {
		width = w;
		height = h;
		ppuX = width / CAMERA_WIDTH;
		ppuY = height / CAMERA_HEIGHT;
		ppuX_orig = ppuX;
		ppuY_orig = ppuY;
	}

	/**
	 * Draws the spriteBatch.
	 */
	public void render() {
		// The call order is the layering: the board image comes after the falling and fallen
		// stones so it sits on top of them, and the text and error message come last so nothing
		// covers them.
		spriteBatch.begin();
		drawBoard();
		drawArrows();
		drawFallingDot();
		drawFallenStones();
		drawTextureWithPosition(boardDraw);
		drawText();
		if (errorMessage != null) {
			drawErrorMessage();
		}
		spriteBatch.end();
	}

	private void drawFallenStones() {
		for (TextureWithPosition t : fallenStones) {
			drawTextureWithPosition(t);
		}
	}
	
	/**
	 * Add this texture to the list with fallen stones.
	 *  
	 * @param t the texture
	 */
	public void addFallenStone(TextureWithPosition t) {
		fallenStones.add(t);
	}

	/**
	 * A paused frame shows only the background and top-left icon, with no markers, stones, board
	 * or text.
	 */
	public void renderPause() {
		spriteBatch.begin();
		drawBoard();
		spriteBatch.end();
	}

	/**
	 * Renders error message if set, and clears it once its duration is over.
	 */
	private void drawErrorMessage() {
		// Duration is in seconds: a duration of 3 clears the message once 3000 ms have passed
		// since setErrorMessage, and render skips this method from the next frame on.
		if (System.currentTimeMillis() > timeStartErrorMessage
				+ (errorMessage.getDuration() * 1000)) {
			errorMessage = null;
		} else {
			// Drawn 2 units up, wrapped and centered (align 1) across the full screen width.
			errorfont.draw(spriteBatch, errorMessage.getText(), 0, 2
					* this.ppuY, widthInPx, 1, true);
		}
	}

	private void drawText() {
		titlefont.draw(spriteBatch, title, 1.75f * ppuX, 19.3f * ppuY);
		// Once the board has a win text it replaces the turn text; the font still follows whose
		// turn it is, red shadow for player 1 and green for player 2.
		String s = board.getCurrentPlayerName();
		if (board.getWinString() != null) {
			s = board.getWinString();
		}
		
		if (board.isPlayer1sturn()) {
			font1.draw(spriteBatch, s, 0, 17 * ppuY, widthInPx, 1, true);
		} else {
			font2.draw(spriteBatch, s, 0, 17 * ppuY, widthInPx, 1, true);
		}
	}

	private void drawBoard() {
		spriteBatch.draw(C4Assets.bg, 0, 0, this.widthInPx, this.heightInPx);
		renderIconTopLeft(this.ppuX, this.ppuY);
	}

	/**
	 * Each dot is drawn only while its getRdy() is false, so both can appear in the same frame.
	 */
	private void drawFallingDot() {
		if (!yellowStone.getRdy()) {
			drawAbsolute(yellowStone.getTexture(), yellowStone.getPosition(),
					blockDim, blockDim);
		}
		if (!redStone.getRdy()) {
			drawAbsolute(redStone.getTexture(), redStone.getPosition(),
					blockDim, blockDim);
		}
	}

	/**
	 * The selected column's marker shows the current player's stone instead of the down arrow;
	 * with a selected column of -1 every column shows an arrow.
	 */
	private void drawArrows() {
		int selCol = board.getSelectedColumn();
		Texture stone = p2;


		if (board.isPlayer1sturn()) {
			stone = p1;
		}

		drawWithIf(selCol, 0, stone, C4Positions.a1);

		drawWithIf(selCol, 1, stone, C4Positions.a2);

		drawWithIf(selCol, 2, stone, C4Positions.a3);

		drawWithIf(selCol, 3, stone, C4Positions.a4);

		drawWithIf(selCol, 4, stone, C4Positions.a5);

		drawWithIf(selCol, 5, stone, C4Positions.a6);

		drawWithIf(selCol, 6, stone, C4Positions.a7);

	}

	private void drawWithIf(int selCol, int target, Texture stone, Vector2 pos) {
		if (selCol != target) {
			drawAbsolute(C4Assets.arrowDown, pos, arrowDim, arrowDim);
		} else {
			drawAbsolute(stone, pos, arrowDim, arrowDim);
		}
	}

	/**
	 * draws a given texture x,y on board
	 * 
	 * @param text image texture.
	 * @param pos
	 *            position.
	 */
	private void drawAbsolute(Texture text, Vector2 pos, float width,
			float height) {
		spriteBatch.draw(text, pos.x * ppuX, pos.y * ppuY, width * ppuX, height
				* ppuY);
	}

	/**
	 * The rect is in camera units too and is scaled the same way as in drawAbsolute.
	 */
	private void drawTextureWithPosition(TextureWithPosition texture) {
		spriteBatch.draw(texture.getTexture(), texture.getRect().x * ppuX,
				texture.getRect().y * ppuY, texture.getRect().width * ppuX,
				texture.getRect().height * ppuY);
	}

	/**
	 * Loads a font.
	 * 
	 * @param color
	 *            the shadow color
	 * @param size
	 *            the font size before scaling
	 * @return BitmapFont the loaded font
	 */
	public BitmapFont loadFont(Color color, int size) {
		// On a 720-pixel-wide screen SCALE = 720/320 = 2.25, so size 26 becomes (int) 58.5 = 58;
		// screens narrower than 320 keep the unscaled size.
		SCALE = Gdx.graphics.getWidth() * 1.0f / VIRTUAL_WIDTH;
		if (SCALE < 1.0f)
			SCALE = 1.0f;

		// Always reads fonts/JPfont.ttf; the generator is disposed right after generating, while
		// the returned font must be disposed by whoever keeps it.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("fonts/JPfont.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (size * SCALE);
		parameter.shadowOffsetX = 4;
		parameter.shadowOffsetY = 5;
		parameter.shadowColor = color;
		BitmapFont font = generator.generateFont(parameter);
		generator.dispose();
		// Linear filtering keeps the glyph texture smooth when it is scaled.
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		font.setColor(Color.WHITE);

		return font;
	}

	/**
	 * Restarts the timer, so a new message replaces the old one and gets its full duration.
	 */
	public void setErrorMessage(ErrorMessage errorMessage) {
		timeStartErrorMessage = System.currentTimeMillis();
		this.errorMessage = errorMessage;
	}

	/**
	 * Releases the generated fonts and their glyph textures, once the screen is done with this
	 * renderer.
	 */
	@Override
	public void dispose() {
		// Only the four fonts are released here; the C4Assets textures are static and are freed by
		// C4Assets.dispose.
		super.dispose();
		font1.dispose();
		font2.dispose();
		errorfont.dispose();
		titlefont.dispose();
	}
}
