/*
 * Runs one match as a libGDX screen that is also its own input processor. show builds the renderer
 * and controller and attaches input. resize then copies the renderer's pixels-per-unit scale,
 * which every touch conversion divides by. Each running frame updates the controller and draws the
 * world, and once the controller sets gameOver, endGame releases everything and reports the result
 * to gameEnd. Touches are turned into world units: the close box aborts, and board touches become
 * a 7 by 7 grid cell passed to the controller.
 */
package com.att.pgc.games.nmm.game;

import android.graphics.Point;

import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.battleship.logic.ClickAndDrawObjectVector;
import com.att.pgc.games.nmm.logic.NMMAssets;
import com.att.pgc.games.nmm.logic.NMMBoard;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

public class NMMGameScreen implements Screen, InputProcessor {

	private NMMBoard board;
	private NMMWorldRenderer renderer;
	private NMMWorldController controller;

	private GameEndInterface gameEnd;
	private PGCMessageSender messageSender;
	private GameMode mode;

	public int timeUsed;

	/**
	 * Settings hot spot in world units, tested in touchUp against y-down touch coordinates.
	 */
	float settingsX = 10;
	float settingsY = 0;

	/**
	 * Pixels per world unit, copied from the renderer in resize; touch handling divides by them,
	 * so resize must run before the first touch.
	 */
	private float ppuX;
	private float ppuY;

	public static float blockDim = 1f;
	/**
	 * Width of one grid cell in world units; whichBoardFieldPressed divides by it to find the
	 * column and row.
	 */
	public static float blockDimClick = 1.25f;

	/**
	 * False while paused or after the game ended; render then only draws the pause background, and
	 * touchDown swallows board touches.
	 */
	boolean running = true;

	private boolean player1sTurn = true;

	public NMMGameScreen(GameEndInterface gameEnd, PGCMessageSender messageSender, NMMBoard board, GameMode mode,
			boolean player1FirstTurn) {
		this.gameEnd = gameEnd;
		this.messageSender = messageSender;
		this.mode = mode;
		this.board = board;
		player1sTurn = player1FirstTurn;
		board.startGame();
	}

	@Override
	public void show() {
		// Assets load first because the renderer constructor reads the board texture from
		// NMMAssets.
		NMMAssets.init();
		renderer = new NMMWorldRenderer(board, mode);
		controller = new NMMWorldController(board, mode, player1sTurn);
		controller.setMessageSender(messageSender);
		Gdx.input.setInputProcessor(this);
		renderer.startTime();
	}

	@Override
	public void render(float delta) {
		if (running) {
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			controller.update(delta);
			renderer.render();
			// gameOver becomes non-null only after the controller's delayed task has built the
			// result, so getResult has a value here.
			if (controller.gameOver != null) {
				PGCGameResult res = controller.getResult();
				// endGame sets running false and nulls the renderer and controller, so later
				// frames take the pause branch, which checks the renderer for null.
				endGame(res.getGe(), res.getSeconds(), res.isWon());
			}
		} else {
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			if (renderer != null) {
				renderer.renderPause();
			}
		}
	}

	/**
	 * Tells the peer the game was stopped, then ends as an abort with zero seconds and not won.
	 */
	private void stopGame() {
		running = false;
		if (messageSender != null) {
			messageSender.sendMsg(GlobalCommunication.iStoppedGame());
		}
		endGame(GameEnding.ABORT, 0, false);

	}

	/**
	 * Releases the renderer's fonts and the controller's sound and clears input before gameEnd is
	 * notified, so the next screen starts with no input processor attached.
	 */
	private void endGame(GameEnding ge, int seconds, boolean won) {
		running = false;
		renderer.dispose();
		renderer = null;
		controller.dispose();
		controller = null;
		// dispose finds the renderer already null, so here it only clears input and the running
		// flag.
		dispose();
		controller = null;
		System.gc();
		// The callback comes last, after every resource of this screen is released.
		gameEnd.onGameEnd(ge, seconds, won);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
		// pausePressed on the controller has an empty body; resume, or a touch in the resume box,
		// sets running again.
		running = false;
		if (controller != null) {
			controller.pausePressed();
		}
	}

	@Override
	public void resume() {
		running = true;
	}

	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		running = false;
		if (renderer != null) {
			renderer.dispose();
			renderer = null;
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Every key release is reported as handled, while key presses are left unhandled.
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean done = false;

		// Touch pixels become world units with y measured from the top; yRel20 flips it into the
		// y-up range 0 to 20, e.g. with ppuY 64 a touch at y 0 gives yRel20 20.
		float xRel = (float) x / ppuX;
		float yRel = ((float) y) / ppuY;
		float yRel20 = 20 - (float) y / ppuY;

		if (inBounds(xRel, yRel20, PGCRenderer.CLOSE_POSITION.x, PGCRenderer.CLOSE_POSITION.y, 1, 1)) {
			stopGame();
			done = true;
		} else {

			// resume from pause
			if (!running && inBounds(xRel, yRel, 8, 3, 5, 2)) {
				// The resume box spans x 8 to 13 and y 3 to 5 measured from the top.
				running = true;
			}

			// A blocked board or a paused game still consumes the touch, so no move reaches the
			// controller.
			if (board.isBlocked() || !running) {
				return true;
			}

			// Board hit testing uses the flipped y so it matches the board's world position.
			ClickAndDrawObjectVector targetedField = whichBoardFieldPressed(xRel, yRel20);

			if (targetedField != null) {

				done = controller.handlePlayerMove(targetedField);

			}
		}
		return done;

	}

	/**
	 * Maps a world point to a cell of the 7 by 7 grid and returns the cell with its drawing
	 * origin, or null outside the grid.
	 */
	private ClickAndDrawObjectVector whichBoardFieldPressed(float xRel, float yRel) {

		ClickAndDrawObjectVector clickAndDraw = null;

		float bottomLeftX = NMMConstants.BOARDPOSITION.x + 0.5f;
		float bottomLeftY = NMMConstants.BOARDPOSITION.y + 0.5f;

		if (inBounds(xRel, yRel, NMMConstants.BOARDPOSITION, 10, 10)) {

			// Example: xRel 3.0 and yRel 6.0 give (1.5 / 1.25, 0.5 / 1.25) = (1.2, 0.4), floored
			// to cell (1, 0), drawn at (2.25, 5).
			float x = (xRel - bottomLeftX) / blockDimClick;
			float y = (yRel - bottomLeftY) / blockDimClick;

			int intX = (int) Math.floor(x);
			int intY = (int) Math.floor(y);

			float drawX = (intX) * blockDimClick + NMMConstants.BOARDPOSITION.x;
			float drawY = (intY) * blockDimClick + NMMConstants.BOARDPOSITION.y;

			Point click = new Point(intX, intY);
			Vector2 draw = new Vector2(drawX, drawY);

			// Touches in the half-unit margin floor to -1 and ones near the far edge reach 7, so
			// both are rejected here.
			if (intX >= 0 && intX <= 6 && intY >= 0 && intY <= 6) {
				clickAndDraw = new ClickAndDrawObjectVector(click, draw);
			}
		}
		return clickAndDraw;
	}

	/**
	 * Left and bottom edges are exclusive, right and top inclusive.
	 */
	private boolean inBounds(float x, float y, Vector2 target, float width, float height) {
		return x > target.x && x <= target.x + width && y > target.y && y <= target.y + height;
	}

	private boolean inBounds(float x, float y, float x_target, float y_target, float width, float height) {
		return x > x_target && x <= x_target + width && y > y_target && y <= y_target + height;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean done = true;
		float xRel = (float) x / ppuX;
		float yRel = ((float) y) / ppuY;

		// This test uses the unflipped y, so the box lies 0 to 2 units below the top edge and x 10
		// to 12.
		if (inBounds(xRel, yRel, settingsX, settingsY, 2, 2)) {
			controller.settingsReleased();
		}

		return done;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void resize(int width, int height) {
		// libGDX calls show before resize when a screen is set, so the renderer exists here.
		renderer.setSize(width, height);
		ppuX = renderer.ppuX;
		ppuY = renderer.ppuY;
	}

	public void onMessageReceived(String msg) {
		// Call only while the controller built in show exists; SAMESCREEN games drop every
		// message.
		if (mode != GameMode.SAMESCREEN) {
			controller.onMessageReceived(msg);
		}
	}
}
