/*
 * Applies touched or received moves to the board and checks it each frame for a win or a draw. The
 * screen feeds local moves through handlePlayerMove, which also sends them to the peer in network
 * modes, and remote ones through onMessageReceived. On the first win, draw or opponent departure,
 * the elapsed time is fixed and a timer task fires four seconds later to build the result and set
 * gameOver, which the screen polls.
 */
package com.att.pgc.games.nmm.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.battleship.logic.ClickAndDrawObjectVector;
import com.att.pgc.games.nmm.logic.NMMBoard;
import com.att.pgc.games.nmm.logic.NMMCommunication;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

public class NMMWorldController {

	/**
	 * Loaded anew by each constructor call and released by dispose.
	 */
	public static Sound chessMove;

	private PGCGameResult result;
	private PGCMessageSender messageSender;
	/**
	 * Stays null until the delayed end task runs, then true; the screen only checks for non-null.
	 */
	public Boolean gameOver = null;
	/**
	 * Latches after the first end, so repeated per-frame calls schedule only one task.
	 */
	private boolean timerActivated = false;
	public float seconds = 0;
	/**
	 * Wall-clock start in milliseconds, taken at construction, from which the game seconds are
	 * measured.
	 */
	long start;

	private GameMode mode;
	private NMMBoard board;

	public NMMWorldController(NMMBoard board, GameMode mode, boolean player1FirstTurn) {
		this.mode = mode;
		this.board = board;
		chessMove = Gdx.audio.newSound(Gdx.files.internal("sounds/chess_move.ogg"));
		start = System.currentTimeMillis();
	}

	/**
	 * Send message
	 * 
	 * @param targetedField
	 */
	public void sendMessage(Point targetedField) {
		if (messageSender != null) {
			messageSender.sendMsg(NMMCommunication.getMoveString(targetedField));
		}
	}

	/**
	 * Only a point the board reports as part of the game is applied and, in network modes, sent
	 * on; touchDown returns this value, which is false on every path.
	 */
	public boolean handlePlayerMove(ClickAndDrawObjectVector clickedField) {
		if (clickedField != null) {

			Point clicked = clickedField.getClicked();

			if (clicked != null) {

				boolean belongsToField = board.getBelongsToGame(clicked);

				if (belongsToField) {

					board.handleMove(clicked);

					if (isNetworkMode()) {
						sendMessage(clicked);
					}
				}
			}
		}

		return false;
	}

	private void handleNetworkPlayerMove(Point targetedField) {
		board.handleMove(targetedField);
	}

	public void onMessageReceived(String msg) {

		// Move messages are checked first; anything else acts only when it is the global
		// stopped-game notice, and all other messages are dropped.
		boolean isValidCommunication = NMMCommunication.isNMMLogicCommunication(msg);

		if (isValidCommunication) {
			Point targetedField = NMMCommunication.getMove(msg);
			handleNetworkPlayerMove(targetedField);
		} else if (GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.ISTOPPEDGAME) {
			enemyLeft();
		}
	}

	/**
	 * Shows who left, blocks the board so touchDown stops passing moves, and ends with the board's
	 * own ending and win flag.
	 */
	private void enemyLeft() {
		String s = board.getEnemyName() + " " + PGCStrings.get(R.string.leftGame);
		board.setLeftString(s, board.getThisPlayerName());
		board.setBlocked(true);
		gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
	}

	private boolean isNetworkMode() {
		return mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF;
	}

	public void pausePressed() {

	}

	public void settingsReleased() {

	}

	/**
	 * Runs every frame, so a winner or a draw is seen repeatedly. gameEnded ignores every call after the
	 * first.
	 */
	public void update(float delta) {
		processInput();
		// The winner is checked before the draw, so a board reporting both ends as a win.
		if (board.getWinner() != null) {
			board.enterWinner(board.getWinner().getName());
			gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
		} else if (board.isDraw()) {
			gameEnded(GameEnding.DRAW, false);
		}
	}

	private void gameEnded(final GameEnding ge, final boolean won) {
		if (!timerActivated) {
			long time = System.currentTimeMillis();
			time -= start;
			// Example: ending 95,400 ms after start gives 95.4, passed on as 95 after the cast in
			// the task.
			seconds = (float) time / 1000f;
			timerActivated = true;
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					gameEnd(ge, (int) seconds, won);
				}
			}, 4);
		}
	}

	private void gameEnd(GameEnding ge, int seconds, boolean won) {
		result = new PGCGameResult(PGCGame.NineMensMorris.getNo(), ge, seconds, won);
		gameOver = true;
	}

	private void processInput() {

	}

	/**
	 * The screen calls this from endGame before dropping the controller.
	 */
	public void dispose() {
		chessMove.dispose();
	}

	public void setMessageSender(PGCMessageSender messageSender) {
		this.messageSender = messageSender;
	}

	public PGCGameResult getResult() {
		return result;
	}

}
