/*
 * Shop screen that lists the ad-free and premium products with their prices and info dialogs, and
 * buys one through the helper set up by the base class. onCreate fills prices at once when the ad
 * state is already known, otherwise the inventory query calls updateUiAfterPremiumCheck later.
 * Tapping a heading or price checks whether the product is still needed, then launches the
 * purchase with the payload PAYLOAD plus sku. The result returns through onActivityResult into the
 * helper, which calls mPurchaseFinishedListener to check the payload and mark the app ad-free.
 */
package com.att.pgc.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.InterStitialActivity;
import com.att.pgc.billing.google.IABRdyException;
import com.att.pgc.billing.google.IabException;
import com.att.pgc.billing.google.IabHelper;
import com.att.pgc.billing.google.IabResult;
import com.att.pgc.billing.google.Purchase;
import com.att.pgc.billing.google.PurchaseNotPossibleException;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.objects.AvailableSkin;

public class SimpleMarketActivity extends InterStitialActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gopro_onlychess);
		
		
		// A known state means initInAppHelper will skip the query and no callback will come, so
		// prices and ownership are filled here.
		if (isAdfree()!=null) updateUiAfterPremiumCheck(false);
		
		initInAppHelper(true);

		
		// The info dialogs capture the purchase records as they are at this moment; later
		// inventory results do not change their status text.
		setInfoActions();
		addClickListenersToTextView();

	}
	
	private void addClickListenersToTextView(){
		
		newClickOnTextView((TextView)findViewById(R.id.tv_adfree_heading),PGC_Products.ADFREE);
		newClickOnTextView((TextView)findViewById(R.id.tv_premium_heading),PGC_Products.PREMIUM);
		newClickOnTextView((TextView)findViewById(R.id.tv_adfree_price),PGC_Products.ADFREE);
		newClickOnTextView((TextView)findViewById(R.id.tv_premium_price),PGC_Products.PREMIUM);
		
		// Must run after the generic listeners, because for a premium owner it replaces the
		// ad-free heading and price listeners.
		checkOwnerShip();

	}
	
	private void newClickOnTextView(TextView tv, final String product){
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Ad-free is refused when either product is active, premium only when premium is
			// active; any other sku would throw, but only the two constants are passed.
			if(PGC_Products.isProductBuyableAndStillNeeded(product)) {
				launchPurchaseFlow(product);
			} else {
				showFancyDialog(SimpleMarketActivity.this, getString(R.string.purchaseNotPossible), R.drawable.ic_info, getString(R.string.funcOwnedOrNotNeeded), "fonts/JPfont.ttf", SimpleMarketActivity.this);
			}
			}
		});
	}
	

	
	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		
	}
	
	@Override
	protected void adClosed() {
		
	}
	
	/**
	 * Checks run in order: disposed helper returns silently, a failure or payload mismatch shows
	 * an error, and a known sku thanks the user and hides ads.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
			// if we were disposed of in the meantime, quit.
			if (getIabHelper() == null) return;

			if (result.isFailure()) {
				complain(getString(R.string.errorPurchasing) + " " + result);
				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain(getString(R.string.errorAuthenticity));
				setWaitScreen(false);
				return;
			}
			// Both products remove ads, so either one sets the shared flag to true.
			if (PGC_Products.getAllProducts().contains(purchase.getSku())) {
				// bought either premium or nonconsumable adfree!
				alert(getString(R.string.thankYouPurchase));
				setAdfree();
				updateMenuAndUi(true);
				setWaitScreen(false);
				return;
			}
			// A sku outside the product list only clears the wait screen.
			setWaitScreen(false);
		}
	};

	private void launchPurchaseFlow(String sku) {
		// The purchase listener paths clear this wait screen again.
		setWaitScreen(true);
		// For the ad-free product this is PAYLOAD + "pgc_chess_simple", the same string
		// verifyDeveloperPayload compares against.
		final String payload = PublicKey2PGC.PAYLOAD + sku;

		try {
			getIabHelper().launchPurchaseFlow(this, sku, RC_REQUEST, mPurchaseFinishedListener, payload);
		} catch (PurchaseNotPossibleException e) {
			// The exception supplies a string resource id and whether the shop should close.
			complain(getString(e.getMsgForUser()));
			if(e.finishActivity()) {
				finish();
			}
		}  catch (final IABRdyException e) {
			showLongToast(R.string.errorConnectingGoogleServices);
			
		}

	}
	
	

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		
		// With a disposed helper the result is dropped, and super is not called either.
		if(getIabHelper()!=null) {
			
			try {
				// handleActivityResult returns false for requests it does not own, and only those
				// go to super.
				if (!getIabHelper().handleActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);

			} catch (final IabException | IABRdyException e) {
				showLongToast(R.string.errorConnectingGoogleServices);
				
			}
		}
	}

	@Override
	public void updateUiAfterPremiumCheck(boolean hasFailure) {
		// Without inventory data prices and ownership are unknown, so the shop closes.
		if(hasFailure) {
			showLongToast(R.string.error);
			finish();
		} else {
			setPrizes();
			checkOwnerShip();
		}
		
	}
	
	private void checkOwnerShip() {
	// Premium includes ad-free, so the ad-free heading and price then open an error dialog instead
	// of the purchase flow; otherwise the earlier listeners stay.
	if(PGC_Products.PREMIUM_ACTIVE) {
		
		TextView tv = (TextView) findViewById(R.id.tv_adfree_heading);
		
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFancyDialog(SimpleMarketActivity.this, getString(R.string.error), R.drawable.error, getString(R.string.funcOwnedOrNotNeeded), "fonts/JPfont.ttf", SimpleMarketActivity.this);						
			}
		});
		
		TextView tv_ = (TextView)findViewById(R.id.tv_adfree_price);
		tv_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFancyDialog(SimpleMarketActivity.this, getString(R.string.error), R.drawable.error, getString(R.string.funcOwnedOrNotNeeded), "fonts/JPfont.ttf", SimpleMarketActivity.this);						
			}
		});
	}
	}
	
	private void setPrizes() {
		TextView tv = (TextView) findViewById(R.id.tv_adfree_price);
		// Prices are whatever the last inventory check stored from the store's product details.
		tv.setText(PGC_Products.ADFREE_PRICE);
	
		tv = (TextView) findViewById(R.id.tv_premium_price);
		tv.setText(PGC_Products.PREMIUM_PRICE);
	
	}
	
	private void setInfoActions() {
		
		ImageView iv = (ImageView)  findViewById(R.id.infoclick_chess);		
		String s = getString(R.string.hideAllAdsExplanation);
		setInfoClick(iv, getString(R.string.hideAllAds), s, R.drawable.no_ads, PGC_Products.ADFREE_PURCHASE);
		
		iv = (ImageView)  findViewById(R.id.infoclick_premium);
		
		s = getString(R.string.premiumExplanation);
		int allSkins = AvailableSkin.allSkinsCount();
		int freeSkins = AvailableSkin.freeSkins();
		// The explanation holds $1 and $2 placeholders; with 10 skins in total and 3 free, they
		// become 10 and 3.
		s = s.replace("$1", String.valueOf(allSkins)).replace("$2", String.valueOf(freeSkins));
		setInfoClick(iv, getString(R.string.premium), s, R.drawable.ag_gold_48, PGC_Products.PREMIUM_PURCHASE);
	}
	
	private void setInfoClick(ImageView iv,final String title, final String text, final int drawres,final ActivePurchase purch) {
		// The status text is built once here, e.g. a purchased record adds its date and id,
		// otherwise the not-owned text.
		String s = "\n\n"+getString(R.string.status)+": ";
		if(purch!=null) {
			s+=getString(R.string.purchased)+"\n";
			s+=getString(R.string.purchaseDate)+": "+purch.getDate()+"\n";
			s+=getString(R.string.purchaseId)+": "+purch.getPurchaseId();
		} else {
			s+=getString(R.string.notOwned);
		}
		final String fin = s;
		
		
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFancyDialog(SimpleMarketActivity.this, title, drawres, text+fin, "fonts/JPfont.ttf", SimpleMarketActivity.this);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplying the skin on every resume picks up skin changes made elsewhere.
		loadSkin();
	}

	@Override
	public void loadSkin() {
		AvailableSkin skin = getSkin();
		changeActionBar(getString(R.string.shop));
		setBGForLayout(skin);
		findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		findViewById(R.id.trenner2).setBackgroundColor(skin.getTrennerColor());
		changeMenuIcon();


		setFonts(skin);

	}

	private void setFonts(final AvailableSkin skin) {
		standardFont(R.id.tv_hidead_explanation,skin);
		standardFont(R.id.tv_adfree_heading, skin);
		standardFont(R.id.tv_premium_heading,skin);
		TextView tv = (TextView) findViewById(R.id.tv_adfree_price);
		tv.setTextColor(skin.getFontColor());
		tv = (TextView) findViewById(R.id.tv_premium_price);
		tv.setTextColor(skin.getFontColor());


	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return privateOnCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The shop's own menu item is consumed here, since the user is already in the shop.
		return item.getItemId() == R.id.menu_market  ? true
				: privateOnOptionsItemSelected(item);
	}
	

	@Override
	public void changeSkin(final AvailableSkin skin) {
		// The skin is stored first so loadSkin reads the new one through getSkin.
		setSkin(skin);
		loadSkin();

	}


}
