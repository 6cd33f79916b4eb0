/*
 * Robolectric tests of the per-game init screens that each game is started from. They check what
 * each screen shows about both players and the mode, which chosen options reach the GameInfo extra
 * the game receives, how the Battleship ship counts are bounded, how the second player's name is
 * checked, and how a returned game result is shown. Before every test, player 1 is "Alice", game
 * services are off, and the static second-player name is "Player 2". init builds a screen from a
 * GAMEDATA intent, and go taps start and reads the started intent back. text, rightIcon and
 * dialogText read single views; GameServicesTest reuses text and dialogText.
 */
package com.att.pgc.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.att.pgc.GameDriver;
import com.att.pgc.R;
import com.att.pgc.activities.gameactivities.bs.GameBSActivity;
import com.att.pgc.activities.gameactivities.bs.GameBSInitActivity;
import com.att.pgc.activities.gameactivities.c4.GameC4Activity;
import com.att.pgc.activities.gameactivities.c4.GameC4InitActivity;
import com.att.pgc.activities.gameactivities.checkers.GameCheckersActivity;
import com.att.pgc.activities.gameactivities.checkers.GameCheckersInitActivity;
import com.att.pgc.activities.gameactivities.chess.GameChessActivity;
import com.att.pgc.activities.gameactivities.chess.GameChessInitActivity;
import com.att.pgc.activities.gameactivities.nmm.GameNMMActivity;
import com.att.pgc.activities.gameactivities.nmm.GameNMMInitActivity;
import com.att.pgc.activities.gameactivities.reversi.GameReversiActivity;
import com.att.pgc.activities.gameactivities.reversi.GameReversiInitActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTInitActivity;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.games.battleship.logic.BSGameInfo;
import com.att.pgc.games.chess.logic.ChessGameInfo;
import com.att.pgc.games.reversi.ai.ReversiAILevel;
import com.att.pgc.games.reversi.logic.ReversiGameInfo;
import com.att.pgc.games.ttt.ai.TTTAIEnum;
import com.att.pgc.games.ttt.logic.TTTGameInfo;
import com.att.pgc.objects.PGCGameResult;

import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitScreensTest {

	@Before
	public void aliceWithoutGameServices() {
		// Game services and PLAYER2NAME are static, so they are set again for every test rather
		// than left at whatever an earlier test set.
		LaunchTest.prefs().edit().putString("PLAYERNAME", "Alice").commit();
		BaseActivity.setUSEGOOGLEGAMESERVICES(false);
		BaseActivity.PLAYER2NAME = "Player 2";
	}

	static <T extends Activity> T init(Class<T> screen, int players) {
		// The screen receives GameData(SINGLE, players), the extra each init screen reads its mode
		// and player count from.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("GAMEDATA", new GameData(ConnectionMode.SINGLE, players));
		T a = Robolectric.buildActivity(screen, in).setup().get();
		// Idling runs posted main-thread work, so the views are filled in before the assertions
		// read them.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int rightIcon(Activity a, int id) {
		// getCompoundDrawables returns left, top, right and bottom, so index 2 is the right icon;
		// the shadow reports the drawable resource id it came from, which can be compared with
		// R.drawable ids.
		return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
	}

	/** Taps the start button; answers the game's info extra, or null when no game started. */
	static GameInfo go(Activity a, int button, Class<?> game, String key) {
		a.findViewById(button).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		// No started intent means the screen refused to start the game, for example by showing a
		// dialog instead.
		if (in == null) return null;
		assertEquals(game.getName(), in.getComponent().getClassName());
		// The GameInfo is read under the game's own extra key; the wrong key yields null.
		return (GameInfo) in.getSerializableExtra(key);
	}

	public static String dialogText() {
		// This finds the latest dialog's text by the action_Text id, so it works only for dialogs
		// whose layout has that view.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.action_Text)).getText().toString();
	}

	@Test
	public void eachInitScreenShowsBothPlayersAndTheModeAndStartsItsGameThatBackAborts() {
		// Each row holds the init class, player count, start button id, game class, extra key, and
		// the string id of the default AI name. The last value is 0 where player 2 is a human
		// shown as "Player 2"; Nine Men's Morris reuses the button_goChess id.
		Object[][] screens = {
			{ GameTTTInitActivity.class, 1, R.id.button_goTTT, GameTTTActivity.class, "TTTGAMEINFO", R.string.ttt_ai_simpleJoe },
			{ GameC4InitActivity.class, 1, R.id.button_goC4, GameC4Activity.class, "C4GAMEINFO", R.string.c4_stupid_jim },
			{ GameBSInitActivity.class, 1, R.id.button_goBS, GameBSActivity.class, "BSGAMEINFO", R.string.bsRandomTom },
			{ GameCheckersInitActivity.class, 1, R.id.button_goCheckers, GameCheckersActivity.class, "CHECKERSINFO", R.string.chk_randomTom },
			{ GameReversiInitActivity.class, 1, R.id.button_goReversi, GameReversiActivity.class, "REVERSIGAMEINFO", R.string.reversiAI3 },
			{ GameChessInitActivity.class, 2, R.id.button_goChess, GameChessActivity.class, "CHESSGAMEINFO", 0 },
			{ GameNMMInitActivity.class, 2, R.id.button_goChess, GameNMMActivity.class, "NMMGAMEINFO", 0 },
		};
		for (Object[] s : screens) {
			Activity a = init((Class<? extends Activity>) s[0], (Integer) s[1]);
			// For example, the Tic-Tac-Toe row gives the ttt_ai_simpleJoe text as player 2, while
			// the chess row's 0 gives "Player 2".
			String second = (Integer) s[5] == 0 ? "Player 2" : a.getString((Integer) s[5]);
			assertEquals(a.getString(R.string.player1) + "\n  Alice", text(a, R.id.player1Info));
			assertEquals(a.getString(R.string.player2) + "\n  " + second, text(a, R.id.player2Info));
			assertEquals(a.getString(R.string.mode), text(a, R.id.gameInfo1));
			// The mode icon is always the same-screen one; the second icon is oneplayer32 for one
			// player and twoplayer32 for two.
			assertEquals(R.drawable.samescreen32, rightIcon(a, R.id.gameInfo1));
			assertEquals((Integer) s[1] == 1 ? R.drawable.oneplayer32 : R.drawable.twoplayer32, rightIcon(a, R.id.gameInfo2));
			GameInfo info = go(a, (Integer) s[2], (Class<?>) s[3], (String) s[4]);
			assertEquals("Alice", info.getNamePlayer1());
			assertEquals(second, info.getNamePlayer2());
			// The game is run with the info that the init screen produced; pressing back in it
			// must give a result whose ending is ABORT.
			GameDriver<?> game = new GameDriver<>((Class<AndroidApplication>) s[3], (String) s[4], info, null);
			assertEquals(GameEnding.ABORT, game.back().getGe());
		}
	}

	@Test
	public void chosenOptionsGoIntoTheGameInfo() {
		GameTTTInitActivity ttt = init(GameTTTInitActivity.class, 1);
		// In a one-player Tic-Tac-Toe game the AI chooser shows, with Simple Joe checked by
		// default.
		assertEquals(View.VISIBLE, ttt.findViewById(R.id.ll_ttt_aichooser).getVisibility());
		assertTrue(((RadioButton) ttt.findViewById(R.id.radiobutton_simplejoe)).isChecked());
		ttt.findViewById(R.id.radiobutton_intelligentBob).performClick();
		String bob = ttt.getString(R.string.ttt_ai_intelligentBob);
		// Picking another AI updates the player 2 label at once, before start is tapped.
		assertEquals(ttt.getString(R.string.player2) + "\n  " + bob, text(ttt, R.id.player2Info));
		TTTGameInfo t = (TTTGameInfo) go(ttt, R.id.button_goTTT, GameTTTActivity.class, "TTTGAMEINFO");
		// Intelligent Bob reaches the game as MINIMAX, with Bob's name as player 2.
		assertEquals(TTTAIEnum.MINIMAX, t.getAiVersion());
		assertEquals(bob, t.getNamePlayer2());

		GameReversiInitActivity rev = init(GameReversiInitActivity.class, 1);
		SeekBar bar = (SeekBar) rev.findViewById(R.id.seekBar_reversiEnemySkill);
		// Progress runs from 0 to 4 and the level shown is progress + 1: the default reads level
		// 3, and progress 4 gives level 5, LEVEL5 and the reversiAI5 name.
		assertEquals(4, bar.getMax());
		assertTrue(text(rev, R.id.tv_reversi_enemyskill2).startsWith(rev.getString(R.string.level) + " 3"));
		bar.setProgress(4);
		assertTrue(text(rev, R.id.tv_reversi_enemyskill2).startsWith(rev.getString(R.string.level) + " 5"));
		ReversiGameInfo r = (ReversiGameInfo) go(rev, R.id.button_goReversi, GameReversiActivity.class, "REVERSIGAMEINFO");
		assertEquals(ReversiAILevel.LEVEL5, r.getAiLevel());
		assertEquals(rev.getString(R.string.reversiAI5), r.getNamePlayer2());

		GameChessInitActivity chess = init(GameChessInitActivity.class, 2);
		// Row 3 stays hidden until options are ticked; after both checkboxes are ticked, rows 3
		// and 4 show.
		assertEquals(View.GONE, chess.findViewById(R.id.gameInfo3).getVisibility());
		chess.findViewById(R.id.checkbox_beginnersmode).performClick();
		chess.findViewById(R.id.checkbox_kingsstate).performClick();
		assertEquals(View.VISIBLE, chess.findViewById(R.id.gameInfo3).getVisibility());
		assertEquals(View.VISIBLE, chess.findViewById(R.id.gameInfo4).getVisibility());
		// Beginner mode ticked on the screen reaches ChessGameInfo.
		assertTrue(((ChessGameInfo) go(chess, R.id.button_goChess, GameChessActivity.class, "CHESSGAMEINFO")).isBeginnerMode());
	}

	@Test
	public void battleshipCountsStayWithinTheirLimitsAndNeedOneShip() {
		GameBSInitActivity bs = init(GameBSInitActivity.class, 1);
		int[] count = { R.id.ship1count, R.id.ship2count, R.id.ship3count, R.id.ship4count, R.id.ship5count };
		int[] plus = { R.id.button_ship1Plus, R.id.button_ship2Plus, R.id.button_ship3Plus, R.id.button_ship4Plus, R.id.button_ship5Plus };
		int[] minus = { R.id.button_ship1Minus, R.id.button_ship2Minus, R.id.button_ship3Minus, R.id.button_ship4Minus, R.id.button_ship5Minus };
		// The defaults are 5x, 4x, 3x, 2x and 1x for ships 1 to 5, which makes 15 ships.
		for (int i = 0; i < 5; i++) assertEquals((5 - i) + "x", text(bs, count[i]));
		bs.findViewById(plus[4]).performClick(); // 15 ships: no more
		assertEquals("1x", text(bs, count[4]));
		// Three minuses on ship 1 bring the total down to 12, so there is room for more ships.
		for (int i = 0; i < 3; i++) bs.findViewById(minus[0]).performClick();
		// Of the three pluses on ship 5, only the first one counts, taking it from 1x to 2x; the
		// other two are refused.
		for (int i = 0; i < 3; i++) bs.findViewById(plus[4]).performClick(); // at most 2 of the longest
		assertEquals("2x", text(bs, count[4]));

		// Six minuses on each type is more than any count holds, so every count is pushed to its
		// floor; ship 1 reads 0x, not a negative number.
		for (int i = 0; i < 5; i++) for (int k = 0; k < 6; k++) bs.findViewById(minus[i]).performClick();
		assertEquals("0x", text(bs, count[0]));
		// With no ships at all, start is refused and the screen explains why in a dialog.
		assertNull(go(bs, R.id.button_goBS, GameBSActivity.class, "BSGAMEINFO"));
		assertEquals(bs.getString(R.string.bsAtLeastOneShip), dialogText());
		bs.findViewById(plus[2]).performClick();
		BSGameInfo info = (BSGameInfo) go(bs, R.id.button_goBS, GameBSActivity.class, "BSGAMEINFO");
		// One ship 3 gives boatsToSet {0, 0, 1, 0, 0}; index i holds the count for ship i + 1.
		assertArrayEquals(new int[] { 0, 0, 1, 0, 0 }, info.getBoatsToSet());
	}

	@Test
	public void secondNameOnOneScreenCanChangeButNotToTheFirst() {
		GameC4InitActivity c4 = init(GameC4InitActivity.class, 2);
		// A two-player game shows the button for changing the second name.
		assertEquals(View.VISIBLE, c4.findViewById(R.id.button_changePlayer2Name).getVisibility());
		// The same name as player 1 is accepted into the label, but the check comes at start,
		// which refuses with sameNamesError.
		rename(c4, "Alice");
		assertEquals(c4.getString(R.string.player2) + "\n  Alice", text(c4, R.id.player2Info));
		assertNull(go(c4, R.id.button_goC4, GameC4Activity.class, "C4GAMEINFO"));
		assertEquals(c4.getString(R.string.sameNamesError), dialogText());
		rename(c4, "Bob");
		// Once the names differ, the game starts with Bob as player 2.
		assertEquals("Bob", go(c4, R.id.button_goC4, GameC4Activity.class, "C4GAMEINFO").getNamePlayer2());
	}

	private static void rename(Activity a, String name) {
		a.findViewById(R.id.button_changePlayer2Name).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.nameinput_edittext)).setText(name);
		d.findViewById(R.id.nameinput_ok).performClick();
	}

	@Test
	public void gameResultShowsWithTimeAndWinsThenStartAgainBringsTheInitViewBack() {
		// Game services are switched on for this test only; the @Before method turns them off.
		BaseActivity.setUSEGOOGLEGAMESERVICES(true);
		GameTTTInitActivity a = init(GameTTTInitActivity.class, 1);
		a.findViewById(R.id.button_goTTT).performClick();
		// The started intent is kept, so all four results below are delivered against the same
		// request.
		Intent game = shadowOf(a).getNextStartedActivity();
		String ttt = a.getString(R.string.tictactoe);

		result(a, game, GameEnding.PLAYER1_WON, 75, true);
		assertEquals(View.GONE, a.findViewById(R.id.sv_initView).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.sv_resultView).getVisibility());
		assertEquals(a.getString(R.string.youWon), text(a, R.id.resultTextView1));
		// 75 seconds is shown as 1m 15s, from 75 = 60 + 15.
		assertEquals(a.getString(R.string.time) + ": 1m 15s", text(a, R.id.resultTextView2));
		// The first win makes the wins-until-now count 1.
		assertEquals(a.getString(R.string.wonUntilNow, "1", ttt), text(a, R.id.resultTextView3));

		result(a, game, GameEnding.PLAYER2_WON, 30, false);
		assertEquals(a.getString(R.string.youLost), text(a, R.id.resultTextView1));
		// A loss leaves the win count at 1.
		assertEquals(a.getString(R.string.wonUntilNow, "1", ttt), text(a, R.id.resultTextView3));
		result(a, game, GameEnding.DRAW, 30, false);
		assertEquals(a.getString(R.string.draw), text(a, R.id.resultTextView1));
		// After a draw the time line is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.resultTextView2).getVisibility());
		result(a, game, GameEnding.ABORT, 30, false);
		assertEquals(a.getString(R.string.abortGame), text(a, R.id.resultTextView1));

		// Start again swaps the result view back to the options view.
		a.findViewById(R.id.button_startAgain).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.sv_initView).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.sv_resultView).getVisibility());
	}

	private static void result(Activity a, Intent game, GameEnding end, int seconds, boolean won) {
		// The result carries game number 1 with the given ending, the time in seconds and the won
		// flag.
		Intent data = new Intent().putExtra("GAMERESULT", new PGCGameResult(1, end, seconds, won));
		shadowOf(a).receiveResult(game, Activity.RESULT_OK, data);
	}
}
