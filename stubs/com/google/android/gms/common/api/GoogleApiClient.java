package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiClient (not to be had here): the connection of the
 * player signed in on this device; the stand-in GameHelper connects it.
 */
public class GoogleApiClient
{
	private final Context context;
	private boolean connected;

	public GoogleApiClient(Context context)
	{
		this.context = context;
	}

	public Context getContext()
	{
		return context;
	}

	public void connect()
	{
		connected = true;
	}

	public void disconnect()
	{
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}
}
