/*
 * Runs a checkers match as a libGDX screen and turns touches into board taps. show builds the
 * renderer and controller and takes input. Each render frame updates the controller and draws, or
 * draws the pause overlay while not running. Touches are converted from pixels to world units,
 * then checked against the pause buttons, the close button and the board grid, and board taps go
 * to the controller. When the controller sets gameOver, endGame frees resources and reports the
 * result; network messages reach the controller only outside same-screen mode.
 */
package com.att.pgc.games.checkers.game;

import android.graphics.Point;

import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.checkers.images.CheckersAssets;
import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class CheckersGameScreen implements Screen, InputProcessor
{
	private CheckersWorldController controller;
	private CheckersWorldRenderer renderer;
	boolean running = true;

	private GameEndInterface gameEnd;
	private PGCMessageSender messageSender;
	private GameMode mode;
	private boolean player1sTurn = true;

	private CheckersBoard board;
	/**
	 * Side of one square in world units; the 10-unit board divided by 1.25 gives 8 squares per
	 * side.
	 */
	private float blockDim = 1.25f;

	/**
	 * Pixels per world unit, copied from the renderer in resize; touchDown divides by these, so
	 * resize must run before the first touch.
	 */
	private float ppuX;
	private float ppuY;
	private String aiName;

	public int timeUsed;

	public CheckersGameScreen(GameEndInterface gameEnd, PGCMessageSender messageSender, CheckersBoard board, GameMode mode, boolean player1FirstTurn, String aiName)
	{
		super();
		this.gameEnd = gameEnd;
		this.messageSender = messageSender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn = player1FirstTurn;
		this.aiName = aiName;
	}

	@Override
	public void show()
	{
		CheckersAssets.init();
		renderer = new CheckersWorldRenderer(board, mode);
		controller = new CheckersWorldController(board, mode, player1sTurn, aiName);
		controller.setMessageSender(messageSender);
		Gdx.input.setInputProcessor(this);
		renderer.startTime();
	}

	@Override
	public void render(float delta)
	{
		if(running)
		{

			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			controller.update(delta);
			renderer.render();

			// gameOver is set by the controller's delayed task. endGame then sets running to
			// false, so later frames take the pause branch, which checks for a null renderer.
			if(controller.gameOver != null)
			{
				PGCGameResult result = controller.getResult();
				endGame(result.getGe(), result.getSeconds(), result.isWon());
			}

		}
		else
		{
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			if(renderer != null) renderer.renderPause();
		}
	}

	private void endGame(GameEnding ge, int seconds, boolean won)
	{
		running = false;
		renderer.dispose();
		renderer = null;
		controller.dispose();
		controller = null;
		dispose();
		controller = null;
		System.gc();
		// The callback comes last, after the renderer and controller are released.
		gameEnd.onGameEnd(ge, seconds, won);
	}

	@Override
	public void resize(int width, int height)
	{
		// Needs the renderer created in show.
		renderer.setSize(width, height);
		ppuX = renderer.ppuX;
		ppuY = renderer.ppuY;
	}

	@Override
	public void hide()
	{
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose()
	{
		Gdx.input.setInputProcessor(null);
		running = false;
		if(renderer != null) renderer.dispose();
		renderer = null;
	}

	@Override
	public void pause()
	{
		running = false;
		if(controller != null) controller.pausePressed();
	}

	@Override
	public void resume()
	{
		running = true;
	}

	@Override
	public boolean keyDown(int keycode)
	{

		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return true;
	}

	@Override
	public boolean keyTyped(char character)
	{

		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// Pixel to world units, e.g. x = 200 with ppuX = 40 gives 5.
		float xRel = x / ppuX;
		float yRel = y / ppuY;

		// y measured from the bottom of the screen
		float yRelFromBottom = 20 - (y / ppuY);

		if(!running)
		{
			// Pause-menu buttons use top-down coordinates: resume covers x 8..13, y 3..5, and quit
			// covers y 5..7.
			if(inBounds(xRel, yRel, 8, 3, 5, 2))
			{
				running = true;
			}
			if(inBounds(xRel, yRel, 8, 5, 5, 2))
			{
				endGame(GameEnding.ABORT, 0, false);
				return true;
			}
		}

		// The close button is checked in bottom-up coordinates and also works while paused.
		if(inBounds(xRel, yRelFromBottom, PGCRenderer.CLOSE_POSITION.x, PGCRenderer.CLOSE_POSITION.y, 1, 1))
		{
			stopGame();
			return true;
		}

		// While paused the board takes no touch.
		if(!running) return true;

		// Null for touches outside the board; returning false leaves the event unconsumed.
		Point targetedField = whichBoardFieldPressed(xRel, yRelFromBottom);
		if(targetedField == null) return false;

		ErrorMessage error = controller.playerMove(targetedField);

		if(error != null)
		{
			// For example, the controller's not-your-turn error in network games.
			renderer.setErrorMessage(error);
		}

		return true;
	}

	private void stopGame()
	{
		running = false;
		if(messageSender != null)
		{
			messageSender.sendMsg(GlobalCommunication.iStoppedGame());
		}
		endGame(GameEnding.ABORT, 0, false);
	}

	private Point whichBoardFieldPressed(float xRel, float yRel)
	{
		float boardX = CheckersConstants.BOARDPOSITION.x;
		float boardY = CheckersConstants.BOARDPOSITION.y;
		float x;
		float y;

		// The board spans 10 by 10 units starting at BOARDPOSITION.
		if(!inBounds(xRel, yRel, CheckersConstants.BOARDPOSITION.x, CheckersConstants.BOARDPOSITION.y, 10, 10))
		{
			return null;
		}

		x = xRel - boardX;
		y = yRel - boardY;
		// Example: xRel 3.6 gives (3.6 - 1) / 1.25 = 2.08, so column 2; yRel 4.5 gives (4.5 - 4) /
		// 1.25 = 0.4, so row 0, counted from the bottom.
		x = x / blockDim;
		y = y / blockDim;
		int xInt = (int) Math.floor(x);
		int yInt = (int) Math.floor(y);
		return new Point(xInt, yInt);
	}

	/**
	 * The low edges are exclusive and the high edges inclusive, so a point exactly on targetX is
	 * outside.
	 */
	private boolean inBounds(float x, float y, float targetX, float targetY, float width, float height)
	{
		return (x > targetX && x <= targetX + width && y > targetY && y <= targetY + height);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{

		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{

		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{

		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{

		return false;
	}

	public void onMessageReceived(String msg)
	{
		// Same-screen games have no peer. controller is null after endGame, hence the check.
		if(mode != GameMode.SAMESCREEN)
		{
			if(controller != null)
			{
				controller.onMessageReceived(msg);
			}
		}
	}

}
