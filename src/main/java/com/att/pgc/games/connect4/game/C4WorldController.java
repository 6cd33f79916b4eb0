package com.att.pgc.games.connect4.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.connect4.logic.C4Board;
import com.att.pgc.games.connect4.logic.C4Communication;
import com.att.pgc.games.connect4.logic.FallingDot;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

/**
 * Behandelt die Konnektivität zum Netzwerk und die Eingaben.
 * 
 */
public class C4WorldController {
	/**
	 * null until the delayed gameEnd() sets it to true. The screen polls it every frame.
	 */
	public Boolean gameOver = null;
	private boolean timerActivated = false;
	private boolean player1sTurn = true;
	private boolean blockGame = false;

	/**
	 * Static so the screen can play it directly. Each constructor loads it, and dispose() releases
	 * it.
	 */
	public static Sound c4click;

	public float seconds = 0;

	private PGCGameResult result;
	private GameMode mode;
	private C4Board board;
	long start;
	private PGCMessageSender messageSender;
	private FallingDot redStone;
	private FallingDot yellowStone;

	public C4WorldController(C4Board board, GameMode mode,
			boolean player1FirstTurn, FallingDot red, FallingDot yellow) {
		this.mode = mode;
		this.board = board;

		// Klick-Sound laden
		c4click = Gdx.audio.newSound(Gdx.files
				.internal("sounds/c4click.ogg"));

		this.start = System.currentTimeMillis();
		this.player1sTurn = player1FirstTurn;
		this.redStone = red;
		this.yellowStone = yellow;
	}

	/**
	 * liefert eine Fehlermeldung, wenn der Zug nicht machbar ist. markiert die
	 * Spalte als ausgewählt, wenn das ohne Fehlermeldung geht.
	 * 
	 * @param targetedField
	 * @return
	 */
	public ErrorMessage willThisBeOk(int targetedField) {
		ErrorMessage ret = null;
		// The turn is enforced only in network and AI modes. In same-screen mode any column can be
		// selected.
		if ((mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF || mode == GameMode.VSAI)
				&& !board.isMyTurn()) {
			board.setSelectedColumn(-1);
			ret = new ErrorMessage(2, PGCStrings.get(R.string.notyourturn));
		} else {
			board.setSelectedColumn(targetedField);
		} 
		return ret;
	}

	/**
	 * sends the move into this column to the other side.
	 * 
	 * @param targetedField
	 */
	public void sendMessage(int targetedField) {
		if (messageSender != null) {
			messageSender.sendMsg(C4Communication.getMoveString(targetedField));
		}
	}

	/**
	 * Der Benutzer macht nun tatsächlich den Zug.
	 * 
	 * @param targetedField
	 * @return true, if the game can continue, false if the game has ended
	 */
	public boolean playerMove(int targetedField) {
		boolean unblock = handlePlayerMove(targetedField);
		board.setSelectedColumn(-1);
		return unblock;
	}

	/**
	 * check, if the move is OK and do the move in the knowledge base. if
	 * winning move: block game.
	 * 
	 * @param targetedField
	 */
	private boolean handlePlayerMove(int targetedField) {
		boolean unblock = false;
		// Once blockGame is set, moves are ignored and the board stays blocked.
		if (!blockGame) {
			unblock = true;
			String won = board.handleMove(targetedField);
			if (won != null) {
				board.setBlocked(true);
				unblock = false;
				String winString;
				String winner;
				if (won.equals("p1")) {
					winner = board.getPlayer1().getName();
					// "you" replaces the name only for the local player in network modes.
					if (board.isThisIsPlayer1() && this.isNetworkMode()) {
						winString = PGCStrings.get(R.string.playerwon).replace(
								"$1", PGCStrings.get(R.string.you));
					} else {
						winString = PGCStrings.get(R.string.playerwon).replace(
								"$1", board.getPlayer1().getName());
					}
				} else {
					winner = board.getPlayer2().getName();
					if (board.isThisIsPlayer1() || !this.isNetworkMode()) {
						winString = PGCStrings.get(R.string.playerwon).replace(
								"$1", board.getPlayer2().getName());
					} else {
						winString = PGCStrings.get(R.string.playerwon).replace(
								"$1", PGCStrings.get(R.string.you));
					}
				}
				board.setWinString(winString, winner);

				// blockGame darf nur gesetzt werden, wenns nicht schon gesetzt
				// war (nur bei winningMove)
				this.blockGame = true;
				this.gameEnded(board.getGameEnding(), board.isThisPlayerWon());				
			}
			// The draw check runs only when this move did not win, so a winning move that fills
			// the board is not reported as a draw.
			if (board.boardIsFull() && !this.blockGame) {
				board.setWinString(PGCStrings.get(R.string.draw),null);
				this.blockGame = true;
				this.gameEnded(GameEnding.DRAW, false);
				unblock = false;
			}

			// The turn flips even on a winning or drawing move.
			player1sTurn = !player1sTurn;
			board.setPlayer1sturn(player1sTurn);
		}
		return unblock;
	}

	private boolean isNetworkMode() {
		return mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF;
	}

	public void pausePressed() {

	}

	public void settingsReleased() {

	}

	public void update(float delta) {
		processInput();
		// Only stones still falling are advanced.
		if (!redStone.getRdy()) {
			redStone.update(delta);
		}
		if (!yellowStone.getRdy()) {
			yellowStone.update(delta);
		}
	}

	public void gameEnded(final GameEnding ge, final boolean won) {
		// Only the first call counts. It fixes the elapsed time and reports the result 4 seconds
		// later. For example, 83,500 ms gives 83.5 seconds, reported as 83.
		if (!this.timerActivated) {
			long end = System.currentTimeMillis() - start;
			this.seconds = ((float) end / 1000);
			this.timerActivated = true;
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					gameEnd(ge, (int) seconds, won);
				}
			}, 4);
		}
	}

	private void processInput() {

	}

	/**
	 * receives the information, that a game has ended.
	 * 
	 * @param ge
	 * 
	 * @param seconds
	 * @param won
	 */
	private void gameEnd(GameEnding ge, int seconds, boolean won) {
		// result is set before gameOver, so the screen never reads a null result.
		result = new PGCGameResult(PGCGame.Connect4.getNo(), ge, seconds, won);
		this.gameOver = true;
	}

	public void dispose() {
		c4click.dispose();
	}

	public void setMessageSender(PGCMessageSender pgcMessageSender) {
		this.messageSender = pgcMessageSender;

	}

	public PGCGameResult getResult() {
		return this.result;
	}
}
