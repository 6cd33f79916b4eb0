/*
 * libGDX screen and input handler for one Tic-Tac-Toe match. show() loads the assets, builds the
 * renderer and controller, and routes input here. While running, render() advances the controller,
 * draws, and ends the game once the controller reports gameOver; while paused it draws only the
 * pause overlay. Touches are converted to world units with the ppu values from resize(), mapped to
 * board cells 0-8 and passed to controller.playerMove. endGame tears down both helpers and reports
 * the result to the GameEndInterface.
 */
package com.att.pgc.games.ttt.game;

import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.ttt.images.TTTAssets;
import com.att.pgc.games.ttt.logic.TTTBoard;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

public class TTTGameScreen implements Screen, InputProcessor {

	private GameEndInterface gameEnd;
	public int timeUsed;

	private TTTWorldController controller;
	private TTTWorldRenderer renderer;

	/**
	 * Pixels per world unit, copied from the renderer in resize(); touchDown divides by these, so
	 * resize() must run before any touch.
	 */
	private float ppuX, ppuY;

	/**
	 * False while paused or after the game has ended.
	 */
	boolean running = true;

	private boolean player1sTurn = true;

	private PGCMessageSender messageSender;
	private GameMode mode;
	private TTTBoard board;
	
	/**
	 * Side of one board cell in world units, so the three cells span 9.975 units.
	 */
	private float boardPosX, boardPosY, blockDim = 3.325f;


	public TTTGameScreen(GameEndInterface gameEnd, PGCMessageSender messageSender, TTTBoard board, GameMode mode, boolean player1FirstTurn) {
		this.gameEnd = gameEnd;
		this.messageSender = messageSender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn = player1FirstTurn;
		Vector2 boardPos = TTTConstants.BOARDPOSITION;
		boardPosX = boardPos.x;
		boardPosY = boardPos.y;
	}

	@Override
	public void show() {
		TTTAssets.init();
		renderer = new TTTWorldRenderer(board, mode);
		controller = new TTTWorldController(board, mode, player1sTurn);
		controller.setMessageSender(messageSender);
		Gdx.input.setInputProcessor(this);
		renderer.startTime();
	}

	@Override
	public void render(float delta) {
		if (running) {
			// Clears the screen
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			// The important stuff
			controller.update(delta);
			renderer.render();

			// gameOver only becomes non-null after the controller's delayed end timer fires, so
			// the game ends a few seconds after the deciding move.
			if (controller.gameOver != null) {
				PGCGameResult result = controller.getResult();
				endGame(result.getGe(), result.getSeconds(), result.isWon());
			}
		} else {
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			if (renderer != null) {
				renderer.renderPause();
			}
		}
	}

	/**
	 * Sets running false first, so later frames and touches take the paused path instead of using
	 * the nulled renderer and controller. The callback runs last, after teardown.
	 */
	private void endGame(GameEnding ge, int seconds, boolean won) {
		running = false;
		renderer.dispose();
		renderer = null;
		controller.dispose();
		controller = null;
		dispose();
		controller = null;
		System.gc();
		gameEnd.onGameEnd(ge, seconds, won);
	}

	@Override
	public void resize(int width, int height) {
		// Needs the renderer that show() creates.
		renderer.setSize(width, height);
		ppuX = renderer.ppuX;
		ppuY = renderer.ppuY;
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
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
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		// Screen y grows downward; yRel keeps that direction for the pause buttons, and yRel20
		// flips it for a 20-unit-high world. For example, with ppuY 40 and y 200, yRel is 5 and
		// yRel20 is 15.
		float xRel = x / ppuX;
		float yRel = y / ppuY;
		float yRel20 = 20 - y / ppuY;
		
		// While paused, a tap in the 5x2 box at (8,3) resumes play, and a tap in the box at (8,5)
		// aborts the match.
		if (!running) {
			if(inBounds(xRel, yRel, 8, 3, 5, 2)){
				running = true;
			}
			if(inBounds(xRel, yRel, 8, 5, 5, 2)){
				endGame(GameEnding.ABORT, 0, false);
				return true;
			}
		}
		if (inBounds(xRel, yRel20, PGCRenderer.CLOSE_POSITION.x, PGCRenderer.CLOSE_POSITION.y, 1, 1)) {
			stopGame();
		}else if(running){
			// Yields -1 for taps outside the board, and the controller decides whether that counts
			// as an allowed move.
			int targetedField=whichBoardFieldPressed(xRel, yRel20);
			ErrorMessage error = controller.playerMove(targetedField);
			if(error!=null)
				renderer.setErrorMessage(error);
		}
	
		return true;
	}

	/**
	 * Tells the peer, when there is one, before tearing down, so the other side can end its game
	 * too.
	 */
	private void stopGame() {
		running = false;
		if (messageSender != null)
			messageSender.sendMsg(GlobalCommunication.iStoppedGame());
		endGame(GameEnding.ABORT, 0, false);
	}

	/**
	 * World y grows upward, so the lowest row holds cells 6-8 and the top row holds cells 0-2. For
	 * example, with the board at (1,4), the point (5,12) falls in x (4.325,7.65] and y
	 * (10.65,13.975], which gives cell 1.
	 */
	private int whichBoardFieldPressed(float xRel, float yRel){
		
		if (inBounds(xRel, yRel, boardPosX, boardPosY, blockDim, blockDim)) 
			return 6;
		if (inBounds(xRel, yRel, boardPosX, boardPosY + blockDim, blockDim, blockDim)) 
			return 3;
		if (inBounds(xRel, yRel, boardPosX, boardPosY + blockDim+ blockDim, blockDim, blockDim)) 
			return 0;
		if (inBounds(xRel, yRel, boardPosX + blockDim, boardPosY, blockDim, blockDim)) 
			return 7;
		if (inBounds(xRel, yRel, boardPosX + blockDim, boardPosY + blockDim, blockDim, blockDim)) 
			return 4;
		if (inBounds(xRel, yRel, boardPosX + blockDim, boardPosY + blockDim+ blockDim, blockDim, blockDim)) 
			return 1;
		if (inBounds(xRel, yRel, boardPosX + blockDim+ blockDim, boardPosY, blockDim, blockDim)) 
			return 8;
		if (inBounds(xRel, yRel, boardPosX + blockDim+ blockDim, boardPosY + blockDim, blockDim, blockDim)) 
			return 5;
		if (inBounds(xRel, yRel, boardPosX + blockDim+ blockDim, boardPosY + blockDim+ blockDim, blockDim, blockDim)) 
			return 2;
		return -1;
	}
	
	/**
	 * The lower edge is exclusive and the upper edge inclusive, so a point on a shared border
	 * belongs to the lower or left cell.
	 */
	private boolean inBounds(float x, float y, float x_target, float y_target,
			float width, float height) {
		return (x > x_target && x <= x_target + width && y > y_target && y <= y_target
				+ height);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return true;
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

	public void onMessageReceived(String msg) {
		// Messages are dropped in same-screen play and once endGame has cleared the controller.
		if (mode != GameMode.SAMESCREEN && controller != null) {
			controller.onMessageReceived(msg);
		}
	}

}
