/*
 * Holds the turn logic between the screen and the board. A local tap is checked for turn in
 * network modes, then applied to the board for the player whose turn it is and forwarded to the
 * peer. A completed move flips the turn and, outside same-screen mode, blocks local input until
 * the remote side's move arrives. In VSAI mode a finished local move triggers the AI through
 * messages. A win or a departed opponent sets the win string and schedules the result four seconds
 * later, then sets gameOver, which the screen polls.
 */
package com.att.pgc.games.checkers.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.att.pgc.games.checkers.logic.CheckersCommunication;
import com.att.pgc.games.checkers.logic.temp.S_AfterMoveState;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

public class CheckersWorldController
{
	private GameMode mode;
	private PGCGameResult result;
	private PGCMessageSender messageSender;
	/**
	 * Stays null until the game ends; the screen checks for non-null.
	 */
	public Boolean gameOver = null;
	private CheckersBoard board;
	/**
	 * Static, so each new controller replaces it; dispose releases it.
	 */
	public static Sound explosion;

	private boolean player1sTurn = true;
	/**
	 * Set after a local move outside same-screen mode and after a game end, cleared when a remote
	 * move completes; forceIt bypasses it.
	 */
	private boolean blockGame = false;

	public float seconds = 0;
	long start;

	public CheckersWorldController(CheckersBoard board, GameMode mode, boolean player1FirstTurn, String aiName)
	{
		this.mode = mode;
		this.board = board;
		explosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.ogg"));

		start = System.currentTimeMillis();

		player1sTurn = player1FirstTurn;
		this.aiName = aiName;
	}

	public ErrorMessage playerMove(Point targetField)
	{
		if(mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF)
		{
			if(!board.isMyTurn())
			{
				// Rejected before anything reaches the board.
				return new ErrorMessage(2, PGCStrings.get(R.string.notyourturn));
			}
		}
		handlePlayerMove(targetField, true, false);
		return null;
	}

	private S_AfterMoveState handlePlayerMove(Point targetedField, boolean sendIt, boolean forceIt)
	{
		String boardBefore = null;
		if(mode == GameMode.VSAI)
		{
			// The snapshot is read only in the VSAI branch further down.
			boardBefore = board.boardToString();
		}

		S_AfterMoveState moved = null;
		// A blocked tap returns null, which playerMove ignores; remote moves pass forceIt to get
		// through.
		if(blockGame && !forceIt) return null;
		String playername = board.getPlayer1().getName();
		if(player1sTurn == false)
		{
			playername = board.getPlayer2().getName();
		}

		moved = board.enterMove(playername, targetedField.x, targetedField.y);

		if(messageSender != null && sendIt)
		{
			// Every local tap is forwarded, complete or not, so the peer replays the same tap
			// sequence.
			messageSender.sendMsg(CheckersCommunication.getMoveString(targetedField));
		}

		String winString;
		String winner;
		if((moved == S_AfterMoveState.BLACKWON || moved == S_AfterMoveState.REDWON))
		{
			// REDWON maps to player1 and BLACKWON to player2; the local player sees "you" only in
			// network games.
			if(moved == S_AfterMoveState.REDWON)
			{
				winner = board.getPlayer1().getName();
				if(board.isThisIsPlayer1() && isNetworkMode())
				{
					winString = PGCStrings.get(R.string.playerwon).replace("$1", PGCStrings.get(R.string.you));
				}
				else
				{
					winString = PGCStrings.get(R.string.playerwon).replace("$1", board.getPlayer1().getName());
				}
			}
			else
			{
				winner = board.getPlayer2().getName();
				if(!board.isThisIsPlayer1() && isNetworkMode())
				{
					winString = PGCStrings.get(R.string.playerwon).replace("$1", PGCStrings.get(R.string.you));
				}
				else
				{
					winString = PGCStrings.get(R.string.playerwon).replace("$1", board.getPlayer2().getName());
				}
			}

			board.setWinString(winString, winner);
			blockGame = true;
			// gameEnded acts only once because of timerActivated.
			gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
		}

		if(moved == S_AfterMoveState.MOVED)
		{
			// In same-screen mode both players share the device, so input stays open.
			if(mode != GameMode.SAMESCREEN) blockGame = true;
			player1sTurn = player1sTurn ? false : true;
			board.setPlayer1sturn(player1sTurn);
			if(mode == GameMode.VSAI && sendIt)
			{
				// The AI is asked only when a local move finishes the turn and nobody has won.
				if(board.getWinString() == null) processAI();
			}
		}

		// If a message is received which leads to a moved=true state this part will be ignored sooner.
		if(mode == GameMode.VSAI && !sendIt)
		{
			// A received tap that changed the board without ending the turn asks the AI for
			// another tap.
			if(board.getWinString() == null && moved != S_AfterMoveState.MOVED)
			{
				String boardNow = board.boardToString();
				if(!boardBefore.equals(boardNow)) processAI();
			}
		}

		return moved;
	}

	private void processAI()
	{
		// Requires messageSender in VSAI mode. The AI is notified at once, and "AI_NEWMOVE"
		// follows four seconds later on the libGDX Timer.
		messageSender.sendMsg("AIPROCESS");
		float delay = 4;
		Timer.schedule(new Timer.Task()
		{
			@Override
			public void run()
			{
				messageSender.sendMsg("AI_NEWMOVE");
			}
		}, delay);
	}

	private boolean isNetworkMode()
	{
		return mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF;
	}

	public void pausePressed()
	{
	}

	public void settingsReleased()
	{

	}

	public void update(float delta)
	{
		processInput();
	}

	private boolean timerActivated = false;

	private String aiName;

	private void gameEnded(final GameEnding ge, final boolean won)
	{
		if(!timerActivated)
		{
			long time = System.currentTimeMillis() - start;
			// E.g. 65432 ms becomes 65.432 s, then 65 when cast for the result.
			seconds = time / 1000f;
			timerActivated = true;
			float delay = 4;
			Timer.schedule(new Timer.Task()
			{
				@Override
				public void run()
				{
					gameEnd(ge, (int) seconds, won);
				}
			}, delay);
		}
	}

	private void gameEnd(GameEnding ge, int seconds, boolean won)
	{
		result = new PGCGameResult(PGCGame.Checkers.getNo(), ge, seconds, won);
		// result is assigned before gameOver, because the screen reads getResult as soon as
		// gameOver is non-null.
		gameOver = true;
	}

	private void processInput()
	{

	}

	public void onMessageReceived(String msg)
	{
		boolean isValidCommunication = CheckersCommunication.isCheckersLogicCommunication(msg);
		if(isValidCommunication)
		{
			if(board.isMyTurn())
			{
				// A checkers message arriving on this device's own turn is treated as a broken
				// exchange and throws.
				throw new IllegalStateException("ITS MY TURN AND I GOT A MESSAGE: " + msg);
			}
			Point targetedField = CheckersCommunication.getMove(msg);

			S_AfterMoveState moved = handlePlayerMove(targetedField, false, true);

			if(moved == S_AfterMoveState.MOVED)
			{
				// The opponent's turn is complete, so local input is allowed again.
				blockGame = false;
			}
		}
		else if(GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.ISTOPPEDGAME)
		{
			enemyLeft();
			return;
		}
	}

	private void enemyLeft()
	{
		String winString;
		// Assumes this device is player1, so player2 left and player1 wins; both are swapped
		// otherwise.
		String winner = board.getPlayer1().getName();
		winString = board.getPlayer2().getName() + " " + PGCStrings.get(R.string.leftGame);
		if(!board.isThisIsPlayer1())
		{
			winString = board.getPlayer1().getName() + " " + PGCStrings.get(R.string.leftGame);
			winner = board.getPlayer2().getName();
		}
		board.setWinString(winString, winner);
		blockGame = true;
		gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
	}

	public void dispose()
	{
		explosion.dispose();
	}

	public void setMessageSender(PGCMessageSender messageSender)
	{
		this.messageSender = messageSender;
	}

	public PGCGameResult getResult()
	{
		return result;
	}
}
