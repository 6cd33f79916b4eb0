package com.att.pgc.activities;

import android.os.Bundle;

import com.att.pgc.billing.InAppBillActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Each activity has its own ad object, made in onCreate and bound to it, like both flags.
 */
public abstract class InterStitialActivity extends InAppBillActivity
{
	private InterstitialAd interstitialAd;
	// Wenn Interstitial aktiv, verhindert doppeltes Laden
	public boolean interstitialLoading = false;
	// Wenn Interstitial Fertig geladen
	public boolean interstitialRdy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prepareInterstitial();
	}

	protected void loadInterstitial()
	{
		if (SHOWADS)
		{
			// Prepare the Interstitial Ad
			if (interstitialAd == null)
				prepareInterstitial();
			// Request for Interstitial Ad
			requestNewInterstitial();
		}
	}

	/**
	 * Infos werden angefordert.
	 */
	private void requestNewInterstitial()
	{
		// While a load is in flight or an ad is ready, further requests are ignored.
		// interstitialLoading is set before loadAd, so a second call is refused even before the
		// load finishes.
		if (!interstitialRdy && !interstitialLoading && SHOWADS)
		{
			interstitialRdy = false;
			AdRequest.Builder requestBuilder = new AdRequest.Builder();

			interstitialLoading = true;
			interstitialAd.loadAd(requestBuilder.build());
		}
	}

	/**
	 * Interstitial wird vorbereitet
	 */
	private void prepareInterstitial()
	{
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				interstitialLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				interstitialLoading = false;
			}

			@Override
			public void onAdClosed()
			{
				closeAdAndNewInterstitial();
			}

			@Override
			public void onAdLeftApplication()
			{
			}
		});
	}

	/**
	 * Interstitial wird angezeigt. Always Call loadInterstitial() before
	 * this, only then the isloaded will return true.
	 */
	protected void showInterstitial()
	{
		// When no ad is loaded or ads are off, this falls through to the close path, so adClosed
		// runs whether or not an ad was shown.
		if (interstitialAd.isLoaded() && BaseActivity.SHOWADS)
		{
			interstitialAd.show();
		}
		else
		{
			closeAdAndNewInterstitial();
		}
	}

	/**
	 * GEschlossen. Neues laden
	 */
	private void closeAdAndNewInterstitial()
	{
		newInterstitial();
		adClosed();
	}

	/**
	 * Fertig geladen, Daten werden gesetzt
	 */
	private void interstitialLoaded()
	{
		interstitialLoading = false;
		interstitialRdy = true;
	}

	/**
	 * Neues wird direkt angefordert.
	 */
	protected void newInterstitial()
	{
		// Both flags are cleared first so that requestNewInterstitial's guard lets a new load
		// through.
		interstitialLoading = false;
		interstitialRdy = false;
		requestNewInterstitial();
	}

	protected abstract void adClosed();
}
