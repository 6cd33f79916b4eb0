/*
 * Runs a Connect Four match screen: each frame advances the controller, draws the renderer and,
 * once the controller reports gameOver, hands its result to the game-end callback. Touches are
 * turned into world units with the pixels-per-unit copied from the renderer in resize. A first
 * press on a column selects it, and a second press on the same column sends the move and starts a
 * falling stone. Remote moves arrive through onMessageReceived and start a stone without resending
 * it. When a stone lands, handleFallenStone records the move, draws the stone and unblocks the
 * board unless the game ended.
 */
package com.att.pgc.games.connect4.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.connect4.logic.C4Assets;
import com.att.pgc.games.connect4.logic.C4Board;
import com.att.pgc.games.connect4.logic.C4Communication;
import com.att.pgc.games.connect4.logic.C4StoneAtPosition;
import com.att.pgc.games.connect4.logic.FallingDot;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;
import com.att.pgc.objects.TextureWithPosition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

/**
 * Acts as its own input processor and as the landing callback for both falling stones. The
 * renderer and controller are created in show() and dropped in endGame(); dispose() drops the
 * renderer too.
 */
public class C4GameScreen implements Screen, InputProcessor,
		C4StoneFallenInterface {
	/**
	 * Origin of the settings button in top-down world units, shared by touchDown and touchUp.
	 */
	float settingsX = 10.0f;
	float settingsY = 0.0f;
	/**
	 * While false, render draws only the pause overlay; only resume or a touch on the resume area
	 * sets it back to true.
	 */
	boolean running = true;
	private GameEndInterface gameEnd;
	private C4Board board;
	private C4WorldRenderer renderer;
	private GameMode mode;
	private FallingDot redStone;
	private FallingDot yellowStone;
	private PGCMessageSender messageSender;
	public int timeUsed;
	/**
	 * Copied from the renderer in resize; the touch handlers divide screen pixels by these values.
	 */
	private float ppuX; // pixels per unit on the X axis
	private float ppuY;
	/**
	 * Side length of one board cell in world units, equal to the column spacing in C4Positions.
	 */
	private float blockDim = 1.25f;
	private boolean player1sTurn = true;

	public C4GameScreen(GameEndInterface gameEnd, PGCMessageSender messageSender,
			C4Board board, GameMode mode, boolean player1FirstTurn) {
		this.gameEnd = gameEnd;
		this.messageSender = messageSender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn = player1FirstTurn;
	}

	@Override
	public void show() {
		// Assets must be loaded before the stones take their textures.
		C4Assets.init();
		redStone = new FallingDot(C4Assets.redStone, new Vector2(0, 2),
				new Vector2(1, 1), this);
		yellowStone = new FallingDot(C4Assets.yellowStone, new Vector2(0, 2),
				new Vector2(1, 1), this);

		renderer = new C4WorldRenderer(board, redStone, yellowStone, mode);
		// The controller gets the same board and stone objects the renderer draws, so its changes
		// show up on the next frame.
		controller = new C4WorldController(board, mode, player1sTurn,
				redStone, yellowStone);
		controller.setMessageSender(messageSender);

		Gdx.input.setInputProcessor(this);
		this.renderer.startTime();
	}

	private C4WorldController controller;

	@Override
	public void render(float delta) {
		if (running) {
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			// Advances any stone in flight, which may call handleFallenStone on landing.
			controller.update(delta);

			renderer.render();

			// gameOver is set by a controller timer task four seconds after the game ended, so the
			// final board stays visible for that time.
			if (controller.gameOver != null) {
				// Spiel ist vorbei
				running = false;
				PGCGameResult res = controller.getResult();
				this.endGame(res.getGe(), res.getSeconds(), res.isWon());
			}

		} else {
			// PAUSE
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// The renderer is null after endGame or dispose.
			if (renderer != null) {
				renderer.renderPause();
			}
		}
	}

	/**
	 * Notifies the other side when a sender exists, then ends as ABORT with zero seconds and no
	 * win.
	 */
	private void stopGame() {
		running = false;
		if (messageSender != null) {
			messageSender.sendMsg(GlobalCommunication.iStoppedGame());
		}
		this.endGame(GameEnding.ABORT, 0, false);
	}

	/**
	 * stops and disposes everything, that shouldn't run when this screen is not
	 * shown.
	 * 
	 * @param ge
	 * @param seconds
	 * @param b
	 */
	private void endGame(GameEnding ge, int seconds, boolean b) {
		// After this, render can only take the pause branch, which checks the renderer for null.
		this.renderer.dispose();
		this.renderer = null;
		this.controller.dispose();
		this.controller = null;
		this.dispose();
		System.gc();

		this.gameEnd.onGameEnd(ge, seconds, b);
	}

	@Override
	public void resize(int width, int height) {
		this.renderer.setSize(width, height);
		this.ppuX = renderer.ppuX;
		this.ppuY = renderer.ppuY;
	}

	@Override
	public void hide() {
		// Only detaches input; rendering state and resources stay as they are.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
		running = false;
		if (this.controller != null) {
			this.controller.pausePressed();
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
		if (this.renderer != null) {
			this.renderer.dispose();
			this.renderer = null;
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Every key release is reported as handled, while key presses and typed characters are
		// passed on.
		return true;
		// wird abgehandelt
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean ret = true;
		float xRel = (float) x / ppuX;
		float yRel = ((float) y / ppuY);
		// Flips to a y-up system 20 units tall, used for the close button and the columns; for
		// example y = 0 px with ppuY = 40 gives yRel20 = 20.
		float yRel20 = 20.0f - ((float) y / ppuY);

		if (inBounds(xRel, yRel20, PGCRenderer.CLOSE_POSITION.x,
				PGCRenderer.CLOSE_POSITION.y, 1, 1)) {
			this.stopGame();
		} else {
			// Resume area of 5 by 2 units at (8, 3), top-down, checked only while paused.
			if (!running
					&& inBounds(xRel, yRel, 8, 3, 5, 2)) {
				running = true;

			}
			if (inBounds(xRel, yRel, settingsX, settingsY, 2, 2)) {
				pause();
			}

			// Returns -1 when the point is outside every column cell.
			int targetedField = whichBoardFieldPressed(xRel, yRel20);
			if (running && board.isMoveAllowed(targetedField)) {
				// Read before willThisBeOk, which overwrites the selection, so that only a second
				// press on the same column counts as a drop.
				int oldSelected = this.board.getSelectedColumn();
				ErrorMessage error = controller.willThisBeOk(targetedField);
				if (error != null) {
					renderer.setErrorMessage(error);
				} else if (oldSelected == targetedField) {
					controller.sendMessage(targetedField);
					// Blocks the board until the stone lands; handleFallenStone unblocks it.
					board.setBlocked(true);
					// render Things!!
					if (board.isPlayer1sturn()) {
						beginFallingDot(redStone, targetedField, true);
					} else {
						beginFallingDot(yellowStone, targetedField, true);
					}
				}

			}
			// Outside the close button, a touch counts as handled only when it hit a column.
			ret = targetedField != -1;
		}

		return ret;
	}

	/**
	 * Sends one message now and a second one a second later on the libGDX Timer thread.
	 */
	private void processAI() {
		float delay = 1; // seconds

		messageSender.sendMsg("AIPROCESS");
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				messageSender.sendMsg("AI_NEWMOVE");
			}
		}, delay);
	}

	private void beginFallingDot(FallingDot fd, int targetedField,
			boolean sendIt) {
		board.setSelectedColumn(-1);
		Vector2 start = getStartForField(targetedField);
		// Drop distance in cells; if the lowest empty row is 2, down = 3.5 and the stone ends
		// 4.375 units below its start.
		float down = board.getLowestEmptyRow(targetedField) + 1.5f;
		// Copies the start so the shared C4Positions vector is not moved.
		Vector2 end = start.cpy();
		end.y -= (blockDim * down);
		fd.setNewFallingWay(start, end, targetedField, sendIt);
	}

	/**
	 * Maps columns 0 to 6 to their start cell and any other index to null.
	 */
	private Vector2 getStartForField(int i) {
		return i == 0 ? C4Positions.a1 : i == 1 ? C4Positions.a2
				: i == 2 ? C4Positions.a3 : i == 3 ? C4Positions.a4
						: i == 4 ? C4Positions.a5
								: i == 5 ? C4Positions.a6
										: i == 6 ? C4Positions.a7 : null;
	}

	/**
	 * returns the column (0-6) whose field above the board was pressed, -1 if
	 * none.
	 * 
	 * @param xRel
	 * @param yRel
	 * @return
	 */
	private int whichBoardFieldPressed(float xRel, float yRel) {
		// Column c covers x from 1.65 + 1.25c and y from 14 to 15.25 in y-up units; xRel 3.0 falls
		// in 2.9 to 4.15, so column 1.
		return inBounds(xRel, yRel, C4Positions.a1, blockDim, blockDim) ? 0
				: inBounds(xRel, yRel, C4Positions.a2, blockDim, blockDim) ? 1
						: inBounds(xRel, yRel, C4Positions.a3, blockDim,
								blockDim) ? 2
								: inBounds(xRel, yRel, C4Positions.a4,
										blockDim, blockDim) ? 3
										: inBounds(xRel, yRel,
												C4Positions.a5, blockDim,
												blockDim) ? 4
												: inBounds(xRel, yRel,
														C4Positions.a6,
														blockDim, blockDim) ? 5
														: inBounds(xRel,
																yRel,
																C4Positions.a7,
																blockDim,
																blockDim) ? 6
																: -1;
	}

	private boolean inBounds(float x, float y, Vector2 target, float width,
			float height) {
		// Lower edges are exclusive and upper ones inclusive, so a shared edge belongs to the left
		// or lower cell.
		return x > target.x && x <= target.x + width && y > target.y
				&& y <= target.y + height;
	}

	private boolean inBounds(float x, float y, float x_target, float y_target,
			float width, float height) {
		return x > x_target && x <= x_target + width && y > y_target
				&& y <= y_target + height;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Uses top-down coordinates, like the settings check in touchDown.
		float xRel = (float) x / ppuX;
		float yRel = (float) y / ppuY;

		if (inBounds(xRel, yRel, settingsX, settingsY, 2, 2)) {
			this.controller.settingsReleased();
		}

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
		/** neue Daten vom Netzwerk sind eingetroffen. ungültige Nachrichten werden ignoriert. */

		if (mode != GameMode.SAMESCREEN) {
			// C4 Logik-Nachricht?
			boolean isValidCommunication = C4Communication
					.isC4LogicCommunication(msg);
			if (isValidCommunication) {
				// A move is only accepted while it is the opponent's turn; otherwise an
				// IllegalStateException is thrown.
				if (!board.isMyTurn()) {
					int targetedField = C4Communication.getMove(msg);
					if (board.isPlayer1sturn()) {
						// Aktion von Player1
						this.beginFallingDot(redStone, targetedField, false);
					} else {
						// Aktion von Player2
						this.beginFallingDot(yellowStone, targetedField, false);
					}
				} else {
					throw new IllegalStateException(
							"ITS NOT MY TURN AND I GOT A MESSAGE: " + msg);
				}

				// PGC/BTSystem Logik Nachricht?
			} else {
				GlobalCommunication.MessageType mt = GlobalCommunication.getMessageType(msg);
				// Of the other message types only ISTOPPEDGAME is acted on.
				if (mt == GlobalCommunication.MessageType.ISTOPPEDGAME) {
					this.enemyLeft();
				}
			}
		}
	}

	/**
	 * Names the other player as the one who left and this player as the winner, starting from the
	 * case where this device is player 1.
	 */
	private void enemyLeft() {
		String winner = board.getPlayer1().getName();
		String s = board.getPlayer2().getName() + " "
				+ PGCStrings.get(R.string.leftGame);
		if (!board.isThisIsPlayer1()) {
			s = board.getPlayer1().getName() + " "
					+ PGCStrings.get(R.string.leftGame);
			winner = board.getPlayer2().getName();
		}
		board.setWinString(s, winner);
		board.setBlocked(true);
		// Schedules the end through the controller, which ignores further calls once its timer has
		// started.
		this.controller.gameEnded(board.getGameEnding(),
				board.isThisPlayerWon());
	}

	@Override
	public void handleFallenStone(int column) {
		// The sound is a static field loaded by the controller's constructor.
		C4WorldController.c4click.play();
		// Applies the move and flips the turn; returns false once a win or draw has ended the
		// game.
		boolean unblock = this.controller.playerMove(column);

		// The top stone of the column is the one just placed, and its row gives the drawing
		// position.
		C4StoneAtPosition c = board.getTopStoneInColumn(column);
		Texture t = c.getTexture();
		int row = c.getRow();
		this.renderer
				.addFallenStone(new TextureWithPosition(t, new Vector2(
						blockDim, blockDim), getPosition(row, column)));
		board.setBlocked(!unblock);

		if (mode == GameMode.VSAI) {
			// The AI is started only after a red ('r') stone lands and no win string is set.
			if (board.getWinString() == null && c.getPlayer() == 'r') {
				processAI();
			}
		}
	}

	private Vector2 getPosition(int row, int column) {
		// Rows go downward from 12.15; column 3, row 2 gives (1.65 + 3.75, 12.15 - 2.5) = (5.4,
		// 9.65).
		float x = 1.65f + (column * blockDim);
		float y = 12.15f - (row * blockDim);
		return new Vector2(x, y);
	}
}
