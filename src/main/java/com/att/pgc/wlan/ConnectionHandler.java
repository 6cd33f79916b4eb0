/*
 * Dispatches on msg.what: a found host carries its resolved NsdServiceInfo in msg.obj, while a
 * connected client and a failed connect carry nothing; any other code is dropped.
 */
package com.att.pgc.wlan;

import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.att.pgc.activities.WifiActivity;

/**
 * Turns the WLANConnector's events into calls on the WifiActivity, on the main thread.
 */
public class ConnectionHandler extends Handler {

	private WifiActivity activity;

	public ConnectionHandler(WifiActivity activity) {
		// The main looper lets the connector's background threads post here while the activity is
		// touched only on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WLANConnector.MESSAGE_HOST_FOUND:
			activity.addNewHost((NsdServiceInfo) msg.obj);
			break;
		case WLANConnector.MESSAGE_CLIENT_CONNECTED:
			activity.clientConnected();
			break;
		case WLANConnector.MESSAGE_CONNECTION_FAILED:
			activity.connectionDidntWorkout();
			break;
		}
	}
}
