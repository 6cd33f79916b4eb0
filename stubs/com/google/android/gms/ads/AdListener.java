package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (not to be had here): the ad events, each a no-op
 * until overridden.
 */
public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void onAdClosed()
	{
	}

	public void onAdLeftApplication()
	{
	}
}
