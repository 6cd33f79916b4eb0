/*
 * Base for screens that react to a peer over Bluetooth or WiFi and launch a game. msgReceived
 * answers the peer's identify request with this player's name. The first handshake, choose or
 * start message moves from the mode picker to WaitForGameActivity, and a pending start travels
 * along as an extra. startGame fills the shared PGCStrings table with the chosen game's resolved
 * strings and opens that game's screen for a result; playedGame, which it sets, feeds getStdFont
 * and getGameNo. The startedGameSearch flag is set by iStartedGameSearch and cleared on each
 * resume; while it is set, the handshake reply and the move are skipped.
 */
package com.att.pgc.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.att.pgc.R;
import com.att.pgc.activities.gameactivities.bs.GameBSActivity;
import com.att.pgc.activities.gameactivities.c4.GameC4Activity;
import com.att.pgc.activities.gameactivities.checkers.GameCheckersActivity;
import com.att.pgc.activities.gameactivities.chess.GameChessActivity;
import com.att.pgc.activities.gameactivities.nmm.GameNMMActivity;
import com.att.pgc.activities.gameactivities.reversi.GameReversiActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTActivity;
import com.att.pgc.basegameutils.BaseGameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.battleship.logic.BSStrings;
import com.att.pgc.games.checkers.logic.CheckersStrings;
import com.att.pgc.games.chess.logic.ChessStrings;
import com.att.pgc.games.connect4.logic.C4Strings;
import com.att.pgc.games.nmm.logic.NMMStrings;
import com.att.pgc.games.reversi.logic.ReversiStrings;
import com.att.pgc.games.ttt.logic.TTTStrings;

import java.util.HashSet;
import java.util.Set;

public abstract class ReceiveGameStartActivity extends BaseGameActivity {

	/**
	 * Set by startGame; getStdFont and getGameNo read it, so both depend on a game having been
	 * started first.
	 */
	protected PGCGame playedGame;
	/**
	 * True while the mode picker is showing. The first message that opens WaitForGameActivity sets
	 * it false, so later messages don't open a second wait screen.
	 */
	protected boolean stillOnModePicker = true;

	/**
	 * Cleared in every onResume and set by iStartedGameSearch; while true, identify requests get
	 * no reply and open no wait screen.
	 */
	private boolean startedGameSearch = false;

	/**
	 * Request code for every game screen launched by startGame; WaitForGameActivity matches it in
	 * onActivityResult to read the game result.
	 */
	public static final int CODE_FOR_RESULT = 1337;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns true only when this call sent an identify reply or forwarded a start to
	 * WaitForGameActivity; messages on any other mode give false. A true mainActionHandled means
	 * another handler already acted, which suppresses the reply and the start.
	 */
	protected boolean msgReceived(ConnectionMode mode, String message,
			boolean mainActionHandled) {
		boolean ret = false;
		if (mode == ConnectionMode.BLUETOOTH || mode == ConnectionMode.WIFI) {
			if (GlobalCommunication.getMessageType(message) == GlobalCommunication.MessageType.IDENTIFYYOURSELF) {
				// Reply at most once: skipped if the request was already answered or a local
				// search is running.
				if (mainActionHandled || startedGameSearch) {

				} else {
					// hier wird der Handshake ergänzt
					String msg = GlobalCommunication
							.getIam(readPrefs("PLAYERNAME"));
					// The reply goes back over the same link the request came in on.
					if (mode == ConnectionMode.BLUETOOTH) {
						GameActivity.bluetoothConnector.sendMessage(msg);
					}
					if (mode == ConnectionMode.WIFI) {
						GameActivity.wlanConnector.sendMessage(msg);
					}
					ret = true;
				}
				// Runs whether or not a reply was sent, so even an already handled request moves
				// the picker to the wait screen, unless a search is running.
				if (stillOnModePicker && !startedGameSearch) {
					Intent in = new Intent(this, WaitForGameActivity.class);
					in.putExtra("CONNECTIONMODE", mode);
					startActivity(in);
					stillOnModePicker = false;
				}
			}
			if (GlobalCommunication.getMessageType(message) == GlobalCommunication.MessageType.ICHOOSEGAME) {
				if (stillOnModePicker && !startedGameSearch) {
					Intent in = new Intent(this, WaitForGameActivity.class);
					in.putExtra("CONNECTIONMODE", mode);
					startActivity(in);
					stillOnModePicker = false;
				}
			}
			if (GlobalCommunication.getMessageType(message) == GlobalCommunication.MessageType.STARTGAME) {
				if (mainActionHandled) {

				} else {
					// The second argument tells the parser whether the message came over
					// Bluetooth.
					GameInfo gi = GlobalCommunication.getGameInfo(message,
							mode == ConnectionMode.BLUETOOTH);
					// Off the picker the start is left unhandled here and false is returned;
					// WaitForGameActivity's own handler launches the game in that case.
					if (stillOnModePicker) {
						Intent in = new Intent(this, WaitForGameActivity.class);
						in.putExtra("CONNECTIONMODE", mode);
						// WaitForGameActivity starts the game from this extra directly in its
						// onCreate.
						in.putExtra("IMMEDIATEGAMESTART", gi);
						startActivity(in);
						stillOnModePicker = false;
						ret = true;

					}
				}
			}
			// Acted on for both modes; the subclass decides how to tear down.
			if (GlobalCommunication.getMessageType(message) == GlobalCommunication.MessageType.ISTOPPEDWLAN) {
				wlanConnectionDestroyed();
			}
		}
		return ret;
	}

	/**
	 * Every branch keeps the same order. It clears the shared PGCStrings table, then fills it with
	 * each string id the game lists, mapped to its resolved text. Last, it opens the game screen
	 * for a result with the GameInfo under a game-specific extra key. The table is replaced, not
	 * merged, on each start.
	 */
	protected void startGame(PGCGame game, GameInfo gi) {
		playedGame = game;
		boolean started = false;

		if (game == PGCGame.TicTacToe) {
			PGCStrings.clear();
			for (Integer i : TTTStrings.neededStrings()) {
				PGCStrings.add(i, getString(i));
			}
			Intent in = new Intent(this, GameTTTActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("TTTGAMEINFO", gi);
			in.putExtras(b);
			startActivityForResult(in, CODE_FOR_RESULT);
			started = true;
		}
		if (game == PGCGame.Connect4) {
			PGCStrings.clear();
			for (Integer i : C4Strings.neededStrings()) {
				PGCStrings.add(i, getString(i));
			}
			Intent in = new Intent(this, GameC4Activity.class);
			Bundle b = new Bundle();
			b.putSerializable("C4GAMEINFO", gi);
			in.putExtras(b);
			startActivityForResult(in, CODE_FOR_RESULT);
			started = true;
		}
		if (game == PGCGame.Battleship) {
			PGCStrings.clear();
			for (Integer i : BSStrings.neededStrings()) {
				PGCStrings.add(i, getString(i));
			}
			Intent in = new Intent(this, GameBSActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("BSGAMEINFO", gi);
			in.putExtras(b);
			startActivityForResult(in, CODE_FOR_RESULT);
			started = true;
		}
		if (game == PGCGame.Chess) {
			PGCStrings.clear();
			for (Integer i : ChessStrings.neededStrings()) {
				PGCStrings.add(i, getString(i));
			}
			Intent in = new Intent(this, GameChessActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("CHESSGAMEINFO", gi);
			in.putExtras(b);
			startActivityForResult(in, CODE_FOR_RESULT);
			started = true;
		}
		// German text gets a leading space on three turn strings; other languages keep the strings
		// unchanged.
		if (game == PGCGame.NineMensMorris) {
			PGCStrings.clear();
			Set<Integer> blanksBefore = new HashSet<>();
			blanksBefore.add(R.string.turnToTake);
			blanksBefore.add(R.string.turnToMove);
			blanksBefore.add(R.string.turnToPlace);
			// locale is cached: read from the resource configuration only once, then reused on
			// later starts.
			if (locale == null) {

				locale = getResources().getConfiguration().locale.getLanguage();
			}
			PGCStrings.clear();
			for (Integer i : NMMStrings.neededStrings()) {
				if ("de".equals(locale) && blanksBefore.contains(i)) {
					PGCStrings.add(i, " " + getString(i));
				} else
					PGCStrings.add(i, getString(i));
			}
			Intent in = new Intent(this, GameNMMActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("NMMGAMEINFO", gi);
			in.putExtras(b);
			startActivityForResult(in, CODE_FOR_RESULT);
			started = true;
		}
		if (game == PGCGame.Checkers) {
			PGCStrings.clear();
			for (Integer i : CheckersStrings.neededStrings()) {
				PGCStrings.add(i, getString(i));
			}
			Intent in = new Intent(this, GameCheckersActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("CHECKERSINFO", gi);
			in.putExtras(b);
			startActivityForResult(in, CODE_FOR_RESULT);
			started = true;
		}
		if (game == PGCGame.Reversi) {
			PGCStrings.clear();
			for (Integer i : ReversiStrings.neededStrings()) {
				PGCStrings.add(i, getString(i));
			}
			Intent in = new Intent(this, GameReversiActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("REVERSIGAMEINFO", gi);
			in.putExtras(b);
			startActivityForResult(in, CODE_FOR_RESULT);
			started = true;
		}

		// An unmatched game throws with the number taken from gi, while playedGame stays set to
		// game.
		if (!started) {
			throw new IllegalStateException(
					"GAME WAS NOT STARTED, GAME NO: " + gi.getGame().getNo());
		}

	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
		// User was signed in, check achievements and score.
		if (score != -1 && getApiClient().isConnected()) {
			PGCGame game = PGCGame.fromNo(getGameNo());

			// Lower scores count toward more achievements. A score of 7 increments the 10, 100 and
			// 1000 achievements but is not submitted, since 7 % 5 is 2. A score of 50 increments
			// only the 100 and 1000 ones and is submitted.
			if (score <= 10) {
				incrementAchievement(game.getAchievement10());
			}
			if (score <= 100) {
				incrementAchievement(game.getAchievement100());
			}
			incrementAchievement(game.getAchievement1000());
			if (score % 5 == 0) {
				submitScore(game.getNo(), score);
			}
		}
		// A score of -1 marks nothing pending; the reset runs even when nothing was sent, so each
		// score is handled at most once.
		score = -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen re-enables handshake replies and the move to the wait screen.
		startedGameSearch = false;
	}

	@Override
	public void sendIdentifyYourself() {

	}

	public abstract void wlanConnectionDestroyed();

	@Override
	public int getStdColor() {
		return Color.BLACK;
	}

	@Override
	public int getStdShadowColor() {
		return Color.WHITE;
	}

	@Override
	public String getStdFont() {
		// Reads playedGame, so it depends on startGame having run.
		return playedGame.getFont();
	}

	@Override
	public int getGameNo() {
		return playedGame.getNo();
	}

	/** Takes the receiver off the connector of the mode, so a closed screen stops getting messages. */
	protected void removeReceiver(ConnectionMode mode, PGCReceiver receiver) {
		if (mode == ConnectionMode.BLUETOOTH && GameActivity.bluetoothConnector != null)
			GameActivity.bluetoothConnector.removeReceiver(receiver);
		if (mode == ConnectionMode.WIFI && GameActivity.wlanConnector != null)
			GameActivity.wlanConnector.removeReceiver(receiver);
	}

	/**
	 * Called before a local search so identify requests neither get a reply nor open the wait
	 * screen until the next resume.
	 */
	protected void iStartedGameSearch() {
		startedGameSearch = true;
	}
}
