/*
 * Screen that holds an open Bluetooth or WiFi link and waits for the peer to start a game.
 * onCreate registers a PGCReceiver and a connection listener on the connector for the mode passed
 * in, or shows an error dialog if that connector is null. A start forwarded as IMMEDIATEGAMESTART
 * launches the game at once. onMessageReceived launches the game on a STARTGAME message and hands
 * every other message to the base handler. The game's result returns through onActivityResult and
 * an interstitial shows on the next resume. The receiver is removed on back, on disconnect and
 * when the peer reports that WiFi stopped.
 */
package com.att.pgc.activities;

import android.content.Intent;
import android.os.Bundle;

import com.att.pgc.R;
import com.att.pgc.core.PGCListener;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.PGCActivity;
import com.att.pgc.objects.PGCGameResult;

import java.io.Serializable;

public class WaitForGameActivity extends ReceiveGameStartActivity implements
		PGCListener {

	private ConnectionMode mode;
	private PGCReceiver receiver;
	private boolean firstResume = true;
	/**
	 * Set whenever a game is launched, so the ad appears once after returning from that game.
	 */
	protected boolean showInterstitial = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_waitforgame);

		// This screen is not the mode picker, so the base handler won't open another wait screen
		// from here.
		stillOnModePicker = false;

		startAdmob();
		loadInterstitial();

		mode = (ConnectionMode) getIntent().getSerializableExtra(
				"CONNECTIONMODE");

		if (mode == ConnectionMode.BLUETOOTH) {
			receiver = new PGCReceiver();
			receiver.setListener(this);
			// Without a connector the error dialog shows and the early return skips registration
			// and any forwarded start.
			if (GameActivity.bluetoothConnector == null) {
				showFancyDialogStd(this, R.string.error,
						R.string.bt_inactive_notStable, this,
						PGCActivity.Wait4GameActivity);
				return;
			}
			GameActivity.bluetoothConnector.addReceiver(receiver);
			GameActivity.bluetoothConnector.addConnectionListener(this);
		}
		if (mode == ConnectionMode.WIFI) {
			if (GameActivity.wlanConnector == null) {
				showFancyDialogStd(this, R.string.error,
						R.string.unfortunatelyConnectionLost, this,
						PGCActivity.Wait4GameActivity);
				return;
			}
			receiver = new PGCReceiver();
			receiver.setListener(this);
			GameActivity.wlanConnector.addPGCReceiver(receiver);
			GameActivity.wlanConnector.addConnectionListener(this);
		}

		Serializable ser = getIntent().getSerializableExtra(
				"IMMEDIATEGAMESTART");
		// Present when the base handler got STARTGAME while still on the picker.
		if (ser != null) {
			showInterstitial = true;
			GameInfo gi = (GameInfo) ser;
			startGame(gi.getGame(), gi);
		}

	}

	@Override
	public void onBackPressed() {
		removeReceiver(mode, receiver);
		stillOnModePicker = false;

		super.onBackPressed();
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		// A null device means the link is gone, so the screen stops getting messages and closes.
		if (device == null)
			removeReceiver(mode, receiver);
		if (mode == ConnectionMode.BLUETOOTH && device == null)
			finish();
		if (mode == ConnectionMode.WIFI && device == null)
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate; later ones are returns from a game, where a ready ad
		// is shown once.
		if (firstResume)
			firstResume = false;
		else {
			if (interstitialRdy && showInterstitial) {
				showInterstitial();
				showInterstitial = false;
			}
		}
		loadSkin();
	}

	@Override
	protected void adClosed() {

	}

	@Override
	public void updateUiAfterPremiumCheck(boolean hasFailure) {

	}

	@Override
	public void wlanConnectionDestroyed() {
		// Reached through the base handler's ISTOPPEDWLAN case.
		showLongToast(R.string.connectionLost);
		removeReceiver(mode, receiver);
		finish();
	}

	@Override
	public void loadSkin() {
		AvailableSkin skin = getSkin();

		findViewById(R.id.trenner1)
				.setBackgroundColor(skin.getTrennerColor());

		changeActionBar(getString(R.string.wait4Game));

		standardFont(R.id.waitforgameinfo, skin);

		standardSkinButton(R.id.button_startAgain, skin);
		standardSkinButton(R.id.button_hideAds, skin);

	}

	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		boolean handled = true;
		// Only an unhandled STARTGAME over Bluetooth or WiFi is taken here, and it always reports
		// true; anything else returns the base handler's answer.
		if (((mode == ConnectionMode.BLUETOOTH) || (mode == ConnectionMode.WIFI))
				&& GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.STARTGAME
				&& !mainActionHandled) {
			// Spiel wird gestartet
			GameInfo gi = GlobalCommunication.getGameInfo(msg,
					mode == ConnectionMode.BLUETOOTH);
			showInterstitial = true;
			startGame(gi.getGame(), gi);
		} else {
			handled = super.msgReceived(mode, msg, mainActionHandled);
		}
		return handled;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODE_FOR_RESULT:
			// Only a successful game return is shown; a missing GAMERESULT extra is passed on as
			// null.
			if (resultCode == RESULT_OK) {
				Serializable ser = data
						.getSerializableExtra("GAMERESULT");
				if (ser == null)
					putResultToScreen(null, true);
				else {
					PGCGameResult result = (PGCGameResult) ser;
					putResultToScreen(result, true);
				}
			}
			break;
		default:
			break;
		}
	}
}
