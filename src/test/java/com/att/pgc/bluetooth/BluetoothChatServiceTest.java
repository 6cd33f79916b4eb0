/*
 * Drives BluetoothConnector against Robolectric's shadow adapter and sockets, playing the remote
 * device by writing into a socket's input feeder and reading its output sink. setUp registers
 * listeners that record every connection name, where null means a lost link, and every received
 * message. The test then waits on the sizes of those lists with BluetoothJobsTest.waitFor. It
 * checks line framing both ways, listening again after a loss, and that a deliberate stop adds no
 * loss entry.
 */
package com.att.pgc.bluetooth;

import static com.att.pgc.bluetooth.BluetoothJobsTest.field;
import static com.att.pgc.bluetooth.BluetoothJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.att.pgc.core.network.PGCReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The connector and its service, the other device played over the socket's streams. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothChatServiceTest
{
	/**
	 * Each connection callback appends one name here; a null entry records a disconnection.
	 */
	private final List<String> names = new ArrayList<>();
	private final List<String> received = new ArrayList<>();
	private BluetoothAdapter adapter;
	private BluetoothConnector connector;

	@Before
	public void setUp()
	{
		adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is switched on before start, as it would be when the Bluetooth screen
		// resumes with Bluetooth enabled.
		shadowOf(adapter).setEnabled(true);
		connector = new BluetoothConnector(RuntimeEnvironment.getApplication());
		connector.addConnectionListener((mode, name) -> names.add(name));
		PGCReceiver rec = new PGCReceiver();
		rec.setListener((msg, handled) -> received.add(msg));
		connector.addReceiver(rec);
		// as BluetoothActivity.onResume does with the adapter on
		connector.start();
		connector.onResume();
	}

	@Test
	public void deviceConnectsToUs_messagesFramedBothWays_lostLinkReportedAndListeningResumes_stopReportsNoLoss() throws Exception
	{
		assertEquals(BluetoothChatService.STATE_LISTEN, connector.getConnectionStatus());
		// no name set: the address stands in, as null would mean "disconnected"
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		// The server socket is reached by reflection so that its shadow can act out a device
		// connecting to us.
		BluetoothServerSocket server = serverSocket("mSecureAcceptThread");
		BluetoothSocket socket = shadowOf(server).deviceConnected(device);
		waitFor(() -> names.size() == 1);
		assertEquals("00:11:22:33:44:55", names.get(0));
		assertEquals(BluetoothChatService.STATE_CONNECTED, connector.getConnectionStatus());

		OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
		// The third message is split across two writes; only complete lines are delivered, so two
		// arrive first and the third arrives only after its ending is written.
		toApp.write("<pgc>IAM=Bob</pgc>\n<pgcttt>NEWMOVE=4</pgcttt>\n<pgc>IST".getBytes());
		toApp.flush();
		waitFor(() -> received.size() == 2);
		toApp.write("OPPEDGAME</pgc>\n".getBytes());
		waitFor(() -> received.size() == 3);
		assertEquals("[<pgc>IAM=Bob</pgc>, <pgcttt>NEWMOVE=4</pgcttt>, <pgc>ISTOPPEDGAME</pgc>]", received.toString());

		assertTrue(connector.sendMessage("<pgc>ICHOOSEGAME</pgc>"));
		assertTrue(connector.sendMessage("<pgcttt>NEWMOVE=0</pgcttt>"));
		// Each sent message goes out with a trailing newline, in the order it was sent.
		assertEquals("<pgc>ICHOOSEGAME</pgc>\n<pgcttt>NEWMOVE=0</pgcttt>\n", drain(shadowOf(socket).getOutputStreamSink()));

		// the other device hangs up
		toApp.close();
		// Closing the feeder ends the remote input, which the connector reports as a null name and
		// then returns to listening.
		waitFor(() -> names.size() == 2);
		assertEquals(null, names.get(1));
		assertEquals(BluetoothChatService.STATE_LISTEN, connector.getConnectionStatus());
		// With no connection, sendMessage returns false.
		assertFalse(connector.sendMessage("<pgc>ICHOOSEGAME</pgc>"));

		// listening again (secure and insecure): the next device gets through
		assertNotSame(server, serverSocket("mSecureAcceptThread"));
		// After the loss the insecure accept thread listens as well, so a device can connect
		// through it too.
		BluetoothSocket again = shadowOf(serverSocket("mInsecureAcceptThread")).deviceConnected(device);
		waitFor(() -> names.size() == 3);
		assertEquals(BluetoothChatService.STATE_CONNECTED, connector.getConnectionStatus());

		// a deliberate stop reports no loss
		connector.onDestroy();
		shadowOf(again).getInputStreamFeeder().close();
		// The pause and the idle give any loss report time to be posted and delivered; names still
		// holding three entries shows that none came.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, names.size());
		assertEquals(BluetoothChatService.STATE_NONE, connector.getConnectionStatus());
	}

	private BluetoothServerSocket serverSocket(String acceptThread) throws Exception
	{
		Object service = field(connector, "mChatService");
		return (BluetoothServerSocket) field(field(service, acceptThread), "mmServerSocket");
	}

	private static String drain(InputStream in) throws Exception
	{
		// The buffer is sized to the bytes already available; sendMessage has already written them
		// to the sink, so one read returns them all.
		byte[] b = new byte[in.available()];
		in.read(b);
		return new String(b);
	}
}
