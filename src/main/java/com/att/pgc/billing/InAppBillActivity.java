/*
 * Sets up the in-app billing helper for its subclasses, optionally asks the store for the
 * inventory, and keeps whether ads are hidden in one static three-state flag. initInAppHelper
 * creates the helper and starts setup. If setup succeeds and the flag is still null, it queries
 * every product, and mGotInventoryListener feeds the result into PGC_Products, stores the ad-free
 * state and calls updateMenuAndUi, which ends in the subclass hook updateUiAfterPremiumCheck.
 * onDestroy disposes the helper and nulls it, so callbacks arriving later test for null and stop.
 */
package com.att.pgc.billing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.BaseActivity;
import com.att.pgc.billing.google.IABRdyException;
import com.att.pgc.billing.google.IabHelper;
import com.att.pgc.billing.google.IabResult;
import com.att.pgc.billing.google.Inventory;
import com.att.pgc.billing.google.Purchase;

import java.util.Locale;

public abstract class InAppBillActivity extends BaseActivity {

	/**
	 * Request code handed to launchPurchaseFlow; the helper's handleActivityResult uses it to
	 * recognise the returning purchase result.
	 */
	protected static final int RC_REQUEST = 10001;

	private Dialog dialog;

	private IabHelper mHelper; // The helper object

	/**
	 * Static, so every activity instance in the process shares it: null means unknown, and it is
	 * only set by setAdfree or by the inventory listener.
	 */
	private static Boolean mIsAdFree = null;
	
	/**
	 * Receives true when the inventory query failed or the helper was already disposed, and false
	 * once the ad state has been applied.
	 */
	public abstract void updateUiAfterPremiumCheck(boolean hasFailure);

	protected void showGetProDialog(final String title, final String text) {
		dialog = new Dialog(InAppBillActivity.this);
		// Window features must be requested before setContentView; the icon drawable itself is
		// only assigned after the dialog is shown, at the end.
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_go_pro);
		dialog.setTitle(title);
		dialog.show();

		final TextView tw = (TextView) dialog.findViewById(R.id.action_Text);
		tw.setText(text);
		final Button cancel = (Button) dialog.findViewById(R.id.backButtonDialog);
		cancel.setText(getString(R.string.back));
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		final Button goPro = (Button) dialog.findViewById(R.id.goProButtonDialog);
		goPro.setText(getString(R.string.moreInfo));
		goPro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				final Intent in = new Intent(InAppBillActivity.this,
						SimpleMarketActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.rightin, R.anim.leftout);
			}
		});
		dialog.show();
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);

	}

	protected void setAdfree() {
		mIsAdFree = true;
	}

	protected Boolean isAdfree() {
		return mIsAdFree;
	}

	/**
	 * With false the helper is only set up, and no inventory query or UI hook follows.
	 */
	protected void initInAppHelper(final boolean queryInventory) {

		String base64EncodedPublicKey = PublicKey2PGC.getPublicApplicationKey();

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		mHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(final IabResult result) {
				// A failed setup shows an error dialog and never reaches the inventory query.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain(getString(R.string.problemInAppBilling) + " "
							+ result);
				} else if (mHelper != null && queryInventory) {
					// Only query the inventory if the ad state is still unknown
					if (isAdfree() == null) {
						try {
							mHelper.queryInventoryAsync(
									PGC_Products.getAllProducts(),
									mGotInventoryListener);

						} catch (final IABRdyException e) {
							// Thrown when the helper cannot start the asynchronous query; only a
							// toast is shown.
							showLongToast(R.string.errorConnectingGoogleServices);
						}
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mHelper != null) {
			mHelper.dispose();
			// Nulling the field is what lets pending listeners detect that the activity was
			// destroyed.
			mHelper = null;
		}

	}

	public void updateMenuAndUi(final boolean mIsPremium) {
		// Only a true value changes ads; false leaves them as they are.
		if (mIsPremium) {
			dontShowAds();
		}
		
		updateUiAfterPremiumCheck(false);

	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(final IabResult result, Inventory inventory) {
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				// Reporting a failure lets the subclass react, for example by closing its screen.
				setWaitScreen(false);
				updateUiAfterPremiumCheck(true); // no ad info yet =
													// ad check went wrong
				return;
			}
			// Is it a failure?
			if (result.isFailure()) {
				setWaitScreen(false);
				updateUiAfterPremiumCheck(true); // no ad info yet =
													// ad check went wrong
				return;
			}

			// The locale is passed on so purchase records can be built with it.
			Locale loc = getResources().getConfiguration().locale;
			PGC_Products.inventoryCheck(inventory, loc);
			// inventoryCheck recomputes both product flags, so this becomes true if either
			// verified purchase exists.
			mIsAdFree = PGC_Products.isAdfree();
			updateMenuAndUi(mIsAdFree);
			setWaitScreen(false);
		}
	};

	protected void complain(final String message) {
		showFancyDialog(this, getString(R.string.error), R.drawable.error2, message, "fonts/JPfont.ttf", this);
	}

	protected void alert(final String message) {
		showFancyDialog(this, getString(R.string.info), android.R.drawable.ic_dialog_info, message, "fonts/JPfont.ttf", this);
	}

	protected void setWaitScreen(final boolean set) {
		// The two views toggle in opposite directions: true hides the main screen and shows the
		// wait screen.
		findViewById(R.id.screen_main).setVisibility(set ? View.GONE : View.VISIBLE);
		findViewById(R.id.screen_wait).setVisibility(set ? View.VISIBLE : View.GONE);
	}

	protected boolean verifyDeveloperPayload(final Purchase p) {
		String payload = p.getDeveloperPayload();

		// the payload sent when launching the purchase is the fixed prefix plus the sku
		return payload.equals(PublicKey2PGC.PAYLOAD + p.getSku());
	}

	protected String getAboutString() {
		String adText;

		Boolean isPremium = isAdfree();
		// Three cases: unknown yields only a newline, true yields the active text plus an empty
		// date line, false yields the inactive text.
		if (isPremium == null) {
			adText = "\n";
		} else if (isPremium) {
			String date = "";
			adText = getString(R.string.proVersionActive) + "\n" + date + "\n";
		} else {
			adText = getString(R.string.proVersionInActive);
		}

		return adText;
	}

	protected IabHelper getIabHelper(){
		return mHelper;
	}

}
