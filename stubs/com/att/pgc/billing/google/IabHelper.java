package com.att.pgc.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the outside in-app billing helper (not to be had here). It answers unpaid: setup
 * succeeds, the inventory holds no purchase, and a purchase flow ends in a failed result. The
 * answers come on the main thread; dispose drops those still pending.
 */
public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context ctx, String base64PublicKey)
	{
	}

	public void enableDebugLogging(boolean enable)
	{
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
			}
		});
	}

	public void dispose()
	{
		handler.removeCallbacksAndMessages(null);
	}

	public void queryInventoryAsync(List<String> skus, final QueryInventoryFinishedListener listener)
			throws IABRdyException
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), new Inventory());
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData)
			throws PurchaseNotPossibleException, IABRdyException
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onIabPurchaseFinished(new IabResult(false, "(no store on this device: " + sku + " not bought)"), null);
			}
		});
	}

	/** No purchase screen is ever started, so no result belongs to the helper. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
			throws IabException, IABRdyException
	{
		return false;
	}
}
