/*
 * Tests WLANConnector with the test itself as the other device over a loopback socket, and with
 * Robolectric's shadow standing in for the NSD manager. setUp records three kinds of event: each
 * handler message (its obj, or "what" plus its code), each text delivered to the receiver, and
 * each connection report as mode:peer. Tests then poll these lists with the await helper from
 * WifiJobsTest, which idles the main looper between checks. The lists are copy-on-write because
 * callbacks write them while the test thread reads them.
 */
package com.att.pgc.wlan;

import static org.junit.Assert.*;
import static com.att.pgc.wlan.WifiJobsTest.TYPE;
import static com.att.pgc.wlan.WifiJobsTest.await;
import static com.att.pgc.wlan.WifiJobsTest.reader;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.att.pgc.core.network.PGCReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The connector with the other device played by the test over loopback. */
@RunWith(RobolectricTestRunner.class)
public class WLANConnectorTest {
	private final List<Object> events = new CopyOnWriteArrayList<>();
	private final List<String> received = new CopyOnWriteArrayList<>();
	private NsdManager nsd;
	private WLANConnector con;

	@Before
	public void setUp() {
		Context ctx = RuntimeEnvironment.getApplication();
		nsd = (NsdManager) ctx.getSystemService(Context.NSD_SERVICE);
		Handler ch = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message m) {
				events.add(m.obj != null ? m.obj : "what" + m.what);
			}
		};
		WlanHandler wh = new WlanHandler();
		PGCReceiver rec = new PGCReceiver();
		// add returns true, so the && still runs it for the record, and the listener always
		// returns false.
		rec.setListener((msg, handled) -> received.add(msg) && false);
		wh.addReceiver(rec);
		con = new WLANConnector(ctx, "Anna", ch, wh);
		con.initialize();
		con.addConnectionListener((mode, peer) -> events.add(mode + ":" + peer));
	}

	@After
	public void tearDown() {
		con.tearDown();
	}

	@Test
	public void hostReadsOneMessagePerLine_tearDownTwiceUnregisters() throws Exception {
		// broadCast answers the port it listens on, so the test can connect straight to it.
		Socket peer = new Socket("127.0.0.1", con.broadCast());
		await(() -> events.contains("what" + WLANConnector.MESSAGE_CLIENT_CONNECTED));
		// The connection listener reports first, with mode WIFI and the peer's address.
		assertEquals("WIFI:127.0.0.1", events.get(0));

		// two messages in one write arrive as two deliveries
		peer.getOutputStream().write("<pgc>ICHOOSEGAME</pgc>\n<pgcttt>NEWMOVE=4</pgcttt>\n".getBytes("UTF-8"));
		await(() -> received.size() == 2);
		// Each newline-ended line becomes its own delivery, and the tags arrive intact.
		assertEquals("<pgcttt>NEWMOVE=4</pgcttt>", received.get(1));
		peer.close();

		// The registration is looked up by the prefixed player name and the service type.
		NsdServiceInfo key = new NsdServiceInfo();
		key.setServiceName(WLANConnector.PGCPRAEFIX + "Anna");
		key.setServiceType(TYPE);

		// A second tearDown must not throw. Afterwards, sending and removing a receiver both
		// answer false.
		con.tearDown();
		con.tearDown();
		assertFalse(con.sendMessage("late"));
		assertFalse(con.removeReceiver(null));
		assertNull(shadowOf(nsd).getRegistrationListener(key));
	}

	@Test
	public void joinResolvesOnlyGameHostsSendsOnceConnectedAndReportsTheLoss() throws Exception {
		con.discoverServices();
		NsdManager.DiscoveryListener dl = shadowOf(nsd).getDiscoveryListeners(TYPE).get(0);
		NsdServiceInfo other = new NsdServiceInfo();
		other.setServiceName("Printer");
		other.setServiceType(TYPE);
		// A service name without the prefix must get no resolve request.
		dl.onServiceFound(other);
		assertNull(shadowOf(nsd).getResolveListeners(other));
		NsdServiceInfo found = new NsdServiceInfo();
		found.setServiceName(WLANConnector.PGCPRAEFIX + "Bob");
		found.setServiceType(TYPE);
		dl.onServiceFound(found);

		ServerSocket host = new ServerSocket(0);
		found.setHost(InetAddress.getByName("127.0.0.1"));
		found.setPort(host.getLocalPort());
		// Completes the resolution by hand, pointing the found service at a local server socket.
		shadowOf(nsd).getResolveListeners(found).get(0).onServiceResolved(found);
		// The resolved service info itself arrives as a handler message obj.
		await(() -> events.contains(found));

		con.connectToServer(found);
		// sent before the connection stands, delivered once it does
		con.sendMessage("<pgc>ICHOOSEGAME</pgc>");
		Socket peer = host.accept();
		assertEquals("<pgc>ICHOOSEGAME</pgc>", reader(peer).readLine());
		await(() -> events.contains("WIFI:127.0.0.1"));
		new PrintWriter(peer.getOutputStream(), true).println("<pgc>IDENTIFYYOURSELF</pgc>");
		await(() -> received.size() == 1);
		peer.close();
		// When the peer closes, the connection listener reports a null peer.
		await(() -> events.contains("WIFI:null"));
		host.close();
	}

	@Test
	public void sendsGoOutInOrderBeforeTearDownCloses() throws Exception {
		int port = con.broadCast();
		Socket peer = new Socket("127.0.0.1", port);
		await(() -> events.contains("what" + WLANConnector.MESSAGE_CLIENT_CONNECTED));
		// All 300 messages plus the stop message are queued before tearDown. The reads check that
		// they arrive complete and in order, and the null readLine shows the socket was closed
		// after them.
		for (int i = 0; i < 300; i++)
			con.sendMessage("<pgcttt>NEWMOVE=" + i + "</pgcttt>");
		con.sendMessage("<pgc>ISTOPPEDWLAN</pgc>");
		con.tearDown();
		BufferedReader in = reader(peer);
		for (int i = 0; i < 300; i++)
			assertEquals("<pgcttt>NEWMOVE=" + i + "</pgcttt>", in.readLine());
		assertEquals("<pgc>ISTOPPEDWLAN</pgc>", in.readLine());
		assertNull(in.readLine());
		// a deliberate teardown is not reported as a lost link
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(events.contains("WIFI:null"));
	}
}
