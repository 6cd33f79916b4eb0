/*
 * Builds the TicTacToe setup screen and starts GameTTTActivity with a serialized TTTGameInfo when
 * the go button is pressed and checkStartRdy allows it. In Bluetooth or Wi-Fi network modes it
 * registers a PGCReceiver and a connection listener with the matching connector. While the game is
 * not ready, onStart asks the other side to identify itself. An IAM reply fills in player 2 and
 * calls readyToStart, and finish unregisters the receiver. In VSAI mode a radio group picks the AI
 * and its name, and the skin is reapplied on each resume.
 */
package com.att.pgc.activities.gameactivities.ttt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.att.pgc.games.ttt.ai.TTTAIEnum;
import com.att.pgc.games.ttt.logic.TTTGameInfo;
import com.att.pgc.games.ttt.logic.TTTStrings;
import com.att.pgc.objects.AvailableSkin;

/**
 * Setup screen for TicTacToe. Shows both players and, against the AI, the AI
 * chooser, and starts GameTTTActivity. Loads the skin on resume.
 */
public class GameTTTInitActivity extends GameInitActivity implements PGCListener {

	private TTTGameInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ttt_init);

		startAdmob();
		// Clears the shared string map and refills it with every resource id TTTStrings asks for,
		// so strings left by another game do not remain.
		putNeededStringstoMap();

		yourself = readPrefs("PLAYERNAME");

		namePlayer1 = yourself;
		TextView tv = (TextView) findViewById(R.id.player1Info);
		String s = getString(R.string.player1) + "\n  " + namePlayer1;

		// Both the connection mode and the game mode must match. The receiver is given this
		// activity as listener so that messages reach onMessageReceived.
		if (connectionMode == ConnectionMode.BLUETOOTH && mode == GameMode.NETWORK_BT) {
			receiver = new PGCReceiver();
			receiver.setListener(this);
			GameActivity.bluetoothConnector.addReceiver(receiver);

			GameActivity.bluetoothConnector.addConnectionListener(this);

			addressPlayer1 = GameActivity.bluetoothConnector.getmBluetoothAdapter().getName();
			s += "\n  " + addressPlayer1;
		}
		if (connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF) {

			s += wlan();
		}

		if (mode == GameMode.VSAI) {
			findViewById(R.id.ll_ttt_aichooser).setVisibility(View.VISIBLE);
			registerChangeListenerForAiChoser();
		}

		tv.setText(s);

		Button goButton = (Button) findViewById(R.id.button_goTTT);
		goButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (checkStartRdy()) {

					// ai stays null outside VSAI mode, and getChosenAi also returns null when no
					// AI button is checked.
					TTTAIEnum ai = null;

					if (mode == GameMode.VSAI) {
						ai = getChosenAi();

					}

					// namePlayer2 here is either the chosen AI's name or the name taken from an
					// IAM message. GameTTTActivity passes it to the AI as its name.
					info = new TTTGameInfo(true, yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, mode, ai);

					// The info is passed to sendIf2PlayerNetworkGame before the same object is
					// serialized into the intent below.
					sendIf2PlayerNetworkGame(info);

					Intent intent = new Intent(GameTTTInitActivity.this, GameTTTActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("TTTGAMEINFO", info);
					intent.putExtras(bundle);
					showInterstitial = true;
					startActivityForResult(intent, CODE_FOR_RESULT);
				}
			}
		});
		init(false);
	}

	/**
	 * Each choice updates both the player 2 label and namePlayer2. Any other checked id leaves
	 * both unchanged.
	 */
	private void registerChangeListenerForAiChoser() {

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_aiChoser);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == R.id.radiobutton_simplejoe) {
					setPlayer2(getString(R.string.ttt_ai_simpleJoe));
					namePlayer2 = getString(R.string.ttt_ai_simpleJoe);

				}
				if (checkedId == R.id.radiobutton_intelligentBob) {
					setPlayer2(getString(R.string.ttt_ai_intelligentBob));
					namePlayer2 = getString(R.string.ttt_ai_intelligentBob);

				}

			}

		});
	}

	/**
	 * The intelligent Bob button is checked first, mapping to MINIMAX, and Simple Joe maps to
	 * SIMPLE.
	 */
	private TTTAIEnum getChosenAi() {
		RadioButton bobButton = (RadioButton) findViewById(R.id.radiobutton_intelligentBob);
		if (bobButton.isChecked()) {
			return TTTAIEnum.MINIMAX;
		}

		RadioButton simpleJoeButton = (RadioButton) findViewById(R.id.radiobutton_simplejoe);
		if (simpleJoeButton.isChecked()) {
			return TTTAIEnum.SIMPLE;
		}

		return null;

	}

	/**
	 * This is the Wi-Fi counterpart of the Bluetooth block in onCreate. It returns the own address
	 * as a line to append to player 1's label.
	 */
	private String wlan() {
		receiver = new PGCReceiver();
		receiver.setListener(this);
		GameActivity.wlanConnector.addPGCReceiver(receiver);

		GameActivity.wlanConnector.addConnectionListener(this);

		addressPlayer1 = GameActivity.wlanConnector.getOwnAddress();
		return "\n  " + addressPlayer1;
	}

	@SuppressWarnings("deprecation")
	private void setFonts(AvailableSkin skin) {

		standardSkinButton(R.id.button_goTTT, skin);
		standardFont(R.id.gameInfo1, skin);
		standardFont(R.id.gameInfo2, skin);
		// The player labels take green for player 1 and blue for player 2 as their extra colour,
		// next to the skin's font colour and font.
		standardFont(R.id.player1Info, skin.getFontColor(), Color.GREEN, skin.getFont());
		standardFont(R.id.player2Info, skin.getFontColor(), Color.BLUE, skin.getFont());
		standardFont(R.id.ttt_chooseAiHeading, skin);

		RadioButton bobButton = (RadioButton) findViewById(R.id.radiobutton_intelligentBob);
		bobButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JPfont.ttf"));
		bobButton.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		bobButton.setTextColor(skin.getFontColor());

		RadioButton simpleJoeButton = (RadioButton) findViewById(R.id.radiobutton_simplejoe);
		simpleJoeButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JPfont.ttf"));
		simpleJoeButton.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		simpleJoeButton.setTextColor(skin.getFontColor());

	}

	/**
	 * The receiver is removed from whichever connector matches connectionMode, after the
	 * superclass has finished the activity.
	 */
	@Override
	public void finish() {
		super.finish();
		if (connectionMode == ConnectionMode.BLUETOOTH) {
			GameActivity.bluetoothConnector.removeReceiver(receiver);

		}
		if (connectionMode == ConnectionMode.WIFI) {
			GameActivity.wlanConnector.removeReceiver(receiver);

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The identify request is only sent while the game is not yet ready. The other side's
		// answer arrives as an IAM message in onMessageReceived.
		if (!isRdyToStart()) {
			if (connectionMode == ConnectionMode.BLUETOOTH) {
				GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.getIdentifyYourself());

			}
			if (connectionMode == ConnectionMode.WIFI) {
				GameActivity.wlanConnector.sendMessage(GlobalCommunication.getIdentifyYourself());

			}

		}
	}

	private void putNeededStringstoMap() {
		PGCStrings.clear();
		for (Integer i : TTTStrings.neededStrings()) {
			PGCStrings.add(i, getString(i));

		}

	}

	/**
	 * The address line comes from the connector for the current connectionMode. With neither
	 * Bluetooth nor Wi-Fi, only the name is shown.
	 */
	private void setPlayer2(String name) {

		TextView tv = (TextView) findViewById(R.id.player2Info);
		String s = getString(R.string.player2) + "\n  " + name;

		if (connectionMode == ConnectionMode.BLUETOOTH) {

			addressPlayer2 = GameActivity.bluetoothConnector.getConnectedDeviceName();
			s += "\n  " + addressPlayer2;

		}
		if (connectionMode == ConnectionMode.WIFI) {
			addressPlayer2 = GameActivity.wlanConnector.getEnemyAddress();
			s += "\n  " + addressPlayer2;
		}

		tv.setText(s);
	}

	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// An IAM message sets player 2's name, updates the label and marks the game ready. Every
		// message, IAM or not, is also checked for the enemy leaving.
		if (GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.IAM) {

			namePlayer2 = GlobalCommunication.getName(msg);
			setPlayer2(namePlayer2);
			readyToStart(namePlayer2);

		}

		checkIfEnemyLeft(msg);
		// The message is always reported as handled.
		return true;
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		if (mode == ConnectionMode.BLUETOOTH) {
			if (device == null)
				finish();
		}
		if (mode == ConnectionMode.WIFI) {

			if (device == null) {
				finish();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadSkin();
	}

	@Override
	public void loadSkin() {
		AvailableSkin skin = getSkin();
		changeActionBar(getString(R.string.tictactoe));

		findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		// Skins that need a white background get the light init background, and all others get the
		// standard one.
		if (AvailableSkin.needsWhiteBG(skin))
			findViewById(R.id.ttt_rl_main).setBackgroundResource(R.drawable.ttt_bginit_light);
		else
			findViewById(R.id.ttt_rl_main).setBackgroundResource(R.drawable.ttt_bginit);

		setFonts(skin);
		setSkinForStdControls(skin);

	}

	@Override
	public String getAiName() {
		// This returns Simple Joe's name whatever is selected in the AI chooser.
		return getString(R.string.ttt_ai_simpleJoe);
	}

	@Override
	public int getGameNo() {
		return PGCGame.TicTacToe.getNo();
	}

	@Override
	public int getStdColor() {
		return getSkin().getFontColor();
	}

	@Override
	public String getStdFont() {
		// This is the same font asset that setFonts applies to the AI radio buttons.
		return "fonts/JPfont.ttf";
	}

	@Override
	public int getStdShadowColor() {
		return getSkin().getShadowColor();
	}

}
