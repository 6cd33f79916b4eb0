/*
 * Draws the game in a 12 by 20 world-unit space scaled to the screen, reading all state from the
 * board each frame. setSize derives pixels per unit, which the screen also copies for touch
 * conversion, so it must run before render. render draws the background, board, selection marker,
 * placed, unplaced and captured stones, the status text and any timed error message inside one
 * sprite batch. drawPieces counts the stones on the grid, and those counts feed drawPiecesToPlace
 * and the stats line later in the same frame.
 */
package com.att.pgc.games.nmm.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.battleship.game.BSConstants;
import com.att.pgc.games.nmm.controller.GameState;
import com.att.pgc.games.nmm.interfaces.GameException;
import com.att.pgc.games.nmm.interfaces.Token;
import com.att.pgc.games.nmm.logic.NMMAssets;
import com.att.pgc.games.nmm.logic.NMMBoard;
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

public class NMMWorldRenderer extends PGCRenderer {

	/**
	 * World size; drawing multiplies by ppuX and ppuY, with y running from 0 at the bottom to 20
	 * at the top.
	 */
	private static final float CAMERA_WIDTH = 12f;
	private static final float CAMERA_HEIGHT = 20f;

	private BitmapFont font1;
	private BitmapFont font2;
	private BitmapFont errorfont;
	private BitmapFont titlefont;
	private BitmapFont statsFont;

	private NMMBoard board;

	private ErrorMessage errorMessage;
	long timeStartErrorMessage;

	private OrthographicCamera cam;

	private float heightInPx;

	private int width;
	private int height;

	public float ppuX;
	public float ppuY;

	public float ppuX_orig;
	public float ppuY_orig;

	private TextureWithPosition boardDraw;

	private List<TextureWithPosition> fallenStones;

	/**
	 * Recomputed by every loadFont call as screen width over 320, at least 1; e.g. 720 px gives
	 * 2.25, so a size 25 font is generated at 56.
	 */
	public static float SCALE;
	public static final int VIRTUAL_WIDTH = 320;
	public static final int VIRTUAL_HEIGHT = 480;

	public static float blockDimClick = 1.25f;

	private String title = PGCStrings.get(R.string.ninemensmorris);

	private float yStats = 0;
	private float xStats = 0;
	
	/**
	 * Set by drawPieces and read by drawPiecesToPlace and the stats text later in the same frame.
	 */
	private int blackOnBoard = 0;
	private int whiteOnBoard = 0;

	/**
	 * Example: cell (2, 3) draws its stone at x = 1.75 + 2 × 1.25 = 4.25 and y = 5.75 + 3 × 1.25 =
	 * 9.5.
	 */
	private static float drawStonePlusX = NMMConstants.BOARDPOSITION.x + 0.75f;
	private static float drawStonePlusY = NMMConstants.BOARDPOSITION.y + 0.75f;

	/**
	 * The marker is one full cell wide and starts 0.625 in, the 0.5 grid margin used for hit
	 * testing plus 0.125.
	 */
	private static float drawMarkerPlusX = NMMConstants.BOARDPOSITION.x + 0.625f;
	private static float drawMarkerPlusY = NMMConstants.BOARDPOSITION.y + 0.625f;
	
	/**
	 * Captured stones stack leftward from x 10, half a unit apart.
	 */
	private static float deadStonesX =  NMMConstants.BOARDPOSITION.x + 9f;

	float settingsX = 10.9f;
	float settingsY = 18.9f;
	
	/**
	 * Half of the board's noOfStones, used as each side's full supply.
	 */
	private int stonesPerPlayer = 0;

	public NMMWorldRenderer(NMMBoard boardLogic, GameMode mode) {
		cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		cam.position.set(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f, 0);
		cam.update();
		cam.unproject(new Vector3(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f, 5));
		spriteBatch = new SpriteBatch();
		this.board = boardLogic;

		if (font1 == null)
			font1 = loadFont(Color.WHITE, Color.BLACK, 25);
		if (font2 == null)
			font2 = loadFont(Color.BLACK, Color.GRAY, 25);
		errorfont = loadFont(Color.WHITE, 30);
		errorfont.setColor(Color.RED);

		titlefont = loadFont(Color.GRAY, 23);

		statsFont = loadFont(Color.WHITE, null, 12, "fonts/softelegance.ttf");

		widthInPx = Gdx.graphics.getWidth();
		heightInPx = Gdx.graphics.getHeight();

		boardDraw = new TextureWithPosition(NMMAssets.board, new Vector2(10, 10), NMMConstants.BOARDPOSITION);

		fallenStones = new ArrayList<TextureWithPosition>();

		stonesPerPlayer = board.noOfStones() / 2;

		setTextures(mode, Color.BLACK, "fonts/softelegance.ttf");

	}

	public void setSize(int w, int h) {

		this.width = w;
		this.height = h;

		// Example: a 720 by 1280 screen gives ppuX 60 and ppuY 64.
		ppuX = width / CAMERA_WIDTH;
		ppuY = height / CAMERA_HEIGHT;

		ppuX_orig = ppuX;
		ppuY_orig = ppuY;
		
		// The stats line sits 1.1 units below BSConstants.BOARDPOSITION, stored in pixels because
		// statsFont draws in pixels.
		yStats = (BSConstants.BOARDPOSITION.y - 1.1f) * ppuY;
		xStats = BSConstants.BOARDPOSITION.x * ppuX;

	}

	public void render() {

		// Draw order sets layering, so text and error messages paint over the board and stones.
		spriteBatch.begin();
		drawBoard();
		drawTextureWithPosition(boardDraw);
		drawMarker();

		drawPieces();
		drawPiecesToPlace();
		drawDeadStones();

		drawText();
		if (errorMessage != null) {
			drawErrorMessage();
		}
		spriteBatch.end();
	}

	private void drawMarker() {
		Point p = board.getCurrentMarker();

		if (p != null) {
			drawAbsolute(NMMAssets.selected, new Vector2((drawMarkerPlusX + p.x * blockDimClick), drawMarkerPlusY + p.y
					* blockDimClick), blockDimClick, blockDimClick);
		}
	}

	private void drawPieces() {

		// Counts reset each frame before the grid scan recounts them.
		whiteOnBoard = 0;
		blackOnBoard = 0;
		
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 7; y++) {

				try {
					// A GameException from any cell only skips that cell, and the scan goes on.
					drawToken(board.getGamefield().getFieldStatus(x, y), x, y);
				} catch (GameException e) {
				}

			}
		}
	}

	private void drawToken(Token t, int x, int y) {
		if (t != Token.EMPTY) {
			Texture tex;

			if (t == Token.WHITE) {
				tex = NMMAssets.whiteStone;
				whiteOnBoard ++;
			} else {
				tex = NMMAssets.blackStone;
				blackOnBoard ++;
			}

			drawAbsolute(tex, new Vector2((drawStonePlusX + x * blockDimClick), drawStonePlusY + y * blockDimClick),
					1, 1);
		}
	}

	private void drawPiecesToPlace() {

		// Unplaced stones are supply minus placed minus captured, e.g. 9 − 4 − 1 = 4 white, drawn
		// half a unit apart from x 1 at y 3; a negative count draws none.
		int dif = stonesPerPlayer - whiteOnBoard - board.getWhiteStonesDead();
		for( int i = 0; i < dif ; i++){
			drawAbsolute(NMMAssets.whiteStone, new Vector2(NMMConstants.BOARDPOSITION.x + i / 2f,
					NMMConstants.BOARDPOSITION.y - 2), 1, 1);
		}		
		
		dif = stonesPerPlayer - blackOnBoard - board.getBlackStonesDead();
		for( int i = 0; i < dif ; i++){
			drawAbsolute(NMMAssets.blackStone, new Vector2(NMMConstants.BOARDPOSITION.x + i / 2f,
					NMMConstants.BOARDPOSITION.y - 3.1f), 1, 1);
		}	

	}
	
	private void drawDeadStones(){
		
		// White captures use the row at y 3 and black at y 1.9, the same rows as the unplaced
		// stones, growing from the right.
		for( int i = 0; i< board.getWhiteStonesDead(); i ++){
			drawAbsolute(NMMAssets.whiteStone, new Vector2(deadStonesX - i / 2f,
					NMMConstants.BOARDPOSITION.y - 2), 1, 1);
		}
		
		for( int i = 0; i< board.getBlackStonesDead(); i ++){
			drawAbsolute(NMMAssets.blackStone, new Vector2(deadStonesX - i / 2f,
					NMMConstants.BOARDPOSITION.y - 3.1f), 1, 1);
		}
	
	}
	

	public void addFallenStone(TextureWithPosition t) {
		fallenStones.add(t);
	}

	/**
	 * Only the background and top-left icon are drawn, so the board and stones are hidden while
	 * paused.
	 */
	public void renderPause() {
		spriteBatch.begin();
		drawBoard();
		spriteBatch.end();
	}

	private void drawErrorMessage() {
		// The message expires getDuration seconds after setErrorMessage; the first frame past that
		// clears it instead of drawing.
		if (System.currentTimeMillis() > timeStartErrorMessage + errorMessage.getDuration() * 1000) {
			errorMessage = null;
		} else {
			errorfont.draw(spriteBatch, errorMessage.getText(), 0, 2 * ppuY, widthInPx, 1, true);
		}
	}

	private void drawText() {

		titlefont.draw(spriteBatch, title, 1.75f * ppuX, 19.3f * ppuY);

		String s = board.getCurrentPlayerName();

		if (board.getCurrentState() == GameState.MOVE) {
			s += PGCStrings.get(R.string.turnToMove);
		} else if (board.getCurrentState() == GameState.TAKE) {
			s += PGCStrings.get(R.string.turnToTake);
		} else if (board.getCurrentState() == GameState.PLACE) {
			s += PGCStrings.get(R.string.turnToPlace);
		} else if (board.getCurrentState() == GameState.TAKE) {
			s += PGCStrings.get(R.string.turnToTake);
		}

		// Overrides apply in order winner, departure, draw, so a draw text replaces the others;
		// each also blocks the board, which makes the screen swallow later touches.
		if (board.getWinner() != null) {
			s = board.getWinner().getName() + " " + PGCStrings.get(R.string.nmmWon);
			board.setBlocked(true);
		}

		if (board.getLeftString() != null) {
			s = board.getLeftString();
			board.setBlocked(true);
		}

		if (board.isDraw()) {
			s = PGCStrings.get(R.string.draw);
			board.setBlocked(true);
		}

		// White's turn uses the white font with black shadow, any other colour the black font with
		// grey shadow; both centre the line at 17 units.
		if (board.getCurrentPlayer().getColor() == Token.WHITE) {
			font1.draw(spriteBatch, s, 0, ppuY * 17, widthInPx, 1, true);
		} else {
			font2.draw(spriteBatch, s, 0f, ppuY * 17, widthInPx, 1, true);
		}
		
		// Stats
		s = PGCStrings.get(R.string.piecesOnBoard) + ": ";
		s += PGCStrings.get(R.string.white) + " " + whiteOnBoard + ", ";
		s += PGCStrings.get(R.string.black) + " " + blackOnBoard + " ";
		
		statsFont.draw(spriteBatch, s, xStats, yStats);
	}
	

	private void drawBoard() {
		spriteBatch.draw(NMMAssets.bg, 0, 0, widthInPx, heightInPx);
		renderIconTopLeft(ppuX, ppuY);
	}

	/**
	 * Positions and sizes are world units times pixels per unit, e.g. x 4.25 with ppuX 60 becomes
	 * 255 px.
	 */
	private void drawAbsolute(Texture text, Vector2 pos, float width, float height) {
		spriteBatch.draw(text, pos.x * ppuX, pos.y * ppuY, width * ppuX, height * ppuY);
	}

	/**
	 * The board rectangle covers x 1 to 11 and y 5 to 15, the same box the screen tests for board
	 * touches.
	 */
	private void drawTextureWithPosition(TextureWithPosition texture) {
		spriteBatch.draw(texture.getTexture(), texture.getRect().x * ppuX, texture.getRect().y * ppuY,
				texture.getRect().width * ppuX, texture.getRect().height * ppuY);
	}

	private BitmapFont loadFont(Color color, Color shadowColor, int size) {
		return loadFont(color, shadowColor, size, "fonts/Augusta.ttf");
	}

	private BitmapFont loadFont(Color shadowColor, int size) {
		return loadFont(Color.WHITE, shadowColor, size, "fonts/Augusta.ttf");
	}

	/**
	 * Create bitmap font from the given TrueType file
	 */
	private BitmapFont loadFont(Color fontColor, Color shadowColor, int size, String fontFile) {

		// calculate scale to create fonts in correct size
		SCALE = Gdx.graphics.getWidth() * 1f / VIRTUAL_WIDTH;
		if (SCALE < 1)
			SCALE = 1;

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontFile));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (size * SCALE);

		if (shadowColor != null) {
			// Shadow offsets are fixed pixels and are not scaled with SCALE.
			parameter.shadowOffsetX = 4;
			parameter.shadowOffsetY = 5;
			parameter.shadowColor = shadowColor;
		}

		BitmapFont font = generator.generateFont(parameter);
		// The generator is needed only to build glyphs and is released once the font exists.
		generator.dispose();
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(fontColor);

		return font;
	}

	public void setErrorMessage(ErrorMessage errorMessage) {
		// The timestamp starts the display period that drawErrorMessage checks.
		this.timeStartErrorMessage = System.currentTimeMillis();
		this.errorMessage = errorMessage;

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
		statsFont.dispose();
	}
}
