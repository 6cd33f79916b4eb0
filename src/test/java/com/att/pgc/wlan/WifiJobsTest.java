/*
 * Runs the Wi-Fi screens as a user would, with the test playing the other device over loopback
 * sockets and Robolectric's shadow NSD manager handing out discovery and resolve callbacks. setUp
 * stores the player name Anna, marks Wi-Fi as connected and starts WifiActivity. Tests then host
 * or join, follow the started intents into the game picker, the init screen, the waiting screen
 * and TicTacToe, and read and write the protocol lines directly. Because the app works on its main
 * looper while socket data arrives on other threads, every wait goes through await, which idles
 * the looper between checks. The connector lives in a static field on GameActivity, so tearDown
 * closes it after each test.
 */
package com.att.pgc.wlan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.GameDriver;
import com.att.pgc.R;
import com.att.pgc.activities.GameActivity;
import com.att.pgc.activities.GamePickerActivity;
import com.att.pgc.activities.WaitForGameActivity;
import com.att.pgc.activities.WifiActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTInitActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.games.ttt.logic.TTTGameInfo;
import com.att.pgc.games.ttt.logic.TTTStrings;
import com.att.pgc.objects.PGCGameResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Wi-Fi jobs through WifiActivity and the screens after it; the other device is the test. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
	/**
	 * The key for the shadow NSD manager's discovery and registration listeners; WLANConnectorTest
	 * shares it.
	 */
	static final String TYPE = "_pgc._tcp.";
	private Context ctx;
	private NsdManager nsd;
	private ActivityController<WifiActivity> screen;
	private WifiActivity wifi;
	/** The other device: its socket, reader and writer. */
	private Socket peer;
	private BufferedReader in;
	private PrintWriter out;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The screen takes the player name from here; it appears in the service name and in IAM
		// replies.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("PLAYERNAME", "Anna").commit();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connected Wi-Fi network, the screen hides the host and join buttons, as the
		// second test shows.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		nsd = (NsdManager) ctx.getSystemService(Context.NSD_SERVICE);
		screen = Robolectric.buildActivity(WifiActivity.class).setup();
		wifi = screen.get();
	}

	@After
	public void tearDown() {
		// The static connector outlives the activity; closing and clearing it keeps one test's
		// socket out of the next test.
		if (GameActivity.wlanConnector != null)
			GameActivity.wlanConnector.tearDown();
		GameActivity.wlanConnector = null;
	}

	/**
	 * Checks once before idling, then up to 500 more times, running the main looper's due tasks
	 * and sleeping 10 ms between checks. That gives about 5 seconds before the assertion fails.
	 */
	static void await(BooleanSupplier cond) throws InterruptedException {
		boolean met = cond.getAsBoolean();
		for (int i = 0; i < 500 && !met; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			met = cond.getAsBoolean();
		}
		assertTrue(met);
	}

	static BufferedReader reader(Socket s) throws Exception {
		// A 5 second read timeout makes a missing line fail the test instead of hanging it.
		s.setSoTimeout(5000);
		return new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
	}

	/** The next line the app sends, running the app's main thread meanwhile. */
	static String line(BufferedReader in) throws Exception {
		await(() -> {
			try {
				// ready turns true only once data is buffered, so the app's main thread keeps
				// running until it has written.
				return in.ready();
			} catch (java.io.IOException e) {
				// An I/O error ends the wait, and readLine then reports it.
				return true;
			}
		});
		return in.readLine();
	}

	private String info() {
		return ((TextView) wifi.findViewById(R.id.textview_wlanInfo)).getText().toString();
	}

	private Button button(int id) {
		return (Button) wifi.findViewById(id);
	}

	/** Hosts and answers the port the info text shows. */
	private int host() {
		button(R.id.button_wlanStartServer).performClick();
		// Drops every non-digit of the info text, so the text must contain no digits besides the
		// port.
		return Integer.parseInt(info().replaceAll("\\D", ""));
	}

	/** Reports a found service, then its resolution to this port on loopback. */
	private void find(String player, int port) throws Exception {
		NsdServiceInfo si = new NsdServiceInfo();
		si.setServiceName(WLANConnector.PGCPRAEFIX + player);
		si.setServiceType(TYPE);
		// Needs discovery to be running already; the join button starts it.
		shadowOf(nsd).getDiscoveryListeners(TYPE).get(0).onServiceFound(si);
		si.setHost(InetAddress.getByName("127.0.0.1"));
		si.setPort(port);
		// The resolve listener is registered only once the service is found, so find must report
		// the service before resolving it.
		shadowOf(nsd).getResolveListeners(si).get(0).onServiceResolved(si);
	}

	private Button hostButton(String text) throws Exception {
		LinearLayout hosts = (LinearLayout) wifi.findViewById(R.id.ll_wlanfoundHosts);
		// Newly found hosts are appended, so the last child is the one just reported.
		await(() -> hosts.getChildCount() > 0 && ((Button) hosts.getChildAt(hosts.getChildCount() - 1)).getText().toString().startsWith(text));
		return (Button) hosts.getChildAt(hosts.getChildCount() - 1);
	}

	@Test
	public void hostingShowsThePortAndAClientEnablesChooseGame() throws Exception {
		int port = host();
		assertEquals("Waiting for a player on port " + port, info().trim());
		NsdServiceInfo key = new NsdServiceInfo();
		key.setServiceName(WLANConnector.PGCPRAEFIX + "Anna");
		key.setServiceType(TYPE);
		assertEquals(port, shadowOf(nsd).getRegisteredServiceInfo(shadowOf(nsd).getRegistrationListener(key)).getPort());
		assertFalse(button(R.id.button_chooseGame).isEnabled());

		peer = new Socket("127.0.0.1", port);
		await(() -> button(R.id.button_chooseGame).isEnabled());
		assertEquals("A player joined.", info());
		peer.close();
	}

	@Test
	public void wifiSwitchedOnShowsTheButtons_leavingEndsTheHost_backEndsTheWaiting() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		screen.pause().stop().restart().resume();
		assertEquals(View.GONE, button(R.id.button_wlanStartServer).getVisibility());
		assertEquals(ctx.getString(R.string.wlanNotConnected), info());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		screen.pause().stop().restart().resume();
		assertEquals(View.VISIBLE, button(R.id.button_wlanStartServer).getVisibility());
		assertEquals(View.VISIBLE, button(R.id.button_wlanStartClient).getVisibility());
		assertEquals(View.GONE, wifi.findViewById(R.id.textview_wlanInfo).getVisibility());

		// the app is left while hosting: back in it, no one can join that host, and it can host again
		int port = host();
		screen.pause().stop().restart().resume();
		// Leaving the app while hosting must close the listening socket.
		assertThrows(java.net.ConnectException.class, () -> new Socket("127.0.0.1", port));
		assertEquals(View.VISIBLE, button(R.id.button_wlanStartServer).getVisibility());

		// back while hosting: the waiting animation ends with the screen
		host();
		wifi.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Nothing left scheduled on the main looper means the waiting animation stopped with the
		// screen.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void joiningListsHostsConnectsAndSearchesAgainWhenAHostIsGone() throws Exception {
		// Taking a free port and closing it again leaves a port where no one listens, so joining
		// Eve fails.
		ServerSocket gone = new ServerSocket(0);
		gone.close();
		button(R.id.button_wlanStartClient).performClick();
		assertEquals("Searching for hosts…", info());
		find("Eve", gone.getLocalPort());
		hostButton("Eve  (" + gone.getLocalPort() + ")").performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("The host does not respond.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.action_Text)).getText().toString());
		// Two seconds after the error, the screen returns to searching.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Searching for hosts…", info());

		ServerSocket bob = new ServerSocket(0);
		find("Bob", bob.getLocalPort());
		hostButton("Bob  (" + bob.getLocalPort() + ")").performClick();
		peer = bob.accept();
		assertTrue(button(R.id.button_chooseGame).isEnabled());
		new PrintWriter(peer.getOutputStream(), true).println("<pgc>IDENTIFYYOURSELF</pgc>");
		// The joining side answers an identify request with its stored name.
		assertEquals("<pgc>IAM=Anna</pgc>", line(reader(peer)));
		peer.close();
		bob.close();
	}

	/** Starts the next activity the given one started, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// A one-element array lets the lambda hand the found intent out.
		Intent[] in = new Intent[1];
		await(() -> (in[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), in[0].getComponent().getClassName());
		// Building with the started intent gives the new activity the same extras the app put in.
		return Robolectric.buildActivity(type, in[0]).setup().get();
	}

	/** Connects the peer to the screen, hosting. */
	private void connectPeer() throws Exception {
		join(host());
	}

	/** Connects the peer to the hosting screen's port. */
	private void join(int port) throws Exception {
		peer = new Socket("127.0.0.1", port);
		in = reader(peer);
		out = new PrintWriter(peer.getOutputStream(), true);
		await(() -> button(R.id.button_chooseGame).isEnabled());
	}

	/** Taps TicTacToe field f until this move goes out (the peer's last move may still be on its way). */
	private String move(GameDriver<GameTTTActivity> game, int f) throws Exception {
		// Keeps tapping until the app has written a line to the peer, up to 300 tries about 10 ms
		// apart; readLine then waits on the socket timeout.
		for (int i = 0; i < 300 && !in.ready(); i++) {
			// 1.6 is about half the 3.325 cell size, so each tap lands near the cell's centre.
			game.tap(1 + 3.325f * (f % 3) + 1.6f, 4 + 3.325f * (2 - f / 3) + 1.6f);
			Thread.sleep(10);
		}
		return in.readLine();
	}

	private GameDriver<GameTTTActivity> game(Activity starter) throws Exception {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(starter).getNextStartedActivity()) != null);
		// Builds the game from the info extra of the intent the starter sent, the way the init
		// screen would start it.
		return new GameDriver<>(GameTTTActivity.class, "TTTGAMEINFO",
				(TTTGameInfo) started[0].getSerializableExtra("TTTGAMEINFO"), TTTStrings.neededStrings());
	}

	@Test
	public void aGameInvitedHerePlaysTicTacToeToItsEnd() throws Exception {
		connectPeer();
		button(R.id.button_chooseGame).performClick();
		GamePickerActivity picker = next(wifi, GamePickerActivity.class);
		// Opening the picker tells the peer under ICHOOSEGAME.
		assertEquals("<pgc>ICHOOSEGAME</pgc>", line(in));
		picker.startAgame(PGCGame.TicTacToe);
		GameTTTInitActivity init = next(picker, GameTTTInitActivity.class);
		assertEquals("<pgc>IDENTIFYYOURSELF</pgc>", line(in));
		out.println("<pgc>IAM=Bob</pgc>");
		// The init screen can only start once the peer has answered with its name.
		await(init::isRdyToStart);
		init.findViewById(R.id.button_goTTT).performClick();
		assertEquals("<pgc>STARTGAME=1:true:127.0.0.1:127.0.0.1:Anna:Bob:</pgc>", line(in));

		// Anna moves first and takes the top row; Bob answers in the middle row
		GameDriver<GameTTTActivity> game = game(init);
		// Anna plays 0, 1 and 2 while Bob's 3 and 4 block nothing, so the top row wins.
		assertEquals("<pgcttt>NEWMOVE=0</pgcttt>", move(game, 0));
		out.println("<pgcttt>NEWMOVE=3</pgcttt>");
		assertEquals("<pgcttt>NEWMOVE=1</pgcttt>", move(game, 1));
		out.println("<pgcttt>NEWMOVE=4</pgcttt>");
		assertEquals("<pgcttt>NEWMOVE=2</pgcttt>", move(game, 2));
		PGCGameResult result = game.result(8000);
		assertTrue(result.isWon());

		// back on the Wi-Fi screen, the peer invites: one waiting screen opens and one IAM goes out
		init.onBackPressed();
		picker.onBackPressed();
		screen.pause().resume();
		assertOneWaitingScreenAndOneIam();
	}

	@Test
	public void aLostLinkClosesTheGamePickerAndTheWaitingScreen() throws Exception {
		connectPeer();
		// The peer's remote port is the hosting port, reused to rejoin after each loss.
		int port = peer.getPort();
		button(R.id.button_chooseGame).performClick();
		GamePickerActivity picker = next(wifi, GamePickerActivity.class);
		peer.close();
		// Closing the socket from the peer side must finish the picker.
		await(picker::isFinishing);

		screen.pause().resume();
		join(port);
		out.println("<pgc>ICHOOSEGAME</pgc>");
		WaitForGameActivity wait = next(wifi, WaitForGameActivity.class);
		peer.close();
		await(wait::isFinishing);

		screen.pause().resume();
		join(port);
		assertOneWaitingScreenAndOneIam();
	}

	/** The peer invites: exactly one waiting screen opens, and one IAM goes out before a line sent after it. */
	private void assertOneWaitingScreenAndOneIam() throws Exception {
		while (shadowOf(wifi).getNextStartedActivity() != null);
		out.println("<pgc>ICHOOSEGAME</pgc>");
		next(wifi, WaitForGameActivity.class);
		// A second waiting screen must not open.
		assertNull(shadowOf(wifi).getNextStartedActivity());
		out.println("<pgc>IDENTIFYYOURSELF</pgc>");
		assertEquals("<pgc>IAM=Anna</pgc>", line(in));
		// The marker sent after the IAM must be the next line, which shows that only one IAM went
		// out.
		GameActivity.wlanConnector.sendMessage("mark");
		assertEquals("mark", line(in));
	}

	@Test
	public void aGameThePeerInvitesToStartsHereAndEndsWonWhenThePeerLeaves() throws Exception {
		connectPeer();
		out.println("<pgc>ICHOOSEGAME</pgc>");
		WaitForGameActivity wait = next(wifi, WaitForGameActivity.class);
		out.println("<pgc>IDENTIFYYOURSELF</pgc>");
		assertEquals("<pgc>IAM=Anna</pgc>", line(in));
		out.println("<pgc>STARTGAME=1:true:127.0.0.1:127.0.0.1:Bob:Anna:</pgc>");
		GameDriver<GameTTTActivity> game = game(wait);
		// The peer, who started the game, moves first in the centre.
		out.println("<pgcttt>NEWMOVE=4</pgcttt>");
		assertEquals("<pgcttt>NEWMOVE=0</pgcttt>", move(game, 0));
		// The peer's stop message must end the game as a win here.
		out.println("<pgc>ISTOPPEDGAME</pgc>");
		PGCGameResult result = game.result(8000);
		assertTrue(result.isWon());
	}

	@Test
	public void stopAndBackTellThePeerAndALostLinkBringsTheHostBackToListening() throws Exception {
		connectPeer();
		button(R.id.button_wlanStop).performClick();
		// Stop sends ISTOPPEDWLAN, then closes the socket, which the null read shows.
		assertEquals("<pgc>ISTOPPEDWLAN</pgc>", in.readLine());
		assertNull(in.readLine());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, button(R.id.button_wlanStartServer).getVisibility());

		// the client goes away without a word: listening again, and the next one is taken
		connectPeer();
		int port = peer.getPort();
		peer.close();
		// The client dropping without a word must disable choosing a game.
		await(() -> !button(R.id.button_chooseGame).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// After 400 ms, the host listens again on the same port.
		assertTrue(info().startsWith("Waiting for a player on port " + port));
		peer = new Socket("127.0.0.1", port);
		in = reader(peer);
		await(() -> button(R.id.button_chooseGame).isEnabled());

		wifi.onBackPressed();
		assertEquals("<pgc>ISTOPPEDWLAN</pgc>", in.readLine());
		assertNull(in.readLine());
		// Back while connected also sends the stop message and closes the screen.
		assertTrue(wifi.isFinishing());
	}
}
