/*
 * Runs the Bluetooth flows through the real screens: BluetoothActivity, DeviceListActivity,
 * GamePickerActivity, the TicTacToe init and game screens, and WaitForGameActivity. The remote
 * device is played over shadow sockets. setUp clears the static GameActivity.bluetoothConnector
 * and stores "Me" as the player name. connectedScreen builds the Bluetooth screen with Bob
 * connected and sets screen and link. toApp writes newline-ended messages into link, and fromApp
 * drains what the app wrote to it. The static helpers field and waitFor are shared with
 * BluetoothChatServiceTest.
 */
package com.att.pgc.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.BluetoothActivity;
import com.att.pgc.GameDriver;
import com.att.pgc.activities.GameActivity;
import com.att.pgc.activities.GamePickerActivity;
import com.att.pgc.activities.WaitForGameActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTInitActivity;
import com.att.pgc.games.ttt.logic.TTTStrings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The jobs of issue 3 through the real screens; the other device is played over the socket's
 * streams.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothJobsTest
{
	private BluetoothAdapter adapter;
	private BluetoothDevice bob;
	/**
	 * link is the socket to the current remote device; it is replaced each time a device connects
	 * again, and toApp, fromApp and available all go through it.
	 */
	private BluetoothSocket link;
	/**
	 * screen is set by connectedScreen, and tests pause and resume it to bring the Bluetooth
	 * screen back to the front.
	 */
	private ActivityController<BluetoothActivity> screen;

	@Before
	public void setUp()
	{
		// The connector lives in a static field that a Bluetooth screen fills, so it is cleared to
		// keep an earlier test's connector out of this one.
		GameActivity.bluetoothConnector = null;
		// "Me" is the name that later appears in the IAM and STARTGAME messages this device sends.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("PLAYERNAME", "Me").commit();
		adapter = BluetoothAdapter.getDefaultAdapter();
		bob = adapter.getRemoteDevice("00:11:22:33:44:55");
		// Giving Bob a name makes "Bob" the text shown once he is connected.
		shadowOf(bob).setName("Bob");
	}

	@Test
	public void bluetoothScreen_offOffersToEnable_onListensAndOffersConnectAndVisible()
	{
		ActivityController<BluetoothActivity> c = Robolectric.buildActivity(BluetoothActivity.class).setup();
		BluetoothActivity act = c.get();
		// The shadow adapter starts off, so the screen shows the off text and hides the connect
		// buttons.
		assertEquals(act.getString(R.string.bluetoothInfoOff), text(act, R.id.textview_bluetoothInformation));
		assertEquals(View.GONE, act.findViewById(R.id.button_startSecureBluetooth).getVisibility());
		act.findViewById(R.id.button_enableBluetooth).performClick();
		IntentForResult enable = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());

		// the user agrees: the system switches Bluetooth on and the screen comes back
		c.pause();
		shadowOf(adapter).setEnabled(true);
		// The adapter is switched on while the screen is paused and the result is delivered before
		// resume, the order a real enable dialog would produce.
		shadowOf(act).receiveResult(enable.intent, Activity.RESULT_OK, null);
		c.resume();
		assertEquals(act.getString(R.string.bluetoothInfoOn), text(act, R.id.textview_bluetoothInformation));
		assertEquals(View.GONE, act.findViewById(R.id.button_enableBluetooth).getVisibility());
		for (int id : new int[] { R.id.button_startSecureBluetooth, R.id.button_startInsecureBluetooth,
				R.id.button_startVisibleBluetooth })
			assertEquals(View.VISIBLE, act.findViewById(id).getVisibility());
		assertEquals(BluetoothChatService.STATE_LISTEN, GameActivity.bluetoothConnector.getConnectionStatus());
		assertFalse(act.findViewById(R.id.button_chooseGame).isEnabled());

		act.findViewById(R.id.button_startVisibleBluetooth).performClick();
		Intent visible = shadowOf(act).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, visible.getAction());
		// The discoverable request asks for 300 seconds of visibility.
		assertEquals(300, visible.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

		// back and in again: the new screen's connector listens, the old one no longer
		BluetoothConnector old = GameActivity.bluetoothConnector;
		// Going back and opening a new Bluetooth screen leaves the old connector stopped and the
		// new one listening.
		act.onBackPressed();
		Robolectric.buildActivity(BluetoothActivity.class).setup();
		assertEquals(BluetoothChatService.STATE_NONE, old.getConnectionStatus());
		assertEquals(BluetoothChatService.STATE_LISTEN, GameActivity.bluetoothConnector.getConnectionStatus());
	}

	@Test
	public void connectThroughTheDeviceList_release_deviceConnectsToUs_linkBreaks() throws Exception
	{
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(bob));
		BluetoothActivity act = Robolectric.buildActivity(BluetoothActivity.class).setup().get();

		act.findViewById(R.id.button_startSecureBluetooth).performClick();
		IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(BluetoothConnector.REQUEST_CONNECT_DEVICE_SECURE, pick.requestCode);
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
		ListView paired = list.findViewById(R.id.paired_devices);
		// Clicking the first paired device ends the list screen with Bob's result, which is then
		// handed back to the Bluetooth screen as the pick.
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		shadowOf(act).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		waitFor(() -> act.findViewById(R.id.button_chooseGame).isEnabled());
		assertConnected(act, "Bob");
		// This is the socket to Bob that the app connected through, so fromApp can read what the
		// app sends him.
		link = bob.createRfcommSocketToServiceRecord(BluetoothChatService.MY_UUID_SECURE);

		// release: the other device is told, this screen offers to connect again and listens
		act.findViewById(R.id.button_releaseConnection).performClick();
		// Releasing the connection tells the other device with an ISTOPPEDWLAN line.
		assertEquals("<pgc>ISTOPPEDWLAN</pgc>\n", fromApp());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotConnected(act);

		// a device connects to us
		BluetoothDevice carol = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(carol).setName("Carol");
		// Carol connects through our secure server socket, the incoming path this time.
		BluetoothSocket incoming = shadowOf(serverSocket()).deviceConnected(carol);
		waitFor(() -> act.findViewById(R.id.button_chooseGame).isEnabled());
		assertConnected(act, "Carol");

		// the link breaks
		shadowOf(incoming).getInputStreamFeeder().close();
		// Closing Carol's input breaks the link, and waiting until the choose-game button is
		// disabled shows the screen has noticed.
		waitFor(() -> !act.findViewById(R.id.button_chooseGame).isEnabled());
		assertNotConnected(act);
	}

	@Test
	public void weInvite_handshakeFillsPlayer2_goStartsTheGame_movesBothWaysToOurWin() throws Exception
	{
		BluetoothActivity act = connectedScreen();
		act.findViewById(R.id.button_chooseGame).performClick();
		GamePickerActivity picker = Robolectric.buildActivity(GamePickerActivity.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		// Opening the game picker invites the other device with ICHOOSEGAME.
		assertEquals("<pgc>ICHOOSEGAME</pgc>\n", fromApp());
		picker.findViewById(R.id.carousel_content).performClick(); // the first page: TicTacToe
		GameTTTInitActivity init = Robolectric.buildActivity(GameTTTInitActivity.class,
				shadowOf(picker).getNextStartedActivity()).setup().get();
		// The init screen asks the other device for its name, and Bob's IAM answer fills player 2.
		assertEquals("<pgc>IDENTIFYYOURSELF</pgc>\n", fromApp());
		toApp("<pgc>IAM=Bob</pgc>");
		waitFor(init::isRdyToStart);
		assertTrue(text(init, R.id.player2Info).contains("Bob"));

		init.findViewById(R.id.button_goTTT).performClick();
		// Pressing go sends STARTGAME carrying the settings and both names, Me and Bob among them.
		assertEquals("<pgc>STARTGAME=1:true:DefaultBluetoothDeviceName:Bob:Me:Bob:</pgc>\n", fromApp());
		GameDriver<GameTTTActivity> game = game(shadowOf(init).getNextStartedActivity());
		// We take 4, 3 and 5 while Bob takes 0 and 1, so our middle row wins.
		myMove(game, 4);
		toApp("<pgcttt>NEWMOVE=0</pgcttt>");
		myMove(game, 3);
		toApp("<pgcttt>NEWMOVE=1</pgcttt>");
		myMove(game, 5);
		assertTrue(game.result(8000).isWon());

		// back on the Bluetooth screen, Bob invites: one waiting screen opens and one IAM goes out
		init.onBackPressed();
		picker.onBackPressed();
		screen.pause().resume();
		assertOneWaitingScreenAndOneIam(act);
	}

	@Test
	public void aLostLinkClosesTheGamePickerAndTheWaitingScreen() throws Exception
	{
		BluetoothActivity act = connectedScreen();
		act.findViewById(R.id.button_chooseGame).performClick();
		GamePickerActivity picker = Robolectric.buildActivity(GamePickerActivity.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		// Closing the remote input while the picker is open breaks the link, and the picker must
		// finish.
		shadowOf(link).getInputStreamFeeder().close();
		waitFor(picker::isFinishing);

		screen.pause().resume();
		// Bob reconnects through the server socket, which gives a new link.
		link = shadowOf(serverSocket()).deviceConnected(bob);
		toApp("<pgc>ICHOOSEGAME</pgc>");
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		WaitForGameActivity wait = Robolectric.buildActivity(WaitForGameActivity.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		shadowOf(link).getInputStreamFeeder().close();
		waitFor(wait::isFinishing);

		screen.pause().resume();
		link = shadowOf(serverSocket()).deviceConnected(bob);
		assertOneWaitingScreenAndOneIam(act);
	}

	/** Bob invites: exactly one waiting screen opens, and it and the screens below send one IAM. */
	private void assertOneWaitingScreenAndOneIam(BluetoothActivity act) throws Exception
	{
		while (shadowOf(act).getNextStartedActivity() != null);
		// Draining the bytes already sent means the IAM check below sees only the new answer.
		fromApp();
		toApp("<pgc>ICHOOSEGAME</pgc>");
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Robolectric.buildActivity(WaitForGameActivity.class, shadowOf(act).getNextStartedActivity()).setup();
		// Only one waiting screen was started for the invitation.
		assertNull(shadowOf(act).getNextStartedActivity());
		toApp("<pgc>IDENTIFYYOURSELF</pgc>");
		waitFor(() -> available() > 0);
		// Exactly one IAM line arrives, so no other open screen answered as well.
		assertEquals("<pgc>IAM=Me</pgc>\n", fromApp());
	}

	@Test
	public void weAreInvited_waitAndPlayAsPlayer2_leavingEndsTheGame_releaseClosesTheScreens() throws Exception
	{
		BluetoothActivity act = connectedScreen();
		toApp("<pgc>ICHOOSEGAME</pgc>");
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		WaitForGameActivity wait = Robolectric.buildActivity(WaitForGameActivity.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		toApp("<pgc>IDENTIFYYOURSELF</pgc>");
		waitFor(() -> available() > 0);
		assertEquals("<pgc>IAM=Me</pgc>\n", fromApp());

		// the other device starts; it plays first, we are player 2
		String start = "<pgc>STARTGAME=1:true:Bob:DefaultBluetoothDeviceName:Bob:Me:</pgc>";
		toApp(start);
		waitFor(() -> shadowOf(wait).peekNextStartedActivity() != null);
		GameDriver<GameTTTActivity> game = game(shadowOf(wait).getNextStartedActivity());
		toApp("<pgcttt>NEWMOVE=4</pgcttt>");
		// We answer Bob's centre move by taking field 0.
		myMove(game, 0);
		// the other device leaves: our game ends as won
		toApp("<pgc>ISTOPPEDGAME</pgc>");
		// The other device stopped the game, so our game ends and is counted as won.
		assertTrue(game.result(8000).isWon());

		// next game: we leave, the other device is told
		toApp(start);
		waitFor(() -> shadowOf(wait).peekNextStartedActivity() != null);
		game = game(shadowOf(wait).getNextStartedActivity());
		// The back press ends the game and the explicit finish closes the screen; after that the
		// other device has been sent ISTOPPEDGAME.
		game.activity.onBackPressed();
		game.activity.finish(); // as the system does for a screen that is not its task's root
		assertEquals("<pgc>ISTOPPEDGAME</pgc>\n", fromApp());

		// the other device releases the link: the waiting screen closes, the Bluetooth screen listens again
		toApp("<pgc>ISTOPPEDWLAN</pgc>");
		// ISTOPPEDWLAN from the other device closes the waiting screen and returns the Bluetooth
		// screen to listening.
		waitFor(wait::isFinishing);
		assertNotConnected(act);

		// Bob connects again and invites: the closed waiting screen answers no more
		screen.pause().resume();
		link = shadowOf(serverSocket()).deviceConnected(bob);
		assertOneWaitingScreenAndOneIam(act);
	}

	/** The Bluetooth screen with the adapter on, Bob connected to us. */
	private BluetoothActivity connectedScreen() throws Exception
	{
		shadowOf(adapter).setEnabled(true);
		screen = Robolectric.buildActivity(BluetoothActivity.class).setup();
		BluetoothActivity act = screen.get();
		// Bob connects to our secure server socket, and link becomes that socket.
		link = shadowOf(serverSocket()).deviceConnected(bob);
		waitFor(() -> act.findViewById(R.id.button_chooseGame).isEnabled());
		return act;
	}

	private static GameDriver<GameTTTActivity> game(Intent started)
	{
		return new GameDriver<>(GameTTTActivity.class, "TTTGAMEINFO",
				started.getSerializableExtra("TTTGAMEINFO"), TTTStrings.neededStrings());
	}

	/** Taps a field (0-8, rows from the top) until the move goes out (the other's move may still be on its way). */
	private void myMove(GameDriver<GameTTTActivity> game, int field) throws Exception
	{
		// Fields are 3.325 wide from (1, 4), and rows are counted from the top while y grows
		// upward; field 4 maps to (5.9875, 8.9875) and field 0 to (2.6625, 12.3125).
		float x = 1 + (field % 3 + 0.5f) * 3.325f, y = 4 + (2 - field / 3 + 0.5f) * 3.325f;
		// The tap is repeated on each poll until bytes go out, so taps made before the other
		// side's move arrives cost nothing.
		assertTrue(game.waitFor(() -> {
			game.tap(x, y);
			return available() > 0;
		}, 3000));
		// The only bytes sent are one NEWMOVE line for the tapped field.
		assertEquals("<pgcttt>NEWMOVE=" + field + "</pgcttt>\n", fromApp());
	}

	private void toApp(String msg) throws Exception
	{
		OutputStream out = shadowOf(link).getInputStreamFeeder();
		// Each message ends with a newline because the app frames what it receives by lines.
		out.write((msg + "\n").getBytes());
		out.flush();
	}

	private int available()
	{
		try
		{
			return shadowOf(link).getOutputStreamSink().available();
		} catch (java.io.IOException e)
		{
			// The checked IOException becomes an AssertionError so that available can be called
			// inside BooleanSupplier lambdas.
			throw new AssertionError(e);
		}
	}

	private String fromApp() throws Exception
	{
		// Only the bytes available now are read; when nothing was sent, the result is an empty
		// string.
		byte[] b = new byte[available()];
		shadowOf(link).getOutputStreamSink().read(b);
		return new String(b);
	}

	private void assertConnected(BluetoothActivity act, String name)
	{
		assertEquals(BluetoothChatService.STATE_CONNECTED, GameActivity.bluetoothConnector.getConnectionStatus());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_bluetoothConnected).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.ll_bluetoothoptions).getVisibility());
		assertEquals(act.getString(R.string.youareconnectedto) + ": " + name,
				text(act, R.id.textview_bluetoothConnectedInformation));
	}

	private void assertNotConnected(BluetoothActivity act)
	{
		assertEquals(BluetoothChatService.STATE_LISTEN, GameActivity.bluetoothConnector.getConnectionStatus());
		assertEquals(View.GONE, act.findViewById(R.id.ll_bluetoothConnected).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_bluetoothoptions).getVisibility());
		assertFalse(act.findViewById(R.id.button_chooseGame).isEnabled());
	}

	private static String text(Activity act, int id)
	{
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static BluetoothServerSocket serverSocket() throws Exception
	{
		Object service = field(GameActivity.bluetoothConnector, "mChatService");
		// Only the secure accept thread's socket is used, so every device in these tests connects
		// through it.
		return (BluetoothServerSocket) field(field(service, "mSecureAcceptThread"), "mmServerSocket");
	}

	static Object field(Object o, String name) throws Exception
	{
		// getDeclaredField looks only at the runtime class itself, so the named field must be
		// declared there and not inherited.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// The condition is polled up to 500 times at 10 ms, about five seconds. The main looper is
		// idled on each round so that posted handler work runs, and the final assert fails the
		// test if the condition never holds.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
