/*
 * Draws the tic-tac-toe screen with a SpriteBatch in a 12 by 20 unit world, turning units into
 * pixels through ppuX and ppuY. setSize must run before either render method, because it computes
 * those factors and the pixel rectangles of the board and its turn-indicator shadow. render draws
 * the background, the board, the pieces read from the logic board's state string, the status text
 * and any timed error message. renderPause draws the board with resume and give-up buttons
 * instead. Fonts are generated at construction and released in dispose.
 */
package com.att.pgc.games.ttt.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.ttt.images.PauseAssets;
import com.att.pgc.games.ttt.images.TTTAssets;
import com.att.pgc.games.ttt.images.TTTBoard;
import com.att.pgc.objects.PGCRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;

public class TTTWorldRenderer extends PGCRenderer {

	public static final int VIRTUAL_WIDTH = 320;
	public static final int VIRTUAL_HEIGHT = 480;

	/**
	 * World size in units. The camera is centered on it, and each unit position below is
	 * multiplied by ppuX or ppuY (screen pixels divided by these) to get pixels.
	 */
	private static final float CAMERA_WIDTH = 12f;
	private static final float CAMERA_HEIGHT = 20f;

	// Board and shadow position and size on screen, in pixels
	private Vector2 boardPos, boardSize, shadowPos, shadowSize;
	
	private ErrorMessage errorMessage; 
	/**
	 * Milliseconds at which the current error message was set; drawErrorMessage measures the
	 * display time from here.
	 */
	long timeStartErrorMessage;
	
	public float ppuX; // pixel per unit on the X axis
	public float ppuY;
	private int width;
	private int height;

	private OrthographicCamera cam;

	private Texture fieldTexture;

	float positionFireX = 9.5f;
	float positionFireY = 0.5f;
	float settingsX = 10.9f;
	float settingsY = 18.9f;
	/**
	 * Side of one cell in units. Three cells make 9.975, the board image's size, so the cells tile
	 * the board exactly.
	 */
	private float fieldDim = 3.325f;
	private float fieldDim2 = fieldDim * 2;
	/**
	 * Bottom-left corners of the cells, indexed row by row from the top: 0 to 2 sit two cells
	 * above BOARDPOSITION, 3 to 5 one cell above it, and 6 to 8 on it.
	 */
	private Vector2 fieldpos0 = new Vector2(
			TTTConstants.BOARDPOSITION.x, TTTConstants.BOARDPOSITION.y+fieldDim2);
	private Vector2 fieldpos1 = new Vector2(
			TTTConstants.BOARDPOSITION.x+fieldDim, TTTConstants.BOARDPOSITION.y+fieldDim2);
	private Vector2 fieldpos2 = new Vector2(
			TTTConstants.BOARDPOSITION.x+fieldDim2, TTTConstants.BOARDPOSITION.y+fieldDim2);
	private Vector2 fieldpos3 = new Vector2(
			TTTConstants.BOARDPOSITION.x								 + 0, TTTConstants.BOARDPOSITION.y+fieldDim);
	private Vector2 fieldpos4 = new Vector2(
			TTTConstants.BOARDPOSITION.x+fieldDim				 + 0, TTTConstants.BOARDPOSITION.y+fieldDim);
	private Vector2 fieldpos5 = new Vector2(
			TTTConstants.BOARDPOSITION.x+fieldDim2 + 0, TTTConstants.BOARDPOSITION.y+fieldDim);
	private Vector2 fieldpos6 = new Vector2(
			TTTConstants.BOARDPOSITION.x, TTTConstants.BOARDPOSITION.y 											);
	private Vector2 fieldpos7 = new Vector2(
			TTTConstants.BOARDPOSITION.x+fieldDim, TTTConstants.BOARDPOSITION.y 	 			);
	private Vector2 fieldpos8 = new Vector2(
			TTTConstants.BOARDPOSITION.x+fieldDim2, TTTConstants.BOARDPOSITION.y	 			);

	private TTTBoard board;
	private GameMode mode;
	private com.att.pgc.games.ttt.logic.TTTBoard boardLogic;

	private BitmapFont font1;
	private BitmapFont font2;
	private BitmapFont errorfont;
	private BitmapFont titlefont;

	/**
	 * Copied from the static asset fields when the renderer is built, so TTTAssets.init must
	 * already have run.
	 */
	private Texture cross = TTTAssets.cross;
	private Texture circle = TTTAssets.circle;

	/** Scale factor applied to the font sizes */
	public static float SCALE;

	public TTTWorldRenderer(final com.att.pgc.games.ttt.logic.TTTBoard boardLogic, GameMode mode) {
		this.cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		this.cam.position.set(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f, 0);
		this.cam.update();

		spriteBatch = new SpriteBatch();

		this.board = new TTTBoard(TTTConstants.BOARDPOSITION);

		this.boardLogic = boardLogic;

		if(font1 == null)
			font1 = loadFont(Color.RED, 28);
		if(font2 == null)
			font2 = loadFont(Color.GREEN, 28);
		errorfont = loadFont(Color.WHITE, 28);
		errorfont.setColor(Color.RED);
		titlefont = loadFont(Color.BLUE, 26);
		
		widthInPx = Gdx.graphics.getWidth();
		heightInPx = Gdx.graphics.getHeight();
		
		setTextures(mode, Color.WHITE, "fonts/JPfont.ttf");
		
		this.mode = mode;
	}

	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;

		// Example: a 480 by 800 screen gives ppuX = 40 and ppuY = 40, so the 9.975-unit board
		// spans 399 pixels.
		ppuX = (float) width / CAMERA_WIDTH;
		ppuY = (float) height / CAMERA_HEIGHT;

		// Set the board position and size relative to the screen size
		shadowPos = new Vector2(TTTConstants.BOARDSHADOWPOSITION.x * ppuX, TTTConstants.BOARDSHADOWPOSITION.y * ppuY);
		shadowSize = new Vector2(ppuX * 10.625f, ppuY * 10.625f);

		fieldTexture = board.getTexture();

		boardPos = new Vector2(this.board.getRect().x * ppuX, this.board.getRect().y * ppuY);
		boardSize = new Vector2(this.board.getRect().width * ppuX, this.board.getRect().height * ppuY);
	}

	public void render() {
		spriteBatch.begin();
		
		drawBoard();
		drawText();
		
		if (errorMessage != null)
			drawErrorMessage();
		
		spriteBatch.end();
	}
	
	public void renderPause() {
		spriteBatch.begin();

		drawBoard();
		drawPauseMenu();
		
		spriteBatch.end();
	}

	private void drawErrorMessage() {
		// getDuration is in seconds, so a duration of 3 keeps the text for 3000 ms after
		// setErrorMessage. After that the field is cleared and render stops calling this method.
		if (System.currentTimeMillis() > timeStartErrorMessage + errorMessage.getDuration() * 1000)
			errorMessage = null;
		else
			errorfont.draw(spriteBatch, errorMessage.getText(), 0, 3 * ppuY, widthInPx, 1, true);
	}
	
	private void drawText() {
		titlefont.draw(spriteBatch, PGCStrings.get(R.string.tictactoe), 1.75f * ppuX, 19.3f * ppuY);
		
		String s = boardLogic.getCurrentPlayerName();
		// Once a win string is set, it replaces the current player's name. The line is centered
		// across the screen width in the red- or green-shadowed font of whoever's turn it is.
		if(boardLogic.getWinString() != null)
			s = boardLogic.getWinString();
		
		if(boardLogic.isPlayer1sturn())
			font1.draw(spriteBatch, s, 0, ppuY * 17 , widthInPx, 1, true);
		else 
			font2.draw(spriteBatch, s, 0, ppuY *17, widthInPx, 1, true);
	}
	
	private void drawPauseMenu() {
		// Resume sits directly above give-up; both are 5 by 2 units, at y 7 and y 5.
		spriteBatch.draw(PauseAssets.resume, 8 * ppuX, 7 * ppuY, 5*ppuX, 2*ppuY);
		spriteBatch.draw(PauseAssets.giveUp, 8 * ppuX, 5 * ppuY, 5*ppuX, 2*ppuY);
	}

	private void drawBoard() {
		// Draw order sets the layering: background, pulsing turn indicator, icon, board, and then
		// the pieces on top.
		spriteBatch.draw(TTTAssets.bg, 0f, 0f, widthInPx, heightInPx);
		blendInTurnIndicator();
		renderIconTopLeft(ppuX, ppuY);
		spriteBatch.draw(fieldTexture, boardPos.x, boardPos.y, boardSize.x,
				boardSize.y);
		
		String currentState = this.boardLogic.getCurrentState();

		// The state string needs at least nine characters. A space means an empty cell, 'x' draws
		// a cross, and any other character draws a circle.
		for (int i = 0; i < 9; ++i)
			if (currentState.charAt(i) != ' ') 
				if(currentState.charAt(i) == 'x') 
					drawCircleOrCross(i, cross);
				else 
					drawCircleOrCross(i, circle);
		
	}
	
	protected void blendInTurnIndicator() {
		// No indicator is drawn in same-screen mode, when it is not this player's turn, or once
		// the game has a winner.
		if(!boardLogic.isMyTurn() || mode == GameMode.SAMESCREEN || boardLogic.getWinString() != null)
			return;
		
		// This is a triangle wave over 1500 ms. At 1000 ms, phase becomes 500 and alpha is about
		// 0.67.
		int phase = (int)(System.currentTimeMillis() % 1500); // max interval is 1500 ms, so 1.5 secs
		if (phase > 750)
			phase = 1500 - phase;
		float alpha = phase / 750F;
		
		spriteBatch.setColor(1f, 1f, 1f, alpha);
		spriteBatch.draw(TTTAssets.myTurn, shadowPos.x, shadowPos.y, shadowSize.x, shadowSize.y);
		// Restores full opacity so that later draws in the same batch are not faded.
		spriteBatch.setColor(1f, 1f, 1f, 1f);
	}

	private void drawCircleOrCross(int pos, Texture image) {
		// Starts at cell 0, so any index outside 1 to 8 draws in the top-left cell.
		Vector2 position = fieldpos0;
		if (pos == 1)
			position = fieldpos1;
		if (pos == 2)
			position = fieldpos2;
		if (pos == 3)
			position = fieldpos3;
		if (pos == 4)
			position = fieldpos4;
		if (pos == 5)
			position = fieldpos5;
		if (pos == 6)
			position = fieldpos6;
		if (pos == 7)
			position = fieldpos7;
		if (pos == 8)
			position = fieldpos8;

		drawAbsolute(image, position.x, position.y, fieldDim, fieldDim);
	}

	/** Draw a texture with position and size in units **/
	private void drawAbsolute(Texture text, float x, float y, float width,
			float height) {
		spriteBatch.draw(text, x * ppuX, y * ppuY, width * ppuX, height * ppuY);
	}

	/**
	 * Loads the bitmap font given and modifies it according to colors.
	 * 
	 * @param shadowColor
	 *            The shadows color scheme; different colors for different
	 *            people/states will be used
	 * @param size
	 *            The font size
	 * @return The modified font, ready to use
	 */
	public BitmapFont loadFont(Color shadowColor, int size) {

		// Make the fonts a bit bigger depending on the width of the screen
		// compared to the VIRTUAL_WIDTH of the view.
		SCALE = Gdx.graphics.getWidth() * 1f / VIRTUAL_WIDTH;
		// Example: a 640-pixel-wide screen gives SCALE 2, which turns size 28 into 56 pixels;
		// screens narrower than 320 keep SCALE 1.
		if (SCALE < 1)
			SCALE = 1.0f;

		FreeTypeFontGenerator generator;
		generator = new FreeTypeFontGenerator(
				Gdx.files.internal("fonts/JPfont.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (size * SCALE);
		parameter.shadowOffsetX = 4;
		parameter.shadowOffsetY = 5;
		parameter.shadowColor = shadowColor;

		BitmapFont font;
		font = generator.generateFont(parameter);
		// The generated font holds its own glyph texture, so the generator can be released right
		// away.
		generator.dispose();

		// setup font
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Glyphs render white unless the caller recolors them, as the constructor does for
		// errorfont; shadowColor tints only the shadow.
		font.setColor(Color.WHITE);
		return font;
	}

	public void setErrorMessage(ErrorMessage e) {
		// Restarting the clock means a new message replaces any message on screen and gets its
		// full duration.
		timeStartErrorMessage = System.currentTimeMillis();
		errorMessage = e;
	}

	/**
	 * Releases the generated fonts and their glyph textures, once the screen is done with this
	 * renderer.
	 */
	@Override
	public void dispose() {
		super.dispose();
		font1.dispose();
		font2.dispose();
		errorfont.dispose();
		titlefont.dispose();
	}
}
