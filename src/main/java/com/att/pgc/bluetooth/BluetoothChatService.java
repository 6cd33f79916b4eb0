package com.att.pgc.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Holds the one Bluetooth link: listens (secure and insecure), connects to a device and runs the
 * connected link. Everything it learns goes to the connector's Handler with the connector's
 * MESSAGE_ codes. Each message written ends with a newline, and each line read is handed on as one
 * message, so two messages are never read as one.
 */
public class BluetoothChatService
{
	private static final String		TAG					= "BluetoothChatService";
	static final UUID				MY_UUID_SECURE		= UUID.fromString("5b6f3a52-8c1e-4d7a-9f20-3e8d2c41a7b6");
	static final UUID				MY_UUID_INSECURE	= UUID.fromString("c2e94f17-6a3b-4b85-a1d0-7f5e9b28c3d4");
	// Constants that indicate the current connection state
	public static final int			STATE_NONE			= 0;	// doing nothing
	public static final int			STATE_LISTEN		= 1;	// listening for incoming connections
	public static final int			STATE_CONNECTING	= 2;	// connecting to a device
	public static final int			STATE_CONNECTED		= 3;	// connected to a device

	private final BluetoothAdapter	mAdapter;
	private final Handler			mHandler;
	private SecureAcceptThread		mSecureAcceptThread;
	private InsecureAcceptThread	mInsecureAcceptThread;
	private ConnectThread			mConnectThread;
	private ConnectedThread			mConnectedThread;
	private int						mState;

	public BluetoothChatService(Context context, Handler handler)
	{
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mState = STATE_NONE;
		mHandler = handler;
	}

	private synchronized void setState(int state)
	{
		mState = state;
		mHandler.obtainMessage(BluetoothConnector.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState()
	{
		return mState;
	}

	/**
	 * Drops any attempt or link and listens for devices that connect to us.
	 */
	public synchronized void start()
	{
		cancelConnect();
		cancelConnected();
		setState(STATE_LISTEN);
		if (mSecureAcceptThread == null)
		{
			mSecureAcceptThread = new SecureAcceptThread(mAdapter, this);
			mSecureAcceptThread.start();
		}
		if (mInsecureAcceptThread == null)
		{
			mInsecureAcceptThread = new InsecureAcceptThread(mAdapter, this);
			mInsecureAcceptThread.start();
		}
	}

	public synchronized void connect(BluetoothDevice device, boolean secure)
	{
		cancelConnect();
		cancelConnected();
		mConnectThread = new ConnectThread(device, secure);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	/**
	 * Starts the link on a socket that is already connected. Only one link at a time, so the
	 * listeners and any attempt stop here.
	 */
	public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, String socketType)
	{
		Log.d(TAG, "connected, Socket Type:" + socketType);
		cancelConnect();
		cancelConnected();
		cancelAccept();
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();

		// A null name would read as "disconnected" in the connector, so the address stands in.
		String name = device.getName() != null ? device.getName() : device.getAddress();
		Message msg = mHandler.obtainMessage(BluetoothConnector.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(BluetoothConnector.DEVICE_NAME, name);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		setState(STATE_CONNECTED);
	}

	/**
	 * Ends everything without reporting a lost link.
	 */
	public synchronized void stop()
	{
		cancelConnect();
		cancelConnected();
		cancelAccept();
		setState(STATE_NONE);
	}

	/**
	 * Sends one message. Does nothing unless connected.
	 */
	public void write(byte[] out)
	{
		ConnectedThread r;
		synchronized (this)
		{
			if (mState != STATE_CONNECTED)
				return;
			r = mConnectedThread;
		}
		r.write(out);
	}

	private void cancelConnect()
	{
		if (mConnectThread != null)
		{
			mConnectThread.cancel();
			mConnectThread = null;
		}
	}

	private void cancelConnected()
	{
		if (mConnectedThread != null)
		{
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	private void cancelAccept()
	{
		if (mSecureAcceptThread != null)
		{
			mSecureAcceptThread.cancel();
			mSecureAcceptThread = null;
		}
		if (mInsecureAcceptThread != null)
		{
			mInsecureAcceptThread.cancel();
			mInsecureAcceptThread = null;
		}
	}

	/**
	 * A failed attempt or a broken link: the connector hears it under MESSAGE_CONNECTIONLOST, and
	 * the service listens again.
	 */
	private void connectionLost()
	{
		Message msg = mHandler.obtainMessage(BluetoothConnector.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(BluetoothConnector.MESSAGE_CONNECTIONLOST, "Device connection was lost");
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		start();
	}

	private class ConnectThread extends Thread
	{
		private final BluetoothSocket	mmSocket;
		private final BluetoothDevice	mmDevice;
		private final String			mSocketType;

		public ConnectThread(BluetoothDevice device, boolean secure)
		{
			mmDevice = device;
			mSocketType = secure ? "Secure" : "Insecure";
			BluetoothSocket tmp = null;
			try
			{
				tmp = secure ? device.createRfcommSocketToServiceRecord(MY_UUID_SECURE)
						: device.createInsecureRfcommSocketToServiceRecord(MY_UUID_INSECURE);
			} catch (IOException e)
			{
				Log.e(TAG, "Socket Type: " + mSocketType + " create() failed", e);
			}
			mmSocket = tmp;
		}

		@Override
		public void run()
		{
			setName("ConnectThread" + mSocketType);
			// Discovery slows a connection down
			mAdapter.cancelDiscovery();
			try
			{
				mmSocket.connect();
			} catch (Exception e)
			{
				// IOException, or a NullPointerException when create() failed
				Log.e(TAG, "connect() failed", e);
				cancel();
				synchronized (BluetoothChatService.this)
				{
					if (mConnectThread == this)
						connectionLost();
				}
				return;
			}
			synchronized (BluetoothChatService.this)
			{
				// Cancelled meanwhile: drop the socket.
				if (mConnectThread != this)
				{
					cancel();
					return;
				}
				mConnectThread = null;
				connected(mmSocket, mmDevice, mSocketType);
			}
		}

		public void cancel()
		{
			try
			{
				if (mmSocket != null)
					mmSocket.close();
			} catch (IOException e)
			{
				Log.e(TAG, "close() of connect " + mSocketType + " socket failed", e);
			}
		}
	}

	private class ConnectedThread extends Thread
	{
		private final BluetoothSocket	mmSocket;
		private InputStream				mmInStream;
		private OutputStream			mmOutStream;
		private volatile boolean		cancelled;

		public ConnectedThread(BluetoothSocket socket)
		{
			mmSocket = socket;
			try
			{
				mmInStream = socket.getInputStream();
				mmOutStream = socket.getOutputStream();
			} catch (IOException e)
			{
				Log.e(TAG, "temp sockets not created", e);
			}
		}

		@Override
		public void run()
		{
			setName("ConnectedThread");
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			try
			{
				while (true)
				{
					int bytes = mmInStream.read(buffer);
					if (bytes == -1)
						break;
					for (int i = 0; i < bytes; i++)
					{
						if (buffer[i] != '\n')
						{
							line.write(buffer[i]);
							continue;
						}
						byte[] msg = line.toByteArray();
						line.reset();
						mHandler.obtainMessage(BluetoothConnector.MESSAGE_READ, msg.length, -1, msg)
								.sendToTarget();
					}
				}
			} catch (Exception e)
			{
				Log.e(TAG, "disconnected", e);
			}
			synchronized (BluetoothChatService.this)
			{
				if (!cancelled)
					connectionLost();
			}
		}

		/**
		 * The message and its newline go out in one write.
		 */
		public void write(byte[] buffer)
		{
			byte[] framed = new byte[buffer.length + 1];
			System.arraycopy(buffer, 0, framed, 0, buffer.length);
			framed[buffer.length] = '\n';
			try
			{
				mmOutStream.write(framed);
			} catch (IOException e)
			{
				Log.e(TAG, "Exception during write", e);
			}
		}

		public void cancel()
		{
			cancelled = true;
			try
			{
				mmSocket.close();
			} catch (IOException e)
			{
				Log.e(TAG, "close() of connect socket failed", e);
			}
		}
	}
}
