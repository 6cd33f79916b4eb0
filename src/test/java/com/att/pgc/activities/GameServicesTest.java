/*
 * Robolectric tests of how won Connect Four games reach the Play Games achievements and
 * leaderboard, how the mode picker's menu opens the achievements and leaderboard screens, and how
 * switching game services on is stored. The static helpers c4Init and winAGame build the Connect
 * Four init screen and hand it back a won game; they are public so other test classes can reuse
 * them. c4Steps and c4Leaderboard read the stored state back through the Games API using the
 * shared client. Both idle the main looper so that the result callbacks have run before they
 * return a value. Every test begins with FreshProcess.start(), called from the @Before method.
 */
package com.att.pgc.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.att.pgc.FreshProcess;
import com.att.pgc.R;
import com.att.pgc.activities.gameactivities.c4.GameC4InitActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.objects.PGCGameResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
	/**
	 * The application context used by every helper here; prefs is its default SharedPreferences,
	 * where the tests read the win count and the game services choice.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * A client built directly on the context; only c4Steps and c4Leaderboard use it, to read
	 * achievements and scores back.
	 */
	private final GoogleApiClient service = new GoogleApiClient(app);

	@Before
	public void fresh()
	{
		FreshProcess.start();
	}

	/** Connect Four's init screen against the AI, as the game picker starts it. */
	public static ActivityController<GameC4InitActivity> c4Init()
	{
		Context app = RuntimeEnvironment.getApplication();
		// Player 1 is stored as "Alice" before the screen is built, so the screen starts with a
		// known name.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PLAYERNAME", "Alice").commit();
		// GameData(SINGLE, 1) is the extra a one-player game against the AI arrives with.
		Intent in = new Intent(app, GameC4InitActivity.class).putExtra("GAMEDATA", new GameData(ConnectionMode.SINGLE, 1));
		ActivityController<GameC4InitActivity> init = Robolectric.buildActivity(GameC4InitActivity.class, in).setup();
		// setup() runs create, start and resume; idling then runs any posted main-thread work
		// before the controller is handed back.
		shadowOf(Looper.getMainLooper()).idle();
		return init;
	}

	/** Taps start, lets the game cover the screen, and comes back with a won game. */
	public static void winAGame(ActivityController<GameC4InitActivity> init)
	{
		GameC4InitActivity act = init.get();
		act.findViewById(R.id.button_goC4).performClick();
		// The start button launches the game for a result, and the shadow records that intent so
		// the result can be delivered against it.
		Intent game = shadowOf(act).getNextStartedActivityForResult().intent;
		// Pausing, stopping and restarting mimics the game covering the init screen, so the result
		// reaches a stopped activity, as it would on a device.
		init.pause().stop().restart();
		// The result is a Connect Four win for player 1, taking 42 seconds, with the won flag set.
		shadowOf(act).receiveResult(game, Activity.RESULT_OK,
				new Intent().putExtra("GAMERESULT", new PGCGameResult(PGCGame.Connect4.getNo(), GameEnding.PLAYER1_WON, 42, true)));
		// Resuming after the result brings the screen back to the foreground in the order a real
		// return follows.
		init.resume();
	}

	private int[] c4Steps()
	{
		final Map<String, Integer> steps = new HashMap<String, Integer>();
		// The true argument asks for a reload rather than cached data; the map is filled only
		// inside the callback.
		Games.Achievements.load(service, true).setResultCallback(result -> {
			for (Achievement a : result.getAchievements())
				steps.put(a.getAchievementId(), a.getCurrentSteps());
		});
		// The callback runs only once the looper is idled; without this step the map stays empty,
		// steps.get returns null, and unboxing that null into the int array throws
		// NullPointerException.
		shadowOf(Looper.getMainLooper()).idle();
		PGCGame c4 = PGCGame.Connect4;
		// The order is the 10, 100 and 1000 achievements, and the test compares the three
		// positions one by one.
		return new int[] { steps.get(app.getString(c4.getAchievement10())), steps.get(app.getString(c4.getAchievement100())),
				steps.get(app.getString(c4.getAchievement1000())) };
	}

	private long c4Leaderboard()
	{
		// A one-element array lets the lambda write the score; -1 remains if the callback never
		// runs.
		final long[] best = { -1 };
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(service, app.getString(R.string.leaderboard_connect_4), 2, 0)
				.setResultCallback(result -> best[0] = result.getScore().getRawScore());
		shadowOf(Looper.getMainLooper()).idle();
		return best[0];
	}

	@Test
	public void wonGamesStepTheAchievements_everyFifthWinGoesToTheLeaderboard()
	{
		// Nine wins are stored already, so the next won game is the tenth.
		prefs.edit().putInt(PGCGame.getKey(PGCGame.Connect4), 9).commit();
		int[] before = c4Steps();
		ActivityController<GameC4InitActivity> init = c4Init();

		winAGame(init);
		// After the tenth win, each of the three achievements has moved up by exactly one step.
		assertArrayEquals(new int[] { before[0] + 1, before[1] + 1, before[2] + 1 }, c4Steps());
		// The win count of 10 reaches the leaderboard, since 10 is a multiple of five.
		assertEquals(10, c4Leaderboard());
		assertEquals(app.getString(R.string.wonUntilNow, "10", app.getString(R.string.connect4)),
				InitScreensTest.text(init.get(), R.id.resultTextView3));

		// The eleventh win takes the stored count from 10 to 11.
		winAGame(init);
		// Only the 100 and 1000 achievements step again; the 10 achievement stays at before[0] +
		// 1.
		assertArrayEquals(new int[] { before[0] + 1, before[1] + 2, before[2] + 2 }, c4Steps());
		// 11 is not a multiple of five, so the leaderboard still holds 10.
		assertEquals(10, c4Leaderboard());
		assertEquals(11, prefs.getInt(PGCGame.getKey(PGCGame.Connect4), -1));
		// Each game's 100 and 1000 achievement resources must end in _pro and _master; the game's
		// name becomes the failure message.
		for (PGCGame g : PGCGame.values())
		{
			assertTrue(g.name(), app.getResources().getResourceEntryName(g.getAchievement100()).endsWith("_pro"));
			assertTrue(g.name(), app.getResources().getResourceEntryName(g.getAchievement1000()).endsWith("_master"));
		}
	}

	@Test
	public void menuOpensAchievements_andAGamesLeaderboardAfterANoticeTheFirstTime()
	{
		ActivityController<ModePickerActivity> picker = Robolectric.buildActivity(ModePickerActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ModePickerActivity act = picker.get();
		shadowOf(act).clickMenuItem(R.id.menu_achievements);
		// The achievements item starts the library's show-achievements screen for a result.
		assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, shadowOf(act).getNextStartedActivityForResult().intent.getAction());

		shadowOf(act).clickMenuItem(R.id.menu_leaderboards);
		// The leaderboard dialog holds one row per game, ordered by getNo(), which starts at 1;
		// that is why the row index is getNo() - 1.
		LinearLayout games = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leaderboards_container);
		assertEquals(PGCGame.values().length, games.getChildCount());
		games.getChildAt(PGCGame.Chess.getNo() - 1).performClick();
		// The first leaderboard tap starts nothing; it shows a notice first.
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		assertEquals(act.getString(R.string.dontSpamGoogleServers), InitScreensTest.dialogText());
		// Dismissing the notice then starts the chess leaderboard that was tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonDismiss).performClick();
		assertEquals(act.getString(R.string.leaderboard_chess),
				shadowOf(act).getNextStartedActivityForResult().intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		// A second tap opens the Reversi leaderboard straight away, with no notice.
		games.getChildAt(PGCGame.Reversi.getNo() - 1).performClick();
		assertEquals(act.getString(R.string.leaderboard_reversi),
				shadowOf(act).getNextStartedActivityForResult().intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

		// Once the picker is stopped, the same menu item shows the connection error dialog instead
		// of starting a screen.
		picker.pause().stop();
		shadowOf(act).clickMenuItem(R.id.menu_achievements);
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		assertEquals(act.getString(R.string.errorConnectingGoogleGameServices), InitScreensTest.dialogText());
	}

	@Test
	public void withGameServicesOffTheirItemsHide_turningThemOnIsStoredAndRestartsTheApp()
	{
		// Services are switched off before the picker is built, so its menu is created without the
		// two items.
		BaseActivity.setUSEGOOGLEGAMESERVICES(false);
		ModePickerActivity act = MenuTest.modePicker();
		assertFalse(act.menu.findItem(R.id.menu_achievements).isVisible());
		assertFalse(act.menu.findItem(R.id.menu_leaderboards).isVisible());

		shadowOf(act).clickMenuItem(R.id.menu_gameservices);
		// OK in the services dialog stores "1" under GOOGLEGAMESERVICES and then shows the restart
		// notice.
		ShadowDialog.getLatestDialog().findViewById(R.id.useGoogleGS_OK).performClick();
		assertEquals("1", prefs.getString("GOOGLEGAMESERVICES", null));
		assertEquals(act.getString(R.string.appNeedsRestart), InitScreensTest.dialogText());
		// Dismissing the notice relaunches the launch screen with FLAG_ACTIVITY_CLEAR_TOP, which
		// removes the activities above it in the task.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonDismiss).performClick();
		Intent relaunch = shadowOf(act).getNextStartedActivity();
		assertEquals(PGCLaunchActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
