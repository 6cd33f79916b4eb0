package com.att.pgc.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * Listens for a secure RFCOMM connection for the given service. Loops until that service reports
 * STATE_CONNECTED.
 */
public class SecureAcceptThread extends Thread
{
	private static final String				TAG	= "BluetoothChatService";
	private final BluetoothServerSocket mmServerSocket;

	private final BluetoothAdapter mAdapter;
	private final BluetoothChatService service;
	public SecureAcceptThread(BluetoothAdapter mAdapter, BluetoothChatService service)
	{
		BluetoothServerSocket tmp = null;
		this.mAdapter = mAdapter;
		this.service = service;
		{
			// Create a new listening server socket
			try
			{
				tmp = this.mAdapter.listenUsingRfcommWithServiceRecord(
						"BluetoothChatSecure",
						BluetoothChatService.MY_UUID_SECURE);
			} catch (IOException e)
			{
				Log.e(TAG, "Socket Type: " + "SECURE" + " listen() failed", e);
			}
		}
		// Stays null when listen failed. run() then ends through the NullPointerException branch.
		mmServerSocket = tmp;
	}

	@Override
	public void run()
	{
		String SOCKET_TYPE = "Secure";
		Log.d(TAG, "Socket Type: " + SOCKET_TYPE + " BEGIN mAcceptThread"
				+ this);
		setName("AcceptThread secure");

		BluetoothSocket socket = null;

		// Listen to the server socket if we're not connected
		while (service.getState() != BluetoothChatService.STATE_CONNECTED)
		{
			try
			{
				// This is a blocking call and will only return on a
				// successful connection or an exception
				socket = mmServerSocket.accept();
			} catch (IOException e)
			{
				Log.e(TAG, "Socket Type: " + SOCKET_TYPE + " accept() failed", e);
				// Any accept failure ends the thread, including the exception raised when cancel()
				// closes the server socket.
				break;
			} catch (NullPointerException e)
			{
				// Reached when mmServerSocket is null because listen failed in the constructor.
				Log.e(TAG, "Socket Type: " + SOCKET_TYPE + " accept() failed", e);
				break;
			}

			// If a connection was accepted
			if (socket != null)
			{
				// The state check and connected() run under the service's lock, so the state
				// cannot change between them.
				synchronized (service)
				{
					switch (service.getState())
					{
					case BluetoothChatService.STATE_LISTEN:
					case BluetoothChatService.STATE_CONNECTING:
						// Situation normal. Start the connected thread.
						service.connected(socket, socket.getRemoteDevice(),
								SOCKET_TYPE);
						break;
					// A socket arriving while idle or already connected is closed and discarded.
					case BluetoothChatService.STATE_NONE:
					case BluetoothChatService.STATE_CONNECTED:
						// Either not ready or already connected. Terminate new
						// socket.
						try
						{
							socket.close();
						} catch (IOException e)
						{
							Log.e(TAG, "Could not close unwanted socket", e);
						}
						break;
					}
				}
			}
		}
		Log.i(TAG, "END mAcceptThread, socket Type: " + SOCKET_TYPE);

	}

	public void cancel()
	{
		String SOCKET_TYPE = "Secure";
		Log.d(TAG, "Socket Type " + SOCKET_TYPE + " cancel " + this);
		try
		{
			if (mmServerSocket != null)
				mmServerSocket.close();
		} catch (IOException e)
		{
			Log.e(TAG, "Socket Type " + SOCKET_TYPE
					+ " close() of server failed", e);
		}
	}
}
