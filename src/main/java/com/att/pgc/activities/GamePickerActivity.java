/*
 * Lets the user pick one of seven games from a horizontally swiping pager, then starts that game's
 * setup screen with the same GameData that launched this activity. onCreate reads GameData, shows
 * the connection mode and player count, and in Bluetooth or WiFi mode registers a PGCReceiver and
 * connection listener on the shared static connector in GameActivity before sending the
 * iChooseGame message. initPager shows the first game's details through gameSet, and startAgame
 * runs checkConfig before launching one of seven init activities. A missing connector, a failed
 * Bluetooth send or a state change with a null device ends in finish, which also removes the
 * receiver.
 */
package com.att.pgc.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.gameactivities.bs.GameBSInitActivity;
import com.att.pgc.activities.gameactivities.c4.GameC4InitActivity;
import com.att.pgc.activities.gameactivities.checkers.GameCheckersInitActivity;
import com.att.pgc.activities.gameactivities.chess.GameChessInitActivity;
import com.att.pgc.activities.gameactivities.nmm.GameNMMInitActivity;
import com.att.pgc.activities.gameactivities.reversi.GameReversiInitActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTInitActivity;
import com.att.pgc.activities.gamepicker.GPPagerAdapter;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCListener;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.CallBackFromDialog;
import com.att.pgc.objects.PGCActivity;

public class GamePickerActivity extends ReceiveGameStartActivity implements CallBackFromDialog, PGCListener
{

	private ViewPager pager;
	private GPPagerAdapter adapter;
	public static final float BIG_SCALE = 1.0f;
	public static final float SMALL_SCALE = 0.8f;
	public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	/**
	 * Matches the seven games startAgame can launch.
	 */
	public static final int GAMECOUNT = 7;
	public static final int FIRST_PAGE = 0;

	/**
	 * Handed on unchanged to every game init activity under the same "GAMEDATA" key read in
	 * onCreate.
	 */
	private GameData gameData;
	/**
	 * Cached so finish and onMessageReceived can tell removeReceiver and msgReceived which
	 * connector is in use.
	 */
	private ConnectionMode mode;
	/**
	 * Stays null in SINGLE mode or when the connector is missing, and finish passes it to
	 * removeReceiver in every case.
	 */
	private PGCReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_gamepicker);

		// Bundle holen
		gameData = (GameData) getIntent().getExtras().getSerializable("GAMEDATA");

		// Without game data nothing can be shown, so the activity closes before any connection or
		// view setup.
		if (gameData == null)
		{
			finish();
			return;
		}

		mode = gameData.getConnectionMode();

		// Ad einbauen
		startAdmob();

		// Check damit man nicht über den zweiten screen disconnected ist!
		if (gameData.getConnectionMode() == ConnectionMode.BLUETOOTH)
		{
			// prüfen ob verbindung noch steht
			if (GameActivity.bluetoothConnector == null)
			{
				// This activity is the dialog callback, and the GamePickerActivity tag makes
				// doAfterDialogClose finish it once the dialog closes.
				showFancyDialogStd(this, R.string.error, R.string.unfortunatelyConnectionLost, this,
						PGCActivity.GamePickerActivity);
			}
			else
			{
				// This activity is the receiver's listener, so messages arriving on the connector
				// can reach this screen.
				receiver = new PGCReceiver();
				receiver.setListener(this);
				GameActivity.bluetoothConnector.addReceiver(receiver);
				GameActivity.bluetoothConnector.addConnectionListener(this);

				// Sent only after the receiver is registered, so any reply can already be handled;
				// a false result is treated like a lost connection.
				boolean sent = GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.iChooseGame());
				if (!sent)
				{
					showFancyDialogStd(this, R.string.error, R.string.unfortunatelyConnectionLost, this,
							PGCActivity.GamePickerActivity);
				}
			}
		}
		// Check damit man nicht über den zweiten screen disconnected ist!
		if (gameData.getConnectionMode() == ConnectionMode.WIFI)
		{
			// prüfen ob verbindung noch steht
			if (GameActivity.wlanConnector == null)
			{
				showFancyDialogStd(this, R.string.error, R.string.unfortunatelyConnectionLost, this,
						PGCActivity.GamePickerActivity);
			}
			else
			{
				receiver = new PGCReceiver();
				receiver.setListener(this);
				GameActivity.wlanConnector.addPGCReceiver(receiver);
				GameActivity.wlanConnector.addConnectionListener(this);

				GameActivity.wlanConnector.sendMessage(GlobalCommunication.iChooseGame());
			}
		}

		putModeToScreen();

		initPager();
	}

	private void initPager()
	{
		pager = (ViewPager) findViewById(R.id.myviewpager);

		AvailableSkin skin = getSkin();

		adapter = new GPPagerAdapter(this, getSupportFragmentManager(), skin);
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(adapter);
		pager.setCurrentItem(FIRST_PAGE);

		// Ten is above the seven game pages, so every page stays alive and none is rebuilt while
		// swiping.
		pager.setOffscreenPageLimit(10);

		// überlappend!!
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int widthOfGamePickImage = 200;
		float displayWidth = metrics.widthPixels;
		float displayDens = metrics.density;

		// Worked example: 200 dp at density 2.0 is 400 px; on a 1080 px wide screen widthLeft is
		// 680, so a margin of -680 pulls the neighbouring pages into view beside the current one.
		float realWidthOfImage = widthOfGamePickImage * displayDens;
		float widthLeft = displayWidth - realWidthOfImage;

		pager.setPageMargin((int) -widthLeft);

		// Fills the explanation texts for the first page, since no page change has happened yet.
		gameSet(FIRST_PAGE);

	}

	// wichtig zum start des Fragments in den ersten Text packen
	public void gameSet(int i)
	{
		// GAMEXPLANATION
		PGCGame game = PGCGame.fromNo(i + 1);

		// Page i maps to game number i + 1 above, so FIRST_PAGE 0 shows game 1; the two texts
		// below get a check or cross drawable on their right side.
		TextView tv = (TextView) findViewById(R.id.textview_gp_gamexplanation1);
		tv.setText(R.string.playableAgainstAI);
		if (game.isHasAi())
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		}
		else
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
		}

		tv = (TextView) findViewById(R.id.textview_gp_gamexplanation2);
		tv.setText(R.string.playableOnSameScreen);
		if (game.isPlayableOnSameScreen())
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		}
		else
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
		}

		// GameRules
		tv = (TextView) findViewById(R.id.textview_gp_gamerules);
		// Each call replaces the click listener, so the rules link always opens the page of the
		// game shown last.
		final String url = getString(game.getWiki());
		tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Gamerules öffnen...
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// ACTION_VIEW hands the URL to whatever app handles it, usually a browser.
				startActivity(browserIntent);
			}
		});
	}

	/**
	 * Other connection modes leave the image unchanged, and any player count other than 1 shows
	 * the two-player text.
	 */
	private void putModeToScreen()
	{
		ImageView iv = (ImageView) findViewById(R.id.iv_gp_connectionmode);

		if (gameData.getConnectionMode() == ConnectionMode.BLUETOOTH)
		{
			iv.setImageResource(R.drawable.bluetooth48);
		}
		else if (gameData.getConnectionMode() == ConnectionMode.WIFI)
		{
			iv.setImageResource(R.drawable.wlan48);
		}
		else if (gameData.getConnectionMode() == ConnectionMode.SINGLE)
		{
			iv.setImageResource(R.drawable.samescreen48);
		}

		TextView tv = (TextView) findViewById(R.id.textview_gp_playercount);
		if (gameData.getPlayerCount() == 1)
		{
			tv.setText(R.string.oneplayer);
		}
		else
		{
			tv.setText(R.string.twoplayer);
		}

		// onResume runs after onCreate, so setFonts in loadSkin overwrites this shadow and colour
		// with the skin's values.
		tv.setShadowLayer(0.5f, 0.5f, 0.5f, Color.RED);
		tv.setTextColor(Color.WHITE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reapplied on every resume, so skin changes made on another screen show up on return.
		loadSkin();
	}

	/**
	 * Prüft ob eine bestimmte config für das gegebene Spiel überhaupt zulässig
	 * ist.
	 */
	private boolean checkConfig(PGCGame game, boolean showToast)
	{
		int playerCount = gameData.getPlayerCount();
		ConnectionMode connectionMode = gameData.getConnectionMode();

		// Example: SINGLE mode with 2 players and a game not playable on one screen is rejected;
		// in Bluetooth or WiFi mode neither check applies and the method returns true.
		if (connectionMode == ConnectionMode.SINGLE && !game.playableOnSameScreen() && playerCount == 2)
		{
			if (showToast)
				showFancyDialog(this, R.string.error, R.drawable.error,
						R.string.cannotBePlayedOnTheSamgeScreen, "fonts/JPfont.ttf");
			return false;
		}
		// SINGLE mode with one player needs an AI opponent, otherwise the game cannot start.
		if (connectionMode == ConnectionMode.SINGLE && playerCount == 1 && !game.hasAi())
		{
			if (showToast)
				showFancyDialog(this, R.string.error, R.drawable.error, R.string.noAI,
						"fonts/JPfont.ttf");
			return false;
		}

		return true;
	}

	/**
	 * Takes the game number directly, unlike gameSet's page index, so callers pass page + 1.
	 */
	public void startAgame(int game)
	{
		startAgame(PGCGame.fromNo(game));
	}

	public void startAgame(PGCGame game)
	{
		// A failed check has already shown its dialog, so nothing is started; a game without a
		// branch below throws.
		if (checkConfig(game, true))
		{
			if (game == PGCGame.TicTacToe)
				startTTT();
			else if (game == PGCGame.Connect4)
				startCF();
			else if (game == PGCGame.Battleship)
				startBS();
			else if (game == PGCGame.Chess)
				startChess();
			else if (game == PGCGame.NineMensMorris)
				startNineMensMorris();
			else if (game == PGCGame.Checkers)
				startCheckers();
			else if (game == PGCGame.Reversi)
				startReversi();
			else
				throw new IllegalStateException("GAME " + game + " noch nicht geeadded");
		}
	}

	/**
	 * Each start method follows this pattern and leaves this activity in the back stack beneath
	 * the init screen.
	 */
	private void startCF()
	{
		Intent in = new Intent(this, GameC4InitActivity.class);
		in.putExtra("GAMEDATA", gameData);
		startActivity(in);
	}

	private void startChess()
	{
		Intent in = new Intent(this, GameChessInitActivity.class);
		in.putExtra("GAMEDATA", gameData);
		startActivity(in);
	}

	private void startNineMensMorris()
	{
		Intent in = new Intent(this, GameNMMInitActivity.class);
		in.putExtra("GAMEDATA", gameData);
		startActivity(in);
	}

	private void startCheckers()
	{
		Intent in = new Intent(this, GameCheckersInitActivity.class);
		in.putExtra("GAMEDATA", gameData);
		startActivity(in);
	}

	private void startReversi()
	{
		Intent in = new Intent(this, GameReversiInitActivity.class);
		in.putExtra("GAMEDATA", gameData);
		startActivity(in);
	}

	private void startTTT()
	{
		Intent in = new Intent(this, GameTTTInitActivity.class);
		in.putExtra("GAMEDATA", gameData);
		startActivity(in);
	}

	private void startBS()
	{
		Intent in = new Intent(this, GameBSInitActivity.class);
		in.putExtra("GAMEDATA", gameData);
		startActivity(in);
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device)
	{
		// A network mode with no device means the link dropped, so the screen closes; SINGLE mode
		// is ignored.
		if ((mode == ConnectionMode.BLUETOOTH || mode == ConnectionMode.WIFI) && device == null)
		{
			finish();
		}
	}

	@Override
	public void loadSkin()
	{
		// Sets the title, divider colour, fonts and background from the current skin; a skin
		// without a branch below keeps the existing background.
		AvailableSkin skin = getSkin();

		changeActionBar(getString(R.string.pickyourgame), 30, skin, null);

		(findViewById(R.id.trenner1)).setBackgroundColor(skin.getTrennerColor());

		setFonts(skin);
		if (skin == AvailableSkin.LIGHT)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_light_main);
		}
		else if (skin == AvailableSkin.DARK)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_gamepicker);
		}
		else if (skin == AvailableSkin.BORING)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_boring);
		}
		else if (skin == AvailableSkin.PSYCHEDELIC)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_psych);
		}
		else if (skin == AvailableSkin.SPACE)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_space);
		}
		else if (skin == AvailableSkin.FIRE)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_fire);
		}
		else if (skin == AvailableSkin.DESERT)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_desert);
		}
		else if (skin == AvailableSkin.SNOW)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_snow);
		}
		else if (skin == AvailableSkin.BLACKANDWHITE)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_bandw);
		}
		else if (skin == AvailableSkin.WATER)
		{
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_water);
		}
	}

	/**
	 * Each view is null-checked, and a new typeface is built from the skin's asset path for each
	 * of the four texts.
	 */
	private void setFonts(AvailableSkin skin)
	{
		int fontColor = skin.getFontColor();
		int shadowColor = skin.getShadowColor();
		String font = skin.getFont();

		TextView tv = (TextView) findViewById(R.id.textview_gp_gamexplanation1);
		if (tv != null)
		{
			tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
			tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
			tv.setTextColor(fontColor);
		}

		tv = (TextView) findViewById(R.id.textview_gp_gamexplanation2);
		if (tv != null)
		{
			tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
			tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
			tv.setTextColor(fontColor);
		}

		tv = (TextView) findViewById(R.id.textview_gp_playercount);
		if (tv != null)
		{
			tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
			tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
			tv.setTextColor(fontColor);
		}

		tv = (TextView) findViewById(R.id.textview_gp_gamerules);
		if (tv != null)
		{
			tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
			tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
			tv.setTextColor(fontColor);
		}
	}

	@Override
	public void doAfterDialogClose(PGCActivity activity)
	{
		// Only dialogs tagged for this screen close it; other tags go to the inherited handling.
		if (activity == PGCActivity.GamePickerActivity)
		{
			finish();
		}
		else
		{
			super.doAfterDialogClose(activity);
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// Runs on every path that closes the screen, including the dialog callback and connection
		// loss, so the receiver is detached from the connector.
		removeReceiver(mode, receiver);
	}

	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled)
	{
		// Uses the mode cached in onCreate to let the shared handler pick the connector.
		return super.msgReceived(mode, msg, mainActionHandled);
	}

	public ViewPager getPager()
	{
		return pager;
	}

	@Override
	public void wlanConnectionDestroyed()
	{
	}

	/**
	 * Required by InterStitialActivity, which calls it after an interstitial closes or could not
	 * be shown; this screen does nothing then.
	 */
	@Override
	protected void adClosed()
	{
	}

	@Override
	public void updateUiAfterPremiumCheck(boolean hasFailure)
	{
	}
}
