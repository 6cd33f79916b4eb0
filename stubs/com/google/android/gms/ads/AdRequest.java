package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads' AdRequest and its Builder (not to be had here).
 * The stand-in ad service serves no ads, so a request carries nothing it reads.
 */
public final class AdRequest
{
	private AdRequest()
	{
	}

	public static final class Builder
	{
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
