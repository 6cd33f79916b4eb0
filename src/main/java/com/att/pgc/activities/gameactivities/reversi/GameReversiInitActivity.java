/*
 * Runs the Reversi setup screen, where the players are chosen before a match starts. onCreate
 * shows player 1's name, and in Bluetooth or Wi-Fi mode it also registers a receiver and listener
 * on the shared connector. In VSAI mode a seek bar picks the AI level, whose name becomes player
 * 2. In network mode, an incoming IAM message fills in player 2 and marks the game ready, and
 * onStart asks the peer to identify itself while the game is not ready. The go button packs a
 * ReversiGameInfo under "REVERSIGAMEINFO" and starts GameReversiActivity for a result. finish
 * unregisters the receiver.
 */
package com.att.pgc.activities.gameactivities.reversi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.GameActivity;
import com.att.pgc.activities.GameInitActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.reversi.ai.ReversiAILevel;
import com.att.pgc.games.reversi.logic.ReversiGameInfo;
import com.att.pgc.games.reversi.logic.ReversiStrings;
import com.att.pgc.objects.AvailableSkin;

import java.util.HashSet;
import java.util.Set;

public class GameReversiInitActivity extends GameInitActivity implements PGCListener {

	private ReversiGameInfo info;
	private ReversiAILevel chosenAILevel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		setContentView(R.layout.layout_reversi_init);
		changeActionBar(getString(R.string.reversi), AvailableSkin.LIGHT);

		startAdmob();
		
		// The string map is cleared and refilled before any game text is needed, so it holds only
		// Reversi strings for the current locale.
		putNeededStringstoMap();

		yourself = readPrefs("PLAYERNAME");
		namePlayer1 = yourself;
		TextView tv = (TextView) findViewById(R.id.player1Info);
		String s = getString(R.string.player1) + "\n  " + namePlayer1;
		// The receiver is only registered when both the connection mode and the game mode agree on
		// the transport, so other combinations show the name with no address line.
		if(connectionMode == ConnectionMode.BLUETOOTH && mode == GameMode.NETWORK_BT)
			s += bluetooth();
		if(connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF)
			s += wlan();
		tv.setText(s);

		Button goButton = (Button) findViewById(R.id.button_goReversi);
		changeButtonFontETC(goButton);
		goButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing happens until checkStartRdy passes. The info is then sent to the peer
				// before the local game activity is started.
				if(checkStartRdy()) {
					info = new ReversiGameInfo(true, yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, mode, chosenAILevel);
					sendIf2PlayerNetworkGame(info);

					Intent in = new Intent(GameReversiInitActivity.this, GameReversiActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("REVERSIGAMEINFO", info);
					in.putExtras(b);
					
					showInterstitial = true;
					startActivityForResult(in, CODE_FOR_RESULT);
				}
			}
		});

		// The AI controls are shown, and the default level set, only in VSAI mode, so
		// chosenAILevel stays null otherwise.
		if(mode == GameMode.VSAI) {
			findViewById(R.id.ll_reversiAgainstAI).setVisibility(View.VISIBLE);
			changeFont("fonts/Augusta.ttf", R.id.tv_reversi_enemyskill, Color.WHITE, Color.YELLOW);
			changeFont("fonts/Augusta.ttf", R.id.tv_reversi_enemyskill2, Color.WHITE, Color.YELLOW);
			setSeekbar();
		}

		setFonts();

		init(true);

		changeFont("fonts/Augusta.ttf", R.id.gameInfo1, Color.WHITE, Color.RED);
		changeFont("fonts/Augusta.ttf", R.id.gameInfo2, Color.WHITE, Color.RED);
		changeFont("fonts/Augusta.ttf", R.id.player1Info, Color.WHITE, Color.GREEN);
		changeFont("fonts/Augusta.ttf", R.id.player2Info, Color.WHITE, Color.BLUE);
	}

	private void setSeekbar() {
		final TextView levelText = (TextView) findViewById(R.id.tv_reversi_enemyskill2);
		// Level 3 matches the seek bar's starting progress of 2, because levels are progress + 1.
		// The listener is attached after setProgress, so this initial state is written by hand,
		// not by the callback.
		chosenAILevel = ReversiAILevel.levelFromNo(3);
		setLevelText(levelText);
		namePlayer2 = getString(chosenAILevel.getName());
		setPlayer2(namePlayer2);

		SeekBar sb = (SeekBar) findViewById(R.id.seekBar_reversiEnemySkill);
		sb.setProgress(2);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Example: progress 0 gives level 1, progress 4 gives level 5. Player 2's label
				// follows the chosen level's name.
				chosenAILevel = ReversiAILevel.levelFromNo(progress + 1);
				setLevelText(levelText);
				namePlayer2 = getString(chosenAILevel.getName());
				setPlayer2(namePlayer2);
			}
		});
	}

	private void setLevelText(TextView levelText) {
		// The text reads as "<level> N  -  <calcTime>: Ts", using the level number and its time in
		// seconds.
		levelText.setText(getString(R.string.level) + " " + chosenAILevel.getLvl() + "  -  " + getString(R.string.calcTime) + ": " + chosenAILevel.getTime() + "s");
	}

	private void changeButtonFontETC(Button b) {
		b.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Augusta.ttf"));
		b.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
		b.setTextColor(Color.WHITE);
	}

	private String bluetooth() {
		// A new receiver is created with this activity as its listener, so messages from the
		// Bluetooth connector reach onMessageReceived. Player 1's address is the local adapter
		// name.
		receiver = new PGCReceiver();
		receiver.setListener(this);
		GameActivity.bluetoothConnector.addReceiver(receiver);
		GameActivity.bluetoothConnector.addConnectionListener(this);
		addressPlayer1 = GameActivity.bluetoothConnector.getmBluetoothAdapter().getName();
		return "\n  " + addressPlayer1;
	}

	private String wlan() {
		receiver = new PGCReceiver();
		receiver.setListener(this);
		GameActivity.wlanConnector.addPGCReceiver(receiver);
		GameActivity.wlanConnector.addConnectionListener(this);
		addressPlayer1 = GameActivity.wlanConnector.getOwnAddress();
		return "\n  " + addressPlayer1;
	}

	private void setFonts() {
		// Each button is styled only if the current layout contains it. Lookups that return null
		// are skipped.
		Button b = (Button) findViewById(R.id.button_goTTT);
		if(b != null) {
			b.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Augusta.ttf"));
			b.setShadowLayer(0.5f, 0.5f, 0.5f, Color.RED);
		}
		b = (Button) findViewById(R.id.button_startAgain);
		if(b != null)
			changeButtonFontETC(b);
		b = (Button) findViewById(R.id.button_hideAds);
		if(b != null)
			changeButtonFontETC(b);
	}


	@Override
	public void finish() {
		super.finish();

		// The receiver is removed from whichever connector it was added to, so this activity stops
		// getting messages after it closes.
		if(connectionMode == ConnectionMode.BLUETOOTH)
			GameActivity.bluetoothConnector.removeReceiver(receiver);
		if(connectionMode == ConnectionMode.WIFI)
			GameActivity.wlanConnector.removeReceiver(receiver);
	}


	@Override
	protected void onStart() {
		super.onStart();

		// While no opponent has identified itself, each start sends an identify request over the
		// active connection, so the peer can answer with its name.
		if(!isRdyToStart()) {
			if(connectionMode == ConnectionMode.BLUETOOTH)
				GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
			if(connectionMode == ConnectionMode.WIFI)
				GameActivity.wlanConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
		}
	}
	

	private void putNeededStringstoMap() {
		// in German these strings get a leading blank
		Set<Integer> blanksBefore = new HashSet<Integer>();
		blanksBefore.add(R.string.turnToTake);
		blanksBefore.add(R.string.turnToMove);
		blanksBefore.add(R.string.turnToPlace);
		
		// The language code is read once and reused after that. Example: with "de", turnToTake is
		// stored as " " + its text, while strings outside blanksBefore are stored unchanged.
		if(locale == null)
			locale = getResources().getConfiguration().locale.getLanguage();

		PGCStrings.clear();
		for(Integer i:ReversiStrings.neededStrings())
			if("de".equals(locale) && blanksBefore.contains(i))
				PGCStrings.add(i, " " + getString(i));
			else
				PGCStrings.add(i, getString(i));
	}


	private void setPlayer2(String name) {
		TextView tv = (TextView) findViewById(R.id.player2Info);
		String s = getString(R.string.player2) + "\n  " + name;
		// In network modes the opponent's address is read again from the connector on every call
		// and stored in addressPlayer2, which the go button passes on.
		if(connectionMode == ConnectionMode.BLUETOOTH) {
			addressPlayer2 = GameActivity.bluetoothConnector.getConnectedDeviceName();
			s += "\n  " + addressPlayer2;
		}
		if(connectionMode == ConnectionMode.WIFI) {
			addressPlayer2 = GameActivity.wlanConnector.getEnemyAddress();
			s += "\n  " + addressPlayer2;
		}
		tv.setText(s);
	}

	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// Only IAM messages change player 2. Every message is then checked for the opponent
		// leaving, and true is always returned.
		if(GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.IAM) {
			namePlayer2 = GlobalCommunication.getName(msg);
			setPlayer2(namePlayer2);
			readyToStart(namePlayer2);
		}

		checkIfEnemyLeft(msg);
		return true;
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		// A null device means the link in that mode is gone. The screen then closes, and finish
		// unregisters the receiver.
		if(mode == ConnectionMode.BLUETOOTH && device == null)
			finish();
		if(mode == ConnectionMode.WIFI && device == null)
			finish();
	}

	@Override
	public int getGameNo() {
		return PGCGame.Reversi.getNo();
	}
	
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
		return "fonts/Augusta.ttf";
	}

	@Override
	public String getAiName() {
		// In VSAI mode this is the name of the chosen AI level, set by the seek bar.
		return namePlayer2;
	}

}
