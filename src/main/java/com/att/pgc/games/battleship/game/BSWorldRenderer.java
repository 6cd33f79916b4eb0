/*
 * Draws the Battleship play screen each frame and keeps the presentation state for it: boats being
 * placed, placed boats, destroyed enemy boats, hit and miss markers, the aiming target, timed
 * messages and the chasing rocket. Positions are kept in a 12 by 20 world-unit grid and turned
 * into pixels by multiplying with ppuX and ppuY, so setSize must run before the first render.
 * During ship setup, callers move boats between the per-type counts in boatsToSet, the spinner
 * slot and the placed-boat list. During play, setShootingResult starts a two-second banner, and
 * when it expires finalizePlayerMove checks for a winner, passes the turn on a miss, then unblocks
 * input or hands control to the screen's AI.
 */
package com.att.pgc.games.battleship.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.battleship.game.rocket.ChasingRocketEnemyProjectile;
import com.att.pgc.games.battleship.logic.BSAssets;
import com.att.pgc.games.battleship.logic.BSBoard;
import com.att.pgc.games.battleship.logic.BSBoatChar;
import com.att.pgc.games.battleship.logic.BSGameState;
import com.att.pgc.games.battleship.logic.BSPlayerBoard;
import com.att.pgc.games.battleship.logic.BSShootingResult;
import com.att.pgc.games.battleship.logic.PointAndDirection;
import com.att.pgc.objects.PGCRenderer;
import com.att.pgc.objects.TextureWithPosition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends PGCRenderer, which provides the spriteBatch, the screen width and the top-left icon used
 * here.
 */
public class BSWorldRenderer extends PGCRenderer {
	public static final int VIRTUAL_HEIGHT = 480;
	public static final int VIRTUAL_WIDTH = 320;
	public static float SCALE;
	private static final int STD_FONTSIZE = 17;
	private static final float CAMERA_HEIGHT = 20;
	private static final float CAMERA_WIDTH = 12;
	private static final int SETSHIPCOUNT_FONTSIZE = 13;
	/**
	 * World-unit coordinates, written on the same 12 by 20 grid as the draw positions.
	 */
	float settingsX = 10.9f;
	float settingsY = 18.9f;

	private BSGameScreen screen;
	private OrthographicCamera cam;
	private int[] boatsToSet;
	private BSBoard board;
	private BitmapFont font1;
	private BitmapFont font2;
	private BitmapFont errorfont;
	private BitmapFont titlefont;
	private BitmapFont boatsToset1;
	private BitmapFont boatsToset2;
	private BitmapFont boatsToset3;
	private BitmapFont boatsToset4;
	private BitmapFont boatsToset5;
	private BitmapFont statsFont;
	private BitmapFont whichBoardFont;
	private BitmapFont shootResultFont;

	/**
	 * Set by setShootingResult and compared in drawText, so that the result banner stays up for
	 * 2000 ms.
	 */
	private long timeStartShootingResult;
	private String shootingResultString;
	private float heightInPx;
	private int width;
	private int height;
	/**
	 * Pixels per world unit, recomputed by setSize; every draw call multiplies world positions and
	 * sizes by these values.
	 */
	public float ppuX;
	public float ppuY;
	/**
	 * Copies of ppuX and ppuY taken at the last setSize call.
	 */
	public float ppuX_orig;
	public float ppuY_orig;

	private TextureWithPosition boardDraw;
	private List<BoatSetOnBoard> boatsOnBoard;
	/**
	 * Only boats reported through addNewKilledBoat; they are drawn while the opponent's board is
	 * shown.
	 */
	private List<BoatSetOnBoard> destroyedEnemyBoatsOnBoard;
	/**
	 * Markers for shots at the opponent, versus hitsAndMissesOwn for shots at this player's board;
	 * the stats line counts one list or the other.
	 */
	private List<TextureWithPosition> hitsAndMisses;
	private List<TextureWithPosition> hitsAndMissesOwn;
	private BSShootingResult shootingResult;
	private Vector2 targetedPosition;
	private Vector2 posForSpinner;
	private Vector2 sizeForSpinner;
	private ErrorMessage errorMessage;
	long timeStartErrorMessage;
	
	private String title = PGCStrings.get(R.string.battleship);

	// boat in Spinner
	private BoatType boatTypeInSpinner = null;
	private Direction boatDirectionInSpinner = null;
	private Texture boatInspinner = null;

	// stats
	private float xStats = 0;
	private float yStats = 0;

	public BSWorldRenderer(BSBoard boardLogic, int[] boatsToSet, GameMode mode, BSGameScreen screen) {
		this.screen = screen;
		cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		cam.position.set(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f, 0);
		cam.update();
		// The camera spans 12 by 20 world units and is centred on that area, so world (0,0) is the
		// bottom-left corner.
		cam.unproject(new Vector3(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f, 5));

		this.boatsToSet = boatsToSet;
		boatsOnBoard = new ArrayList<BoatSetOnBoard>();
		destroyedEnemyBoatsOnBoard = new ArrayList<BoatSetOnBoard>();
		spriteBatch = new SpriteBatch();
		board = boardLogic;

		if (font1 == null)
			font1 = loadFont(Color.OLIVE, STD_FONTSIZE);
		if (font2 == null)
			font2 = loadFont(Color.valueOf("663300"), STD_FONTSIZE);
		
		errorfont = loadFont(Color.WHITE, 14);
		errorfont.setColor(Color.RED);
		
		titlefont = loadFont(Color.GRAY, STD_FONTSIZE);
		
		boatsToset1 = loadFont(Color.BLACK, SETSHIPCOUNT_FONTSIZE);
		boatsToset2 = loadFont(Color.BLACK, SETSHIPCOUNT_FONTSIZE);
		boatsToset3 = loadFont(Color.BLACK, SETSHIPCOUNT_FONTSIZE);
		boatsToset4 = loadFont(Color.BLACK, SETSHIPCOUNT_FONTSIZE);
		boatsToset5 = loadFont(Color.BLACK, SETSHIPCOUNT_FONTSIZE);
		
		statsFont = loadFont(Color.BLACK, null, 12, "fonts/softelegance.ttf");
		whichBoardFont = loadFont(Color.BLACK, null, 12, "fonts/softelegance.ttf");
		
		shootResultFont = loadFont(Color.DARK_GRAY, 21);
		
		widthInPx = Gdx.graphics.getWidth();
		heightInPx = Gdx.graphics.getHeight();

		boardDraw = new TextureWithPosition(BSAssets.board, new Vector2(10, 10), BSConstants.BOARDPOSITION);
		hitsAndMisses = new ArrayList<TextureWithPosition>();
		hitsAndMissesOwn = new ArrayList<TextureWithPosition>();

		setTextures(mode, Color.WHITE, "fonts/Adler.ttf");
	}

	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;

		// For a 720 by 1280 screen this gives ppuX = 60 and ppuY = 64 pixels per world unit.
		ppuX = width / CAMERA_WIDTH;
		ppuY = height / CAMERA_HEIGHT;
		
		ppuX_orig = ppuX;
		ppuY_orig = ppuY;
		
		xStats = BSConstants.BOARDPOSITION.x * ppuX;
		float statsGap = 0.3f;
		yStats = (BSConstants.BOARDPOSITION.y - statsGap) * ppuY;
	}

	/**
	 * Draw order sets the layering: background first, then board, boats, target and rocket, with
	 * text and the error message on top.
	 */
	public void render() {
		spriteBatch.begin();
		drawBG();
		drawTextureWithPosition(boardDraw);
		drawBoatsToSet();
		drawBoatsOnBoard();
		drawTarget();
		drawRocket();
		drawText();
		if (errorMessage != null)
			drawErrorMessage();
		spriteBatch.end();
	}

	private void drawRocket() {
		ChasingRocketEnemyProjectile r = board.getRocket();
		if (r != null) {
			TextureRegion tex = r.getRegion();
			float originX = tex.getRegionWidth() / 2;
			float originY = tex.getRegionHeight() / 2;
			// The region is drawn at its own pixel size and turned by currentRotation about its
			// centre; only the position is scaled to world units.
			spriteBatch.draw(tex, r.rectangle.x * ppuX, r.rectangle.y * ppuY, originX, originY, tex.getRegionWidth(), tex.getRegionHeight(), 1, 1, r.currentRotation);
		}
	}

	private void drawTarget() {
		if (targetedPosition != null)
			drawAbsolute(BSAssets.target, targetedPosition, new Vector2(1, 1));
	}

	private void drawBoatsOnBoard() {
		// When showBoats is true, this player's boats and the shots against them are drawn;
		// otherwise only sunk enemy boats and this player's own shot markers appear.
		boolean ownBoard = board.showBoats();
		if (ownBoard) {
			for (BoatSetOnBoard b : boatsOnBoard)
				drawAbsolute(b.getTexture(), b.getPosition(), b.getSize());
			for (TextureWithPosition t : hitsAndMissesOwn)
				drawTextureWithPosition(t);

		} else {
			for (BoatSetOnBoard b : destroyedEnemyBoatsOnBoard)
				drawAbsolute(b.getTexture(), b.getPosition(), b.getSize());
			for (TextureWithPosition t : hitsAndMisses)
				drawTextureWithPosition(t);
		}
	}

	/**
	 * Cycles the spinner boat to the next direction and swaps its width and height, so a (1,3)
	 * size becomes (3,1); it does nothing when the spinner is empty.
	 */
	public void rotateBoatInSpinner() {
		if (boatInspinner == null)
			return;

		boatDirectionInSpinner = Direction.getNextDirection(boatDirectionInSpinner);
		boatInspinner = BSAssets.getNextBoat(boatTypeInSpinner, boatDirectionInSpinner);
		sizeForSpinner = new Vector2(sizeForSpinner.y, sizeForSpinner.x);
		// Left and right use the horizontal anchor table and up and down use the vertical one, so
		// the boat stays near the same spot as it turns.
		if (boatDirectionInSpinner == Direction.right || boatDirectionInSpinner == Direction.left)
			posForSpinner = getHoriPosForBoat();
		else
			posForSpinner = getVertPosForBoat();
	}

	private void drawBoatsToSet() {
		if (board.getGameState() == BSGameState.SETTINGSHIPS) {
			if (boatInspinner != null) {
				drawAbsolute(boatInspinner, posForSpinner, sizeForSpinner);
				drawAbsolute(BSAssets.rotate, BSConstants.ROTATEPOS, BSConstants.ROTATESIZE);
			}
			drawAbsolute(BSAssets.boat5u, BSConstants.B5POS, BSConstants.B5SIZE);
			drawAbsolute(BSAssets.boat4u, BSConstants.B4POS, BSConstants.B4SIZE);
			drawAbsolute(BSAssets.boat3u, BSConstants.B3POS, BSConstants.B3SIZE);
			drawAbsolute(BSAssets.boat2u, BSConstants.B2POS, BSConstants.B2SIZE);
			drawAbsolute(BSAssets.boat1u, BSConstants.B1POS, BSConstants.B1SIZE);

			// Each count is drawn next to its boat icon; index 4 belongs to the boat5 icon, and
			// each step down moves the label 1.2 units right and 1 unit up.
			boatsToset5.draw(spriteBatch, boatsToSet[4] + "x", 6.1f * ppuX, 0.5f * ppuY);
			boatsToset4.draw(spriteBatch, boatsToSet[3] + "x", 7.3f * ppuX, 1.5f * ppuY);
			boatsToset3.draw(spriteBatch, boatsToSet[2] + "x", 8.5f * ppuX, 2.5f * ppuY);
			boatsToset2.draw(spriteBatch, boatsToSet[1] + "x", 9.7f * ppuX, 3.5f * ppuY);
			boatsToset1.draw(spriteBatch, boatsToSet[0] + "x", 10.9f * ppuX, 4.5f * ppuY);
		}
	}

	public void renderPause() {
		spriteBatch.begin();
		drawBG();
		spriteBatch.end();
	}
	
	/**
	 * Drawn in every frame until the message's duration in seconds has passed, then cleared on the
	 * next frame.
	 */
	private void drawErrorMessage() {
		// error duration
		if (System.currentTimeMillis() > timeStartErrorMessage + errorMessage.getDuration() * 1000)
			errorMessage = null;
		else
			errorfont.draw(spriteBatch, errorMessage.getText(), 0, 2 * ppuY, widthInPx, Align.center, true);
	}

	/**
	 * Placement is finished only when every per-type count is zero and no boat is left waiting in
	 * the spinner.
	 */
	public boolean shipsAreSet() {
		return boatsToSetLeft() == 0 && boatInspinner == null;
	}
	
	public int boatsToSetLeft() {
		int res = 0;
		for (int i = 0; i < boatsToSet.length; i++)
			res += boatsToSet[i];
		return res;
	}

	private void drawText() {
		titlefont.draw(spriteBatch, title, 1.75f * ppuX, 19.5f * ppuY);
		
		// A boat held in the spinner keeps the placement prompt showing even when all counts are
		// zero.
		if (board.getGameState() == BSGameState.SETTINGSHIPS) {
			if(boatsToSetLeft() > 0 || boatInspinner != null) {
				font1.draw(spriteBatch, PGCStrings.get(R.string.placeYourShips), 0, ppuY * (CAMERA_HEIGHT - 2), widthInPx, Align.center, true);
			} else {
				font1.draw(spriteBatch, PGCStrings.get(R.string.areYouReady), 0, ppuY * (CAMERA_HEIGHT - 2), widthInPx, Align.center, true);
				font1.draw(spriteBatch, PGCStrings.get(R.string.iamready), 0.3f * ppuX, 5.5f * ppuY);
				drawAbsolute(BSAssets.rdyBtn, BSConstants.RDYBTNPOS, BSConstants.RDYBTNSIZE);
			}	
		}
		
		if (board.getGameState() == BSGameState.SHIPSARESET) {
			font1.draw(spriteBatch, PGCStrings.get(R.string.waitingforopponent), 0, ppuY * (CAMERA_HEIGHT - 2), widthInPx, Align.center, true);
		}

		if (board.getGameState() == BSGameState.GAMEONGOING) {
			drawStatsAndWhoseBoard();

			if (shootingResultString != null) {
				shootResultFont.draw(spriteBatch, shootingResultString, 0, 3 * ppuY, widthInPx, Align.center, true);
				// Polled once per frame, so finalizePlayerMove runs on the first frame after the
				// 2000 ms have passed, and only once, because the string is cleared first.
				if (System.currentTimeMillis() > timeStartShootingResult + 2000) {
					shootingResultString = null;
					finalizePlayerMove();
				}
			}

			String s = board.getCurrentPlayerName();
			// Player 1's name uses the olive-shadow font and player 2's the brown one; the same
			// rule colours the winner text once the game is over.
			if (board.isPlayer1sturn())
				font1.draw(spriteBatch, s, 0, ppuY * (CAMERA_HEIGHT - 3), widthInPx, Align.center, true);
			else
				font2.draw(spriteBatch, s, 0, ppuY * (CAMERA_HEIGHT - 3), widthInPx, Align.center, true);
		}

		if (board.getGameState() == BSGameState.OVER) {
			String s = board.getCurrentPlayerName();
			if (board.getWinString() != null)
				s = board.getWinString();
			if (board.isPlayer1sturn())
				font1.draw(spriteBatch, s, 0, ppuY * (CAMERA_HEIGHT - 2), widthInPx, Align.center, true);
			else
				font2.draw(spriteBatch, s, 0, ppuY * (CAMERA_HEIGHT - 2), widthInPx, Align.center, true);
		}
	}

	private void drawStatsAndWhoseBoard() {
		// On this player's turn, the opponent's board is labelled and the stats come from this
		// player's shots; otherwise the stats count shots taken at this player's own board.
		if (board.isMyTurn()) {
			whichBoardFont.draw(spriteBatch, board.getOpponentsName() + PGCStrings.get(R.string.bsOpponentsboard), 0, yStats, ppuX * 11, Align.right, true);
			String s = countHitsAndMisses(hitsAndMisses);
			statsFont.draw(spriteBatch, s, xStats, yStats);
		} else {
			whichBoardFont.draw(spriteBatch, PGCStrings.get(R.string.bsmyboard), 0, yStats, ppuX * 11, Align.right, true);
			String s = countHitsAndMisses(hitsAndMissesOwn);
			statsFont.draw(spriteBatch, s, xStats, yStats);
		}
	}

	/**
	 * Any marker whose texture is not BSAssets.miss counts as a hit. For example, 1 hit and 3
	 * misses gives "1 <hit>, 3 <misses> / 100" with the singular or plural word chosen by each
	 * count.
	 */
	private String countHitsAndMisses(List<TextureWithPosition> hitsAndMisses) {
		int countHits = 0, countMisses = 0;
		for (TextureWithPosition t : hitsAndMisses) {
			if (t.getTexture() == BSAssets.miss)
				countMisses++;
			else
				countHits++;
		}

		String s = countHits + " " + PGCStrings.get(R.string.bsstatsHits);
		if (countHits == 1)
			s = "1 " + PGCStrings.get(R.string.bsstatsHit);
		if (countMisses == 1)
			s += ", 1 " + PGCStrings.get(R.string.bsstatsMiss);
		else
			s += ", " + countMisses + " " + PGCStrings.get(R.string.bsstatsMisses);
		return s + " / 100";
	}

	public void addHitOrMiss(TextureWithPosition text) {
		hitsAndMisses.add(text);
	}
	
	public void addHitOrMissOwn(TextureWithPosition text) {
		hitsAndMissesOwn.add(text);
	}
	
	private void finalizePlayerMove() {
		// Input is blocked first; it is unblocked below only if it is this player's turn again and
		// nobody has won.
		board.setBlocked(true);
		// Player 2's board is checked first, so if both boards were empty, player 1 would be named
		// the winner.
		boolean player1Won = board.getPlayer2board().noBoatsLeft();
		if (player1Won) {
			playerWon(board.getPlayer1().getName());
		} else {
			boolean player2Won = board.getPlayer1board().noBoatsLeft();
			if (player2Won) {
				playerWon(board.getPlayer2().getName());
			} else {
				// Only a miss passes the turn; after a hit the same player shoots again.
				if (shootingResult == BSShootingResult.MISS) {
					if (board.isPlayer1sturn())
						board.setPlayer1sturn(false);
					else
						board.setPlayer1sturn(true);
				}

				shootingResult = null;
				if (board.isMyTurn())
					board.setBlocked(false);
				else
					screen.finalizePlayerMoveAI();
			}
		}
	}

	/**
	 * Ends the game, keeps input blocked, and stores the winner text together with the winner's
	 * name.
	 */
	private void playerWon(String playerWon) {
		board.setGameState(BSGameState.OVER);
		board.setBlocked(true);
		board.setWinString(playerWon + " " + PGCStrings.get(R.string.bsWon), playerWon);
	}

	private void drawBG() {
		spriteBatch.draw(BSAssets.bg, 0, 0, widthInPx, heightInPx);
		renderIconTopLeft(ppuX, ppuY);
	}

	/**
	 * Takes a position and size in world units; for example, pos (2,1) and size (1,3) with ppu 60
	 * by 64 draw at (120,64) with size 60 by 192 pixels.
	 */
	private void drawAbsolute(Texture text, Vector2 pos, Vector2 dim) {
		spriteBatch.draw(text, pos.x * ppuX, pos.y * ppuY, dim.x * ppuX, dim.y * ppuY);
	}

	private void drawTextureWithPosition(TextureWithPosition texture) {
		spriteBatch.draw(texture.getTexture(), texture.getRect().x * ppuX, texture.getRect().y * ppuY, texture.getRect().width * ppuX, texture.getRect().height * ppuY);
	}

	/**
	 * Shorthand for a white Adler font whose shadow uses the given colour.
	 */
	private BitmapFont loadFont(Color shadowColor, int size) {
		return loadFont(Color.WHITE, shadowColor, size, "fonts/Adler.ttf");
	}
	
	private BitmapFont loadFont(Color fontColor, Color shadowColor, int size, String fontPath) {
		// The font scale is screen width over 320, floored at 1. On a 720-pixel-wide screen SCALE
		// is 2.25, so size 17 becomes 38 pixels. The static value is overwritten on every load.
		SCALE = Gdx.graphics.getWidth() * 1.0f / VIRTUAL_WIDTH;
		if (SCALE < 1)
			SCALE = 1;

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontPath));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (size * SCALE);
		// A shadow is added only when a shadow colour is given; the softelegance fonts pass null
		// and get none.
		if (shadowColor != null) {
			parameter.shadowOffsetX = 4;
			parameter.shadowOffsetY = 5;
			parameter.shadowColor = shadowColor;
		}
		BitmapFont font = generator.generateFont(parameter);
		// The generator is no longer needed once the font exists; the font itself is released in
		// dispose.
		generator.dispose();

		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(fontColor);
		return font;
	}

	public void setErrorMessage(ErrorMessage errorMessage) {
		this.timeStartErrorMessage = System.currentTimeMillis();
		this.errorMessage = errorMessage;
	}

	/**
	 * Puts a boat of the given type into the spinner facing up. A boat already there is first
	 * returned by adding one to its type's count.
	 */
	public void renderBoatInSpinner(BoatType boat) {
		if (boatInspinner != null)
			boatsToSet[boatTypeInSpinner.getArrayPos()]++;
		boatDirectionInSpinner = Direction.up;
		boatTypeInSpinner = boat;
		posForSpinner = getVertPosForBoat();
		// Each branch sets the upward texture and the matching size constant; if no type matches,
		// the previous texture and size stay.
		if (boat == BoatType.type1) {
			boatInspinner = BSAssets.boat1u;
			sizeForSpinner = BSConstants.B1SIZE;
		} if (boat == BoatType.type2) {
			boatInspinner = BSAssets.boat2u;
			sizeForSpinner = BSConstants.B2SIZE;
		} if (boat == BoatType.type3) {
			boatInspinner = BSAssets.boat3u;
			sizeForSpinner = BSConstants.B3SIZE;
		} if (boat == BoatType.type4) {
			boatInspinner = BSAssets.boat4u;
			sizeForSpinner = BSConstants.B4SIZE;
		} if (boat == BoatType.type5) {
			boatInspinner = BSAssets.boat5u;
			sizeForSpinner = BSConstants.B5SIZE;
		}
	}

	/**
	 * The upright anchors step down 0.5 units per type from (2,2) for type1 to (2,0) for type5;
	 * getHoriPosForBoat mirrors these along x.
	 */
	private Vector2 getVertPosForBoat() {
		return boatTypeInSpinner == BoatType.type1 ? new Vector2(2, 2)
				: boatTypeInSpinner == BoatType.type2 ? new Vector2(2, 1.5f)
						: boatTypeInSpinner == BoatType.type3 ? new Vector2(2, 1)
								: boatTypeInSpinner == BoatType.type4 ? new Vector2(2, .5f)
										: boatTypeInSpinner == BoatType.type5 ? new Vector2(2, 0) : null;
	}

	private Vector2 getHoriPosForBoat() {
		return boatTypeInSpinner == BoatType.type1 ? new Vector2(2, 2)
				: boatTypeInSpinner == BoatType.type2 ? new Vector2(1.5f, 2)
						: boatTypeInSpinner == BoatType.type3 ? new Vector2(1, 2)
								: boatTypeInSpinner == BoatType.type4 ? new Vector2(.5f, 2)
										: boatTypeInSpinner == BoatType.type5 ? new Vector2(0, 2) : null;
	}

	public Direction getBoatDirectionInSpinner() {
		return boatDirectionInSpinner;
	}

	public BoatType getBoatTypeInSpinner() {
		return boatTypeInSpinner;
	}

	public Texture getBoatInspinner() {
		return boatInspinner;
	}

	/**
	 * Hit-tests a point against the placed boats with a 0.01-unit square. The first overlapping
	 * boat is removed and its type's count goes back up by one.
	 */
	public boolean tryRemoveBoat(float x, float y) {
		boolean res = false;
		Rectangle rec = new Rectangle(x, y, 0.01f, 0.01f);
		BoatSetOnBoard boatToRemove = null;
		for (BoatSetOnBoard b : boatsOnBoard) {
			if (b.getBounds().overlaps(rec)) {
				boatToRemove = b;
				break;
			}
		}

		if (boatToRemove != null) {
			res = true;
			boatsOnBoard.remove(boatToRemove);
			boatsToSet[boatToRemove.getType().getArrayPos()]++;
		}
		return res;
	}

	/**
	 * A new boat is refused if its bounds overlap any placed boat's extended bounds. On success
	 * the spinner is emptied without restoring the count, because the boat now sits on the board.
	 */
	public boolean addBoatSet(BoatSetOnBoard newBoat) {
		boolean res = false;
		for (BoatSetOnBoard b : boatsOnBoard)
			if (b.getExtendedBounds().overlaps(newBoat.getBounds()))
				return res;

		boatsOnBoard.add(newBoat);
		setSpinnerEmpty(false);
		res = true;
		return res;
	}

	/**
	 * Pass true to put the spinner boat's type back into its count, as when a selection is
	 * cancelled.
	 */
	public void setSpinnerEmpty(boolean boatBackToSet) {
		if(boatBackToSet && boatTypeInSpinner != null)
			boatsToSet[boatTypeInSpinner.getArrayPos()]++;
		boatDirectionInSpinner = null;
		boatInspinner = null;
		boatTypeInSpinner = null;
	}

	public List<BoatSetOnBoard> getBoatsOnBoard() {
		return boatsOnBoard;
	}

	public void setTargetedPosition(Vector2 targetedPosition) {
		this.targetedPosition = targetedPosition;
	}

	public void setShootingResult(String shootingResultString, BSShootingResult shootingResult) {
		this.timeStartShootingResult = System.currentTimeMillis();
		this.shootingResultString = shootingResultString;
		this.shootingResult = shootingResult;
	}

	/**
	 * The array is indexed [column][row]; a type1 boat takes its direction from its own char, and
	 * longer boats are traced back to their starting cell first.
	 */
	public void addNewKilledBoat(BSPlayerBoard boardOrigin, int column, int row) {
		char[][] board = boardOrigin.getBoard();
		char origin = board[column][row];

		BoatType type = BSBoatChar.getBoatTypeFromChar(origin);
		PointAndDirection pad;
		if (type != BoatType.type1)
			pad = getBoatStarting(boardOrigin, column, row);
		else {
			Direction dir = BSBoatChar.getDirectionForBoat1(origin);
			pad = new PointAndDirection(new Point(column, row), dir);
		}

		Texture boatTexture = BSAssets.getNextBoat(type, pad.getDirection());

		// For up and down boats, minus is the type's array position plus one, so the texture's
		// bottom edge lands on the right row.
		float minus = 1f;
		if (pad.getDirection() == Direction.up || pad.getDirection() == Direction.down)
			minus = type.getArrayPos() + 1;
		// The row index becomes the x offset and the column index is flipped into y. For example,
		// a horizontal boat starting at column 3, row 5 is placed at BOARDPOSITION plus (5, 10 - 1
		// - 3 = 6).
		float positionX = BSConstants.BOARDPOSITION.x + pad.getPoint().y;
		float positionY = BSConstants.BOARDPOSITION.y + (10f - minus - pad.getPoint().x);

		Vector2 v = new Vector2(positionX, positionY);

		BoatSetOnBoard killedBoat = new BoatSetOnBoard(type, boatTexture, v, pad.getDirection());
		this.destroyedEnemyBoatsOnBoard.add(killedBoat);
	}

	/**
	 * Finds the end cell of the boat through (column,row) by looking at neighbouring cells that
	 * BSBoatChar.isNonHitBoat accepts.
	 */
	private PointAndDirection getBoatStarting(BSPlayerBoard boardOrigin, int column, int row) {
		boolean vertical = true;
		char[][] board = boardOrigin.getBoard();
		int min = -1;

		boolean check = true;
		int counter = 1;
		// Walks toward smaller row indices while the cells match; any match marks the boat as
		// lying along the row, and min ends at the smallest matching row.
		while (check && boardOrigin.isValidBoardField(column, row - counter)) {
			char x = board[column][row - counter];
			if (BSBoatChar.isNonHitBoat(x)) {
				vertical = false;
				min = row - counter;
				counter++;
			} else
				break;
		}

		if (vertical) {
			// minimum ist kleinerer wert
			if (boardOrigin.isValidBoardField(column, row + 1)) {
				char x = board[column][row + 1];
				if (BSBoatChar.isNonHitBoat(x)) {
					vertical = false;
					min = row;
				}
			}
		}

		if (vertical) {
			boolean boatGoesUp = false;
			check = true;
			counter = 1;
			// The same walk along the column axis, keeping the smallest matching column in min.
			while (check && boardOrigin.isValidBoardField(column - counter, row)) {
				char x = board[column - counter][row];
				if (BSBoatChar.isNonHitBoat(x)) {
					boatGoesUp = true;
					min = column - counter;
					counter++;
				} else
					break;
			}

			if (!boatGoesUp) {
				if (boardOrigin.isValidBoardField(column + 1, row)) {
					char x = board[column + 1][row];
					if (BSBoatChar.isNonHitBoat(x)) {
						min = column;
					}
				}
			}
		}

		char c;
		Point p;
		Direction dir;
		// If the end cell holds a starting char, the boat faces up or right; otherwise it faces
		// down or left.
		if (vertical) {
			c = board[min][row];
			p = new Point(min, row);
			if (BSBoatChar.isStartingChar(c))
				dir = Direction.up;
			else
				dir = Direction.down;
		} else {
			c = board[column][min];
			p = new Point(column, min);
			if (BSBoatChar.isStartingChar(c))
				dir = Direction.right;
			else
				dir = Direction.left;
		}

		return new PointAndDirection(p, dir);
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
		boatsToset1.dispose();
		boatsToset2.dispose();
		boatsToset3.dispose();
		boatsToset4.dispose();
		boatsToset5.dispose();
		statsFont.dispose();
		whichBoardFont.dispose();
		shootResultFont.dispose();
	}
}
