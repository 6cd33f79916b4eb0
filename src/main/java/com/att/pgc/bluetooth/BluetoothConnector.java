package com.att.pgc.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.att.pgc.R;
import com.att.pgc.core.network.ConnectionListener;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.PGCReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one BluetoothChatService connection. Received text goes to the PGCReceivers, and
 * connection changes go to the ConnectionListeners.
 */
@SuppressWarnings("serial")
public class BluetoothConnector implements Serializable
{
	private static final long			serialVersionUID			= 1L;
	public static final String			TOAST						= "toast";
	// Intent request codes
	public static final int				REQUEST_CONNECT_DEVICE_SECURE	= 1;
	public static final int				REQUEST_CONNECT_DEVICE_INSECURE	= 2;
	public static final int				REQUEST_ENABLE_BT			= 3;
	// Message types sent from the BluetoothChatService Handler
	public static final int				MESSAGE_STATE_CHANGE		= 1;
	public static final int				MESSAGE_READ				= 2;
	public static final int				MESSAGE_WRITE				= 3;
	public static final int				MESSAGE_DEVICE_NAME			= 4;
	public static final int				MESSAGE_TOAST				= 5;
	public static final String			MESSAGE_CONNECTIONLOST		= "connectionlost";
	private static final boolean		D							= true;
	// Key names received from the BluetoothChatService Handler
	public static final String			DEVICE_NAME					= "device_name";
	private List<PGCReceiver>			receiver;
	// String buffer for outgoing messages
	private StringBuffer				mOutStringBuffer;

	// Name of the connected device
	private String						mConnectedDeviceName		= null;

	// Local Bluetooth adapter
	private BluetoothAdapter			mBluetoothAdapter			= null;
	// Member object for the chat services
	private BluetoothChatService		mChatService				= null;
	private List<ConnectionListener>	connectionListener;
	private Context						context;

	/**
	 * The adapter is null on hardware without Bluetooth. The object is still built after the
	 * toast, so callers must check getmBluetoothAdapter() before connectDevice or
	 * ensureDiscoverable.
	 */
	public BluetoothConnector(Context context)
	{
		this.context = context;
		this.receiver = new ArrayList<PGCReceiver>();
		this.connectionListener = new ArrayList<ConnectionListener>();
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null)
		{
			Toast.makeText(context,
					context.getString(R.string.blueToothNotAvailable),
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Creates the chat service only once. Later calls do nothing while it exists.
	 */
	public void start()
	{
		if (D)
			Log.e("BluetoothChat", "++ ON START ++");
		if (mChatService == null)
			setupChat();
	}

	/**
	 * Restarts an existing service in place rather than building a new one.
	 */
	public void restart()
	{
		if (mChatService == null)
			setupChat();
		else
			mChatService.start();
	}

	/**
	 * Reached from start, restart and a successful REQUEST_ENABLE_BT result.
	 */
	private void setupChat()
	{
		Log.d("BluetoothChat", "setupChat()");

		// Initialize the BluetoothChatService to perform bluetooth connections
		mChatService = new BluetoothChatService(context, mHandler);

		// Initialize the buffer for outgoing messages
		mOutStringBuffer = new StringBuffer("");
	}

	/**
	 * start() must have run first, or mChatService is null. Returns false only when not connected.
	 * An empty message returns true without writing anything. Bytes use the platform default
	 * charset.
	 */
	public boolean sendMessage(String message)
	{
		// Check that we're actually connected before trying anything
		if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED)
			return false;
		// Check that there's actually something to send
		if (message.length() > 0)
		{
			// Get the message bytes and tell the BluetoothChatService to write
			byte[] send = message.getBytes();
			mChatService.write(send);

			// Reset out string buffer to zero
			mOutStringBuffer.setLength(0);
		}
		return true;
	}

	public int getConnectionStatus()
	{
		// Yields 0 before start() has created the service.
		return mChatService == null ? 0 : mChatService.getState();
	}

	public void onResume()
	{
		if (mChatService != null)
		{
			// Only if the state is STATE_NONE, do we know that we haven't
			// started already
			if (mChatService.getState() == BluetoothChatService.STATE_NONE)
			{
				// Start the Bluetooth chat services
				mChatService.start();
			}
		}
	}

	public void onDestroy()
	{
		if (mChatService != null)
			mChatService.stop();
		if (D)
			Log.e("BluetoothChat", "--- ON DESTROY ---");
	}

	/**
	 * requestCode is the mode passed to startBluetoothIntent, so only the three REQUEST_ codes
	 * have an effect.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (D)
			Log.d("BluetoothChat", "onActivityResult " + resultCode);
		switch (requestCode)
		{
		case REQUEST_CONNECT_DEVICE_SECURE:
			// When DeviceListActivity returns with a device to connect
			if (resultCode == Activity.RESULT_OK)
				connectDevice(data, true);

			break;
		case REQUEST_CONNECT_DEVICE_INSECURE:
			// When DeviceListActivity returns with a device to connect
			if (resultCode == Activity.RESULT_OK)
				connectDevice(data, false);
			break;
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK)
				// Bluetooth is now enabled, so set up a chat session
				setupChat();
			else
				// User did not enable Bluetooth or an error occurred
				Log.d("BluetoothChat", "BT not enabled");

		}
	}

	/**
	 * Expects the device address extra that DeviceListActivity puts into the result intent.
	 */
	private void connectDevice(Intent data, boolean secure)
	{
		// Get the device MAC address
		String address = data.getExtras().getString(
				DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		connectDevice(address, secure);
	}

	public void connectDevice(String address, boolean secure)
	{
		// Get the BLuetoothDevice object
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		mChatService.connect(device, secure);
	}

	// The Handler that gets information back from the BluetoothChatService
	private final Handler	mHandler	= new Handler()
										{
											// The Handler takes no Looper argument, so it binds to
											// the thread that constructed this connector.
											// Receivers and listeners are called on that thread.
											@Override
											public void handleMessage(
													Message msg)
											{
												switch (msg.what)
												{
												case MESSAGE_STATE_CHANGE:
													if (D)
														Log.i("BluetoothChat",
																"MESSAGE_STATE_CHANGE: "
																		+ msg.arg1);
													// State changes are only logged. No branch acts on
													// them.
													switch (msg.arg1)
													{
													case BluetoothChatService.STATE_CONNECTED:
														break;
													case BluetoothChatService.STATE_CONNECTING:
														break;
													case BluetoothChatService.STATE_LISTEN:
													case BluetoothChatService.STATE_NONE:
														break;
													}
													break;
												case MESSAGE_READ:
													// Only the first arg1 bytes of the buffer are valid.
													// They are decoded with the default charset.
													byte[] readBuf = (byte[]) msg.obj;
													// construct a string from
													// the valid bytes in the
													// buffer
													String readMessage = new String(
															readBuf, 0,
															msg.arg1);
													if (receiver != null
															&& !receiver.isEmpty())
													{
														// The handled flag is chained: each receiver gets
														// the previous return value and its own return
														// replaces it. A later receiver can therefore set it
														// back to false.
														boolean mainActionHandled = false;
														for (PGCReceiver rec : new ArrayList<PGCReceiver>(receiver))
															mainActionHandled = rec
																	.onReceiveMessage(
																			readMessage,
																			mainActionHandled);
													}
													break;
												case MESSAGE_DEVICE_NAME:
													// save the connected device's name
													mConnectedDeviceName = msg
															.getData()
															.getString(
																	DEVICE_NAME);
													for (ConnectionListener cl : connectionListener)
														cl.newConnectionTo(
																ConnectionMode.BLUETOOTH,
																mConnectedDeviceName);
													break;
												case MESSAGE_TOAST:
													// Only toasts whose bundle holds the connectionlost
													// key reach listeners, as a null device name.
													// mConnectedDeviceName keeps the old name.
													String t = msg.getData().getString(MESSAGE_CONNECTIONLOST);
													if(t != null)
													{
														for (ConnectionListener cl : connectionListener)
															cl.newConnectionTo(
																	ConnectionMode.BLUETOOTH,
																	null);
													}
													break;
												}
											}
										};

	public void addReceiver(PGCReceiver rec)
	{
		// Duplicates are allowed. A receiver added twice is called twice per message.
		this.receiver.add(rec);
	}

	public boolean removeReceiver(PGCReceiver rec)
	{
		// A null receiver returns false without touching the list.
		return rec == null ? false : this.receiver.remove(rec);
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void startBluetoothIntent(Activity act, int mode)
	{
		Intent serverIntent = new Intent(act, DeviceListActivity.class);
		// mode becomes the request code. Pass REQUEST_CONNECT_DEVICE_SECURE or INSECURE so
		// onActivityResult connects.
		act.startActivityForResult(serverIntent, mode);
	}

	public void ensureDiscoverable(Activity act)
	{
		if (D)
			Log.d("BluetoothChat", "ensure discoverable");
		// No discoverability prompt is shown when the adapter is already connectable and
		// discoverable.
		if (mBluetoothAdapter.getScanMode() !=
				BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
		{
			Intent discoverableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(
					BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			act.startActivity(discoverableIntent);
		}
	}

	public void addConnectionListener(ConnectionListener cl)
	{
		this.connectionListener.add(cl);
	}

	public BluetoothAdapter getmBluetoothAdapter()
	{
		return mBluetoothAdapter;
	}

	public String getConnectedDeviceName()
	{
		return mConnectedDeviceName;
	}
}
