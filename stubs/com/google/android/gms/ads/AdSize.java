package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize (not to be had here): the banner size the app asks for.
 */
public final class AdSize
{
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize()
	{
	}
}
