/*
 * BluetoothChatService.start creates and starts this thread, and cancelAccept cancels it. The
 * thread blocks in accept() and passes a socket to the service only while the service is listening
 * or connecting. cancel() closes the server socket, which makes accept() throw and ends the loop.
 */
package com.att.pgc.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * The insecure twin of SecureAcceptThread: listens for an insecure RFCOMM connection ("connect
 * insecure" on the other device) until the given service reports STATE_CONNECTED.
 */
public class InsecureAcceptThread extends Thread
{
	private static final String			TAG	= "BluetoothChatService";
	private final BluetoothServerSocket	mmServerSocket;
	private final BluetoothChatService	service;

	public InsecureAcceptThread(BluetoothAdapter mAdapter, BluetoothChatService service)
	{
		BluetoothServerSocket tmp = null;
		this.service = service;
		try
		{
			tmp = mAdapter.listenUsingInsecureRfcommWithServiceRecord(
					"BluetoothChatInsecure",
					BluetoothChatService.MY_UUID_INSECURE);
		} catch (IOException e)
		{
			Log.e(TAG, "Socket Type: Insecure listen() failed", e);
		}
		mmServerSocket = tmp;
	}

	@Override
	public void run()
	{
		setName("AcceptThread insecure");
		// A null server socket means listen() failed, so run() returns at once.
		while (mmServerSocket != null && service.getState() != BluetoothChatService.STATE_CONNECTED)
		{
			BluetoothSocket socket;
			try
			{
				socket = mmServerSocket.accept();
			} catch (IOException e)
			{
				Log.e(TAG, "Socket Type: Insecure accept() failed", e);
				// Closing the server socket in cancel() also lands here, so the thread ends
				// without telling the service.
				break;
			}
			// Holding the service's lock means its state can't change between this check and
			// connected().
			synchronized (service)
			{
				int state = service.getState();
				if (state == BluetoothChatService.STATE_LISTEN
						|| state == BluetoothChatService.STATE_CONNECTING)
					service.connected(socket, socket.getRemoteDevice(), "Insecure");
				else
					try
					{
						// The service is stopped or already connected, so this extra socket is
						// closed.
						socket.close();
					} catch (IOException e)
					{
						Log.e(TAG, "Could not close unwanted socket", e);
					}
			}
		}
	}

	public void cancel()
	{
		try
		{
			if (mmServerSocket != null)
				mmServerSocket.close();
		} catch (IOException e)
		{
			Log.e(TAG, "Socket Type Insecure close() of server failed", e);
		}
	}
}
