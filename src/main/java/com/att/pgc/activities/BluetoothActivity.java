/*
 * Lets two players link over Bluetooth before they choose a game. onCreate replaces the shared
 * GameActivity.bluetoothConnector and registers this activity both as its connection listener and,
 * through a PGCReceiver, as its message listener. onResume then shows the pairing buttons if the
 * adapter is on, or offers an enable button whose system request comes back through
 * onActivityResult. connectionStateChanged switches between the options panel and the connected
 * panel and enables the start button, which opens GamePickerActivity. killBlueTooth, reached from
 * back, the release button or the peer's teardown notice, stops and restarts the connector.
 */
package com.att.pgc.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.bluetooth.BluetoothConnector;
import com.att.pgc.core.PGCListener;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.objects.AvailableSkin;

import java.io.Serializable;

public class BluetoothActivity extends ReceiveGameStartActivity implements Serializable,PGCListener{
	private static final boolean CONNECTIMMEDIATELY = false;
	private static final long serialVersionUID = 7864273856555025506L;
	private Button launchBluetoothSecure;
	private Button launchBluetoothInSecure;
	private Button discoverable;
	private Button mStartButton;
	/**
	 * Set only in bluetoothConnected and cleared on disconnect or in killBlueTooth; it decides
	 * whether killBlueTooth sends the stop message to the peer.
	 */
	private boolean bluetoothConnectionEstablished;
	/**
	 * Cleared in launchBluetooth when the connector has no adapter; onResume then skips
	 * enableBlueTooth, which reads the adapter's enabled state.
	 */
	private boolean bluetoothAvailable = true;
	/**
	 * Passed into GameData and msgReceived, and set back to BLUETOOTH in connection().
	 */
	private ConnectionMode connectionMode = ConnectionMode.BLUETOOTH;


	/**
	 * Android creates activities through a public no-argument constructor.
	 */
	public BluetoothActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bluetooth_connect);
		startAdmob();
		// This replaces the shared GameActivity.bluetoothConnector with a new one on every create,
		// after stopping the old one. It runs before the buttons are looked up and touches only the
		// info text.
		launchBluetooth();
		launchBluetoothSecure = (Button) findViewById(R.id.button_startSecureBluetooth);
		// The three pairing buttons stay hidden until enableBlueTooth sees the adapter switched
		// on.
		launchBluetoothSecure.setVisibility(View.GONE);
		launchBluetoothSecure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static connector is read at click time because each onCreate replaces it;
				// when it is null the click does nothing.
				BluetoothConnector bc = GameActivity.bluetoothConnector;
				if (bc!=null) {
					// The device-picker result returns through onActivityResult, which hands every
					// code except REQUEST_ENABLE_BT to the connector.
					bc.startBluetoothIntent(BluetoothActivity.this,BluetoothConnector.REQUEST_CONNECT_DEVICE_SECURE);
					return;
				}	
			}
		});
		launchBluetoothInSecure = (Button) findViewById(R.id.button_startInsecureBluetooth);
		launchBluetoothInSecure.setVisibility(View.GONE);
		launchBluetoothInSecure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BluetoothConnector bc = GameActivity.bluetoothConnector;
				if (bc!=null) {
					bc.startBluetoothIntent(BluetoothActivity.this,BluetoothConnector.REQUEST_CONNECT_DEVICE_INSECURE);
					return;
				}
			}
		});
		discoverable = (Button) findViewById(R.id.button_startVisibleBluetooth);
		discoverable.setVisibility(View.GONE);
		discoverable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BluetoothConnector bc = GameActivity.bluetoothConnector;
				if (bc!=null) {
					bc.ensureDiscoverable(BluetoothActivity.this);
					return;
				}
			}
		});
		mStartButton = (Button) findViewById(R.id.button_chooseGame);
		mStartButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// global notification
				iStartedGameSearch();
				// the start activity
				Intent in = new Intent(BluetoothActivity.this,
						GamePickerActivity.class);
				// The game picker receives the mode under the extra key GAMEDATA.
				in.putExtra("GAMEDATA", createGameDataPackage());
				startActivity(in);
			}
		});
		// Stays disabled until bluetoothConnected enables it once a peer is known.
		mStartButton.setEnabled(false);
		loadSkin();
	}


	
	private GameData createGameDataPackage() {
		// Built from the current connectionMode and the fixed value 2.
		return new GameData(connectionMode, 2);
	}

	/**
	 * Applies the skin's font, shadow, text colour and button background to each view found; views
	 * absent from the layout are skipped by the null checks. It also attaches the release button's
	 * click handler, so that button only works once loadSkin has run.
	 */
	private void setFonts(AvailableSkin skin) {
		if (launchBluetoothInSecure!=null) {
			launchBluetoothInSecure.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			launchBluetoothInSecure.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			launchBluetoothInSecure.setTextColor(skin.getFontColor());
			launchBluetoothInSecure.setBackgroundResource(skin.getButtonLayout());
		}
		
		if (launchBluetoothSecure!=null) {
			launchBluetoothSecure.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			launchBluetoothSecure.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			launchBluetoothSecure.setTextColor(skin.getFontColor());
			launchBluetoothSecure.setBackgroundResource(skin.getButtonLayout());
		}
		
		
		if (discoverable!=null) {
			discoverable.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			discoverable.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			discoverable.setTextColor(skin.getFontColor());
			discoverable.setBackgroundResource(skin.getButtonLayout());
		}
		
		
		if (mStartButton!=null) {
			mStartButton.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			mStartButton.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			mStartButton.setTextColor(skin.getFontColor());
			mStartButton.setBackgroundResource(skin.getButtonLayout());
		}
		TextView infoText = (TextView) findViewById(R.id.textview_bluetoothInformation);
		if (infoText!=null) {
			infoText.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			infoText.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			infoText.setTextColor(skin.getFontColor());
		}
		TextView connectedInfoText = (TextView) findViewById(R.id.textview_bluetoothConnectedInformation);
		if (connectedInfoText!=null) {
			connectedInfoText.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			connectedInfoText.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			connectedInfoText.setTextColor(skin.getFontColor());
		}
		Button enableButton = (Button) findViewById(R.id.button_enableBluetooth);
		if (enableButton!=null) {
			enableButton.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			enableButton.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			enableButton.setTextColor(skin.getFontColor());
			enableButton.setBackgroundResource(skin.getButtonLayout());
		} 
		// release connection button only for blue tooth
		Button releaseButton = (Button) findViewById(R.id.button_releaseConnection);
		if (releaseButton!=null) {
			releaseButton.setTypeface(Typeface.createFromAsset(
					getAssets(), skin.getFont())); // load our custom font
			releaseButton.setShadowLayer(0.5f, 0.5f, 0.5f,
					skin.getShadowColor());
			releaseButton.setTextColor(skin.getFontColor());
			releaseButton.setBackgroundResource(skin.getButtonLayout());
			releaseButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					killBlueTooth(true);
				}
			});
		} 
	}
	
	/**
	 * The stop message is sent only when asked to and a peer is linked; the connector is then
	 * destroyed and restarted so it can accept a new link, and newConnectionTo reports Bluetooth
	 * with no peer.
	 */
	private void killBlueTooth(boolean send) {
		if (send && bluetoothConnectionEstablished) {
			GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.iStoppedWlan());
		} 
		GameActivity.bluetoothConnector.onDestroy();
		GameActivity.bluetoothConnector.restart();
		bluetoothConnectionEstablished = false;
		newConnectionTo(ConnectionMode.BLUETOOTH, null);
		
	}
	
	@Override
	public void onBackPressed() {
		// super runs first and finishes the activity; the connection is then torn down and the
		// peer is told.
		super.onBackPressed();
		killBlueTooth(true);
	}
	
	private void launchBluetooth() {
		if (GameActivity.bluetoothConnector != null)
			GameActivity.bluetoothConnector.onDestroy();
		GameActivity.bluetoothConnector = new BluetoothConnector(this);

		TextView tvInfo = (TextView) findViewById(R.id.textview_bluetoothInformation);

		// A null adapter is treated as no Bluetooth: the info text says so and no listener or
		// receiver is registered.
		if (GameActivity.bluetoothConnector.getmBluetoothAdapter() == null) {

			/**
			 * no suitable device!
			 */
			tvInfo.setText(R.string.blueToothNotAvailable);
			bluetoothAvailable = false;

		} else {
			GameActivity.bluetoothConnector.addConnectionListener(BluetoothActivity.this);
			// This activity implements PGCListener; its onMessageReceived and
			// wlanConnectionDestroyed overrides handle what the receiver delivers.
			PGCReceiver receiver = new PGCReceiver();
			receiver.setListener(this);
			GameActivity.bluetoothConnector.addReceiver(receiver);
		}
	}

	

	@Override
	public synchronized void onResume() {
		super.onResume();
		stillOnModePicker = true;
		/*
		 * the connector may be missing here, so leave gracefully in that case.
		 */
		if (GameActivity.bluetoothConnector == null) {
			// Without a connector the screen cannot work, so it closes.
			this.finish();
		} else {
			if (bluetoothAvailable) {
				// Runs on every resume, so returning from the system enable dialog refreshes the
				// buttons and info text.
				enableBlueTooth();
			}

			if (GameActivity.bluetoothConnector != null) {
				GameActivity.bluetoothConnector.onResume();
			}
			loadSkin();
		}

	}

	@Override
	public boolean onMessageReceived(String message, boolean gameStarted) {
		// Hands the message to the parent's msgReceived together with the current mode and returns
		// its answer.
		return super.msgReceived(connectionMode,message, gameStarted);
	}

	@Override
	public void wlanConnectionDestroyed() {
		// The peer has already dropped the link, so nothing is sent before teardown.
		killBlueTooth(false);
		
	}

	@Override
	protected void adClosed() {
	}

	@Override
	public void updateUiAfterPremiumCheck(boolean premium) {
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return privateOnCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return privateOnOptionsItemSelected(item);
	}
	@Override
	protected void connectionStateChanged(ConnectionMode mode,String otherPersonInfo) {
		
		// Changes for any other mode are ignored on this screen.
		if (mode == ConnectionMode.BLUETOOTH) {
			connectionStateChangedBluetooth(otherPersonInfo);
		}
		
		
	}
	private void connectionStateChangedBluetooth(String otherPersonInfo) {
		// Non-null peer info means a link exists; null means it was lost, so the options come back
		// and the start button is disabled.
		if (otherPersonInfo!=null) {
			bluetoothConnected(otherPersonInfo);
		} else {
			connection();
			findViewById(R.id.ll_bluetoothoptions).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_bluetoothConnected).setVisibility(View.GONE);
			mStartButton.setEnabled(false);
			bluetoothConnectionEstablished = false;
		}
		
	}
	private void bluetoothConnected(String otherPersonInfo) {
		connection();
		findViewById(R.id.ll_bluetoothoptions).setVisibility(View.GONE);
		findViewById(R.id.ll_bluetoothConnected).setVisibility(View.VISIBLE);
		TextView connectedInfoText =(TextView) findViewById(R.id.textview_bluetoothConnectedInformation);
		// For example, a peer info of X gives the connected label, then ": X".
		String s = getString(R.string.youareconnectedto)+": "+otherPersonInfo;
		connectedInfoText.setText(s);
		mStartButton.setEnabled(true);
		bluetoothConnectionEstablished = true;
	}
	/**
	 * Called in both branches; bluetoothConnected hides the options panel right after, so it must
	 * run before that change.
	 */
	private void connection() {
		//fine we are online
		findViewById(R.id.ll_bluetoothoptions).setVisibility(View.VISIBLE);
		connectionMode = ConnectionMode.BLUETOOTH;
	}

	/**
	 * With the adapter on, the connector is started and the three pairing buttons are shown. With
	 * it off, only the enable button is shown, and its click asks the system to turn Bluetooth on
	 * with REQUEST_ENABLE_BT.
	 */
	private void enableBlueTooth() {
		TextView tvInfo = (TextView) findViewById(R.id.textview_bluetoothInformation);
		if (GameActivity.bluetoothConnector.getmBluetoothAdapter().isEnabled()) {
			Button enableButton = (Button) findViewById(R.id.button_enableBluetooth);
			if (enableButton != null) {
				enableButton.setVisibility(View.GONE);
			}
			tvInfo.setText(R.string.bluetoothInfoOn);
			GameActivity.bluetoothConnector.start();
			launchBluetoothInSecure.setVisibility(View.VISIBLE);
			launchBluetoothSecure.setVisibility(View.VISIBLE);
			discoverable.setVisibility(View.VISIBLE);

		} else {
			tvInfo.setText(R.string.bluetoothInfoOff);
			Button enableButton = (Button) findViewById(R.id.button_enableBluetooth);
			enableButton.setVisibility(View.VISIBLE);
			enableButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent enableIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent,
							BluetoothConnector.REQUEST_ENABLE_BT);
				}
			});
			launchBluetoothInSecure.setVisibility(View.GONE);
			launchBluetoothSecure.setVisibility(View.GONE);
			discoverable.setVisibility(View.GONE);
		}

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_ENABLE_BT is the request code used in enableBlueTooth. Results with any other code
		// are passed to the connector, if it exists.
		if (requestCode == BluetoothConnector.REQUEST_ENABLE_BT) {
			// On success the connector is started at once; onResume, which follows
			// onActivityResult, then calls enableBlueTooth and shows the buttons.
			if (resultCode == Activity.RESULT_OK) {
				GameActivity.bluetoothConnector.start();
			} else {
				// User did not enable Bluetooth or an error occured
				showFancyDialogStd(this, R.string.error, R.string.bt_not_enabled_leaving);
			}
		} else {
			if (GameActivity.bluetoothConnector!=null) {
				GameActivity.bluetoothConnector.onActivityResult(requestCode, resultCode, data);
			}
		}  
	}

	@Override
	public void changeSkin(AvailableSkin chosenSkin) {
		// The chosen skin is stored first so that loadSkin's getSkin returns it.
		setSkin(chosenSkin);
		loadSkin();
	}

	@Override
	public void loadSkin() {
		// The action bar title is the start-Bluetooth-game string; setFonts also wires the release
		// button.
		AvailableSkin skin = getSkin();
		setBGForLayout(skin);
		findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		changeActionBar(getString(R.string.startbtgame));
		setFonts(skin);
		changeMenuIcon();

	}

}
