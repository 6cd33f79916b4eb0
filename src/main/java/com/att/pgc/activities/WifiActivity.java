/*
 * Screen for setting up a two-player Wi-Fi game: the player either hosts, advertising a service
 * and waiting with a dot animation, or searches and picks a found host from a list of buttons,
 * after which the game-picker button is enabled. All networking goes through the shared static
 * GameActivity.wlanConnector, which initWLANHelper builds with this activity as listener, and
 * which cancelWlan tears down through stopWLan and then rebuilds. The state field records whether
 * this side connected as server or client, and onStart and onResume consult it so that an
 * established link is not reset. CountDownTimers drive the animations and the delayed return to
 * the start buttons, and the aboutToShowInitialButtons flag keeps the connection retry from
 * running during that return.
 */
package com.att.pgc.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.core.PGCListener;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.WifiActivityState;
import com.att.pgc.wlan.ConnectionHandler;
import com.att.pgc.wlan.WLANConnector;
import com.att.pgc.wlan.WlanHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Activity starting the wlan connector. This is a listener to the {@link WLANConnector}.
 */
public class WifiActivity extends ReceiveGameStartActivity implements Serializable, PGCListener {

	private static final long	serialVersionUID	= -6535880671512268079L;

	public static String 				addressPlayer2 = "";
	/**
	 * Used only as the text shadow color of the found-host buttons.
	 */
	private static final int	NOTCHOSENCOLOR		= Color.RED;

	private String							playername			= "";
	
	/** are we listening or actually connected? */
	private WifiActivityState state = WifiActivityState.NONE;

	private Button							startWlanClient;
	private Button							startWlanServer;
	private Button							stopWlan;

	/**
	 * Keyed by the full service name, prefix included, so a service that is reported again
	 * replaces its button instead of adding a duplicate.
	 */
	private Map<String, Button>	addedHosts;
	private Button							mStartButton;

	// needed for loading animation
	private String							waitingForClientString;
	private String							waitingDots					= "";
	/**
	 * Keeps the self-restarting waitAnimation loop alive; clearing it ends the loop at the loop's
	 * next 400 ms step.
	 */
	private boolean							waiterActive				= false;
	
	/** true while the initial buttons are about to be shown again */
	private boolean aboutToShowInitialButtons = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_wifi);

		startAdmob();

		addedHosts = new HashMap<String, Button>();

		stopWlan = (Button) findViewById(R.id.button_wlanStop);
		stopWlan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelWlan(true, R.string.canceling);
			}
		});

		startWlanClient = (Button) findViewById(R.id.button_wlanStartClient);
		startWlanClient.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startWlanClient();
				stopWlan.setVisibility(View.VISIBLE);
			}
		});

		startWlanServer = (Button) findViewById(R.id.button_wlanStartServer);
		startWlanServer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startWlanServer();
				stopWlan.setVisibility(View.VISIBLE);
			}
		});

		mStartButton = (Button) findViewById(R.id.button_chooseGame);
		mStartButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iStartedGameSearch();
				Intent in = new Intent(WifiActivity.this, GamePickerActivity.class);
				in.putExtra("GAMEDATA", createGameDataPackage());
				startActivity(in);
			}
		});
		// Stays disabled until a client connects or a host is chosen, so the game picker cannot
		// open without a peer.
		mStartButton.setEnabled(false);

		loadSkin();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The name must be read before cancelWlan below, because initWLANHelper hands playername
		// to the new connector.
		playername = readPrefs("PLAYERNAME");
		if (playername == null) {
			// nextInt(1000) yields 0 to 999, e.g. "Player427"; it is stored so later visits reuse
			// the same name.
			playername = "Player" + new Random().nextInt(1000);
			putToPrefs("PLAYERNAME", playername);
		}

		// cancel a pending host or search and create a fresh connector unless already connected
		if (!WifiActivityState.connected(state))cancelWlan(false, -1);
	}

	/** initializes a new GameData package for a two player wifi game */
	private GameData createGameDataPackage() {
		return new GameData(ConnectionMode.WIFI, 2);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the waiting animation and tears the connector down without scheduling the start
		// buttons to return.
		waiterActive = false;
		
		stopWLan(false, -1);
	}

	/** sending StopAction, closing connections and setting wlanConnector null */
	private void stopWLan(boolean showButtonsAgain, int stringId) {
		// The stop message goes out only over an established link; tearDown and clearing the
		// shared field happen in every case, so later null checks create a fresh connector.
		if (GameActivity.wlanConnector != null && WifiActivityState.connected(state)) {
			GameActivity.wlanConnector.sendMessage(GlobalCommunication.iStoppedWlan());
			state = WifiActivityState.NONE;
		}
		if (GameActivity.wlanConnector != null) {
			GameActivity.wlanConnector.tearDown();
			GameActivity.wlanConnector = null;
		}
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_wlanfoundHosts);
		if (ll != null) {
			ll.removeAllViews();
			ll.setVisibility(LinearLayout.GONE);
		}

		if (showButtonsAgain) {
			setButtonsVisibleAgainDelayed(stringId);
		}
	}

	/**
	 * For 2000 ms the info text is wrapped once every 300 ms, e.g. "Canceling" becomes ".
	 * Canceling ." and then ". . Canceling . .", before the start buttons return and the host list
	 * is emptied. The flag stays true for that span so connectionDidntWorkout neither shows its
	 * dialog nor restarts the search.
	 */
	private void setButtonsVisibleAgainDelayed(int stringId) {
		aboutToShowInitialButtons = true;
		final TextView tv = (TextView) findViewById(R.id.textview_wlanInfo);
		tv.setText(stringId);
		CountDownTimer timer = new CountDownTimer(2000, 300) {

			@Override
			public void onTick(long millisUntilFinished) {
				tv.setText(". " + tv.getText() + " .");
			}

			@Override
			public void onFinish() {
				if (startWlanClient != null) startWlanClient.setVisibility(View.VISIBLE);
				if (startWlanServer != null) startWlanServer.setVisibility(View.VISIBLE);
				tv.setVisibility(View.GONE);
				addedHosts.clear();
				LinearLayout ll = (LinearLayout) findViewById(R.id.ll_wlanfoundHosts);
				ll.setVisibility(LinearLayout.VISIBLE);
				ll.removeAllViews();
				aboutToShowInitialButtons = false;		
			}
		};
		timer.start();
	}

	private void setFonts(AvailableSkin skin) {
		// buttons
		if (startWlanClient != null) {
			// The same typeface, shadow, text color and background are applied to each of the four
			// buttons and to the info text, and each is skipped if its view is null.
			startWlanClient.setTypeface(Typeface.createFromAsset(getAssets(), skin.getFont()));
			startWlanClient.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			startWlanClient.setTextColor(skin.getFontColor());
			startWlanClient.setBackgroundResource(skin.getButtonLayout());
		}
		if (startWlanServer != null) {
			startWlanServer.setTypeface(Typeface.createFromAsset(getAssets(), skin.getFont()));
			startWlanServer.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			startWlanServer.setTextColor(skin.getFontColor());
			startWlanServer.setBackgroundResource(skin.getButtonLayout());
		}
		if (stopWlan != null) {
			stopWlan.setTypeface(Typeface.createFromAsset(getAssets(), skin.getFont()));
			stopWlan.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			stopWlan.setTextColor(skin.getFontColor());
			stopWlan.setBackgroundResource(skin.getButtonLayout());
		}
		if (mStartButton != null) {
			mStartButton.setTypeface(Typeface.createFromAsset(getAssets(), skin.getFont()));
			mStartButton.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			mStartButton.setTextColor(skin.getFontColor());
			mStartButton.setBackgroundResource(skin.getButtonLayout());
		}

		// TextView
		TextView tv = (TextView) findViewById(R.id.textview_wlanInfo);
		if (tv != null) {
			tv.setTypeface(Typeface.createFromAsset(getAssets(), skin.getFont()));
			tv.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			tv.setTextColor(skin.getFontColor());
		}
	}

	/**
	 * Registers this activity on the connector before discovery starts, and hides both start
	 * buttons while the search runs.
	 */
	private void startWlanClient() {
		// just to be sure
		if (GameActivity.wlanConnector == null) initWLANHelper();
		mStartButton.setEnabled(false);
		GameActivity.wlanConnector.addConnectionListener(WifiActivity.this);

		// hide the buttons
		startWlanServer.setVisibility(View.GONE);
		startWlanClient.setVisibility(View.GONE);

		TextView tv = (TextView) findViewById(R.id.textview_wlanInfo);
		tv.setText(R.string.checkingForHosts);
		tv.setVisibility(View.VISIBLE);

		// searching for services
		GameActivity.wlanConnector.discoverServices();

		stopWlan.setVisibility(View.VISIBLE);
	}

	/**
	 * Order matters: the animation and host list are cleared and the options shown, stopWLan then
	 * tears the connector down, and a new connector is built at the end, so the screen always
	 * leaves with an idle connector ready for hosting or searching.
	 */
	private void cancelWlan(boolean showButtonsAgain, int stringId) {
		waiterActive = false;

		addedHosts.clear();
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_wlanfoundHosts);
		ll.setVisibility(LinearLayout.VISIBLE);
		ll.removeAllViews();

		// Makes the ll_wlanoptions container visible again.
		connection();

		mStartButton.setEnabled(false);
		stopWLan(showButtonsAgain, stringId);

		// create a new connector
		initWLANHelper();
	}

	private void connection() {
		findViewById(R.id.ll_wlanoptions).setVisibility(View.VISIBLE);
	}

	private void startWlanServer() {
		// just to be sure
		if (GameActivity.wlanConnector == null) initWLANHelper();

		// A result of -1 means hosting failed; any other value is put in place of "$1" in the
		// listening text. The trailing "\n " reserves the line that the dot animation fills.
		int broadcast = GameActivity.wlanConnector.broadCast();
		if (broadcast != -1) {

			TextView tv = (TextView) findViewById(R.id.textview_wlanInfo);
			waitingForClientString = getString(R.string.wlanListening).replace("$1", String.valueOf(broadcast));
			tv.setText(waitingForClientString + "\n ");
			tv.setVisibility(View.VISIBLE);

			// hide the buttons
			startWlanServer.setVisibility(View.GONE);
			startWlanClient.setVisibility(View.GONE);
			mStartButton.setEnabled(false);

			GameActivity.wlanConnector.addConnectionListener(WifiActivity.this);

			stopWlan.setVisibility(View.VISIBLE);

			// stop discovery while hosting
			GameActivity.wlanConnector.stopDiscovery();

			// continuous animation while waiting for a client
			waiterActive = true;
			waitAnimation();

		} else {
			showLongToast(R.string.wlanNotPossibleThisTime);
		}
	}

	/**
	 * A single 400 ms timer that starts the next one from onFinish while waiterActive holds. The
	 * dots grow by one each round and reset on reaching four, giving the cycle ".", "..", "...",
	 * "".
	 */
	private void waitAnimation() {
		CountDownTimer timer = new CountDownTimer(400, 399) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				TextView tv = (TextView) findViewById(R.id.textview_wlanInfo);
				if (waiterActive) {
					waitingDots += ".";
					if (waitingDots.length() == 4) {
						waitingDots = "";
					}
					tv.setText(waitingForClientString + "\n" + waitingDots);
					waitAnimation();
				} else {
					waitingDots = "";
				}
			}
		};
		timer.start();
	}

	/**
	 * Builds the receiving chain: a PGCReceiver reporting to this activity sits inside the
	 * WlanHandler given to the connector, and initialize runs before any hosting or discovery. The
	 * stop button is hidden because the new connector is neither hosting nor searching.
	 */
	private void initWLANHelper() {
		WlanHandler handler = new WlanHandler();

		PGCReceiver receiver = new PGCReceiver();
		receiver.setListener(this);
		handler.addReceiver(receiver);

		GameActivity.wlanConnector = new WLANConnector(this, playername, new ConnectionHandler(this), handler);
		GameActivity.wlanConnector.initialize();
		stopWlan.setVisibility(View.GONE);
	}

	/**
	 * Called by the {@link PGCReceiver} for incoming PGC messages.
	 * 
	 * @see PGCListener
	 * @see GlobalCommunication
	 */
	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// Delegates to the shared message handling in the superclass, tagged as Wi-Fi traffic.
		return super.msgReceived(ConnectionMode.WIFI, msg, mainActionHandled);
	}

	@Override
	public void wlanConnectionDestroyed() {
		showLongToast(R.string.connectionLost);

		// Restores the start buttons after the delayed animation, with the lost-connection text
		// shown meanwhile.
		cancelWlan(true, R.string.wlanConnectionLost);
	}

	@Override
	protected void adClosed() {
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		// Changes reported for other connection modes are ignored.
		if(mode == ConnectionMode.WIFI){
			wlanClientDisconnected(device);
		}
	}

	private void wlanClientDisconnected(String device) {
		// A null device is taken as the peer having left, so hosting goes back to listening; the
		// animation then replaces the text with waitingForClientString from its first step.
		if (device == null) {
			TextView tv = ((TextView) findViewById(R.id.textview_wlanInfo));
			tv.setText(R.string.wlanListening);
			state = WifiActivityState.NONE;
			mStartButton.setEnabled(false);
			waiterActive = true;
			waitAnimation();
		}
	}

	//no special task at this place
	@Override
	public void updateUiAfterPremiumCheck(boolean hasFailure) {}

	/**
	 * Ends the waiting animation, stops discovery and enables the game picker, marking this side
	 * as the server.
	 */
	public void clientConnected() {
		waiterActive = false;
		TextView tv = ((TextView) findViewById(R.id.textview_wlanInfo));
		tv.setText(R.string.wlanClientConnected);

		GameActivity.wlanConnector.stopDiscovery();
		mStartButton.setEnabled(true);
		state = WifiActivityState.CONNECTED_SERVER;
	}

	/**
	 * A button for a service name that is already listed is removed before the new one is added,
	 * so the newest details for that name are shown.
	 */
	public void addNewHost(final NsdServiceInfo newHost) {

		final LinearLayout ll = (LinearLayout) findViewById(R.id.ll_wlanfoundHosts);
		ll.setVisibility(LinearLayout.VISIBLE);

		// replace an existing button for the same service name
		Button oldButton = addedHosts.get(newHost.getServiceName());
		if (oldButton != null) {
			ll.removeView(oldButton);
			addedHosts.remove(newHost.getServiceName());
		}

		Button hostButton = getButtonForNewHost(newHost);
		ll.addView(hostButton);
		addedHosts.put(newHost.getServiceName(), hostButton);
	}

	private Button getButtonForNewHost(final NsdServiceInfo newHost) {
		Button hostButton = new Button(this);
		hostButton.setTextColor(Color.WHITE);

		// The connector's prefix is stripped for display and tag, and the port is appended, e.g.
		// "Player42  (5000)".
		String name = newHost.getServiceName().replace(WLANConnector.PGCPRAEFIX, "");

		final String text = getString(R.string.wlanConnectedTo).replace("$1", name);
		hostButton.setText(name + "  (" + newHost.getPort() + ")");
		hostButton.setTag(name);

		// set font
		hostButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JPfont.ttf"));
		hostButton.setShadowLayer(0.5f, 0.5f, 0.5f, NOTCHOSENCOLOR);
		hostButton.setTextSize(26);

		hostButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clicking stops the animation, records the peer address, stops discovery,
				// connects, hides the host list and enables the game picker, marking this side as
				// the client.
				waiterActive = false;

				TextView tv = (TextView) findViewById(R.id.textview_wlanInfo);
				tv.setText(text);

				// start the connecting process
				addressPlayer2 = newHost.getHost().toString();
				if(addressPlayer2 != null){
					addressPlayer2 = addressPlayer2.replace("/", "");
				}

				GameActivity.wlanConnector.stopDiscovery();

				GameActivity.wlanConnector.connectToServer(newHost);
				findViewById(R.id.ll_wlanfoundHosts).setVisibility(LinearLayout.GONE);
				mStartButton.setEnabled(true);

				state = WifiActivityState.CONNECTED_CLIENT;
			}
		});

		return hostButton;
	}

	/**
	 * After the error dialog, the search restarts 2000 ms later. The flag is checked again when
	 * the timer ends because a return to the start buttons may have begun in between; the cancel
	 * first builds a fresh connector for the new search.
	 */
	public void connectionDidntWorkout() {
		if(!aboutToShowInitialButtons){
			showFancyDialog(this, getString(R.string.error), R.drawable.disconnect, getString(R.string.serverDoesNotRespond), "fonts/JPfont.ttf",	null);
			// retry after a short delay
			CountDownTimer timer = new CountDownTimer(2000, 300) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					if(!aboutToShowInitialButtons){
						// first cancel to be sure it's all clear
						cancelWlan(false, -1);
						startWlanClient();
					}
				}
			};
			timer.start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return privateOnCreateOptionsMenu( menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return privateOnOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Wi-Fi check runs only while not connected. Without Wi-Fi the start buttons are
		// hidden and a notice is shown; with Wi-Fi the buttons return unless the stop button shows
		// that hosting or a search is pending.
		if (!WifiActivityState.connected(state)) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (!wifiInfo.isConnected()) {

				startWlanServer.setVisibility(View.GONE);
				startWlanClient.setVisibility(View.GONE);
				mStartButton.setEnabled(false);
				TextView tv = (TextView) findViewById(R.id.textview_wlanInfo);
				tv.setText(R.string.wlanNotConnected);
				tv.setVisibility(View.VISIBLE);
			} else if (stopWlan.getVisibility() != View.VISIBLE) {
				// Wi-Fi is on and nothing is pending, so the start buttons show, also after Wi-Fi
				// was switched on while the screen was away.
				startWlanServer.setVisibility(View.VISIBLE);
				startWlanClient.setVisibility(View.VISIBLE);
				findViewById(R.id.textview_wlanInfo).setVisibility(View.GONE);
			}
		} else {
			// With a live link only the stop button is shown.
			stopWlan.setVisibility(View.VISIBLE);
		}
		
		loadSkin();

		stillOnModePicker = true;
	}
	
	@Override
	public void changeSkin(AvailableSkin skin) {
		// The chosen skin is stored first so that loadSkin reads it back through getSkin.
		setSkin(skin);
		loadSkin();
	}

	@Override
	public void loadSkin() {
		// Applies the background, separator color, action bar title, fonts and menu icon; it runs
		// from onCreate, onResume and changeSkin.
		AvailableSkin skin = getSkin();

		setBGForLayout(skin);
		
		(findViewById(R.id.trenner1)).setBackgroundColor( skin.getTrennerColor());
		
		changeActionBar(getString(R.string.startWifiTitle));
		setFonts(skin);
		changeMenuIcon();
	}
}
