package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback (not to be had here): receives the answer of
 * a PendingResult.
 */
public interface ResultCallback<R>
{
	void onResult(R result);
}
