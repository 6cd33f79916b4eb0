/*
 * Tests the shop screen and how purchases change the premium and ad-free state and the ads on
 * other screens. FreshProcess.start runs before each test. shop() builds SimpleMarketActivity and
 * idles the main looper so that work posted during setup has run. bought stubs a store purchase
 * with a fixed order id and time and a chosen payload. The tests pass purchases straight to the
 * shop's listener or to PGC_Products.inventoryCheck. They expect a purchase to count only when its
 * payload is PublicKey2PGC.PAYLOAD followed by the SKU.
 */
package com.att.pgc.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.att.pgc.FreshProcess;
import com.att.pgc.R;
import com.att.pgc.activities.GameServicesTest;
import com.att.pgc.activities.InitScreensTest;
import com.att.pgc.activities.MenuTest;
import com.att.pgc.activities.ModePickerActivity;
import com.att.pgc.activities.gameactivities.c4.GameC4InitActivity;
import com.att.pgc.billing.google.IabResult;
import com.att.pgc.billing.google.Inventory;
import com.att.pgc.billing.google.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
	@Before
	public void fresh()
	{
		FreshProcess.start();
	}

	private static SimpleMarketActivity shop()
	{
		SimpleMarketActivity shop = Robolectric.buildActivity(SimpleMarketActivity.class).setup().get();
		// Idling runs the work the screen posted while starting, so the first assertion sees its
		// settled views.
		shadowOf(Looper.getMainLooper()).idle();
		return shop;
	}

	/** What a store would report for a bought product; only tests make one. */
	private static Purchase bought(final String sku, final String payload)
	{
		// Only these four getters are overridden; the remaining members of Purchase keep their own
		// behaviour.
		return new Purchase()
		{
			public String getSku()
			{
				return sku;
			}

			public String getOrderId()
			{
				return "GPA.1234";
			}

			public long getPurchaseTime()
			{
				// The second test formats this fixed time as a medium US date and expects that
				// text in the owned-product dialog.
				return 1500000000000L;
			}

			public String getDeveloperPayload()
			{
				return payload;
			}
		};
	}

	@Test
	public void buyingEndsUnpaidWithTheErrorMessage_infoIconsExplainEachProduct()
	{
		SimpleMarketActivity shop = shop();
		assertEquals(shop.getString(R.string.hideAllAds), InitScreensTest.text(shop, R.id.tv_adfree_heading));
		assertEquals(shop.getString(R.string.premium), InitScreensTest.text(shop, R.id.tv_premium_heading));

		shop.findViewById(R.id.tv_premium_price).performClick();
		// The wait screen shows while the purchase is pending. After idling it is hidden again and
		// an error dialog is showing, and neither product is owned.
		assertEquals(View.VISIBLE, shop.findViewById(R.id.screen_wait).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, shop.findViewById(R.id.screen_wait).getVisibility());
		assertTrue(InitScreensTest.dialogText().startsWith(shop.getString(R.string.errorPurchasing)));
		assertFalse(PGC_Products.isPremium());
		assertFalse(shop.isAdfree());

		String notOwned = "\n\n" + shop.getString(R.string.status) + ": " + shop.getString(R.string.notOwned);
		shop.findViewById(R.id.infoclick_premium).performClick();
		// The premium explanation has $1 replaced by 10 and $2 by 3, and the not-owned status line
		// is appended.
		assertEquals(shop.getString(R.string.premiumExplanation).replace("$1", "10").replace("$2", "3") + notOwned, InitScreensTest.dialogText());
		shop.findViewById(R.id.infoclick_chess).performClick();
		// The chess info icon opens the ad-free product's explanation.
		assertEquals(shop.getString(R.string.hideAllAdsExplanation) + notOwned, InitScreensTest.dialogText());
	}

	@Test
	public void aPurchaseCountsOnlyWithItsPayload_andIsShownAsOwned()
	{
		SimpleMarketActivity shop = shop();
		// A successful result whose payload is "forged" is rejected with the authenticity error
		// and grants nothing.
		shop.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(true, ""), bought(PGC_Products.PREMIUM, "forged"));
		assertEquals(shop.getString(R.string.errorAuthenticity), InitScreensTest.dialogText());
		assertFalse(shop.isAdfree());

		PGC_Products.inventoryCheck(new Inventory()
		{
			@Override
			public Purchase getPurchase(String sku)
			{
				// Only the premium SKU gets the expected payload; every other SKU is forged, so
				// premium counts while ADFREE_ACTIVE stays false.
				return bought(sku, PGC_Products.PREMIUM.equals(sku) ? PublicKey2PGC.PAYLOAD + sku : "forged");
			}
		}, Locale.US);
		assertTrue(PGC_Products.isPremium());
		assertFalse(PGC_Products.ADFREE_ACTIVE);
		// A new shop screen is built because the owned state is read when the screen is created.
		shop = shop();
		shop.findViewById(R.id.infoclick_premium).performClick();
		assertTrue(InitScreensTest.dialogText().endsWith(shop.getString(R.string.purchased) + "\n" + shop.getString(R.string.purchaseDate) + ": "
				+ DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date(1500000000000L)) + "\n"
				+ shop.getString(R.string.purchaseId) + ": GPA.1234"));
		shop.findViewById(R.id.tv_adfree_heading).performClick();
		// With premium owned, tapping the ad-free heading reports that the function is owned or
		// not needed.
		assertEquals(shop.getString(R.string.funcOwnedOrNotNeeded), InitScreensTest.dialogText());
	}

	@Test
	public void bannerAndInterstitialShowUntilTheAppIsAdFree()
	{
		ModePickerActivity picker = MenuTest.modePicker();
		RelativeLayout banner = (RelativeLayout) picker.findViewById(R.id.adContainer);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		ActivityController<GameC4InitActivity> init = GameServicesTest.c4Init();
		// Opening another screen must not take over the init screen's interstitial, which the
		// checks that follow confirm.
		MenuTest.modePicker(); // another screen opens meanwhile; the init screen keeps its own ad
		GameServicesTest.winAGame(init);
		InterstitialAd interstitial = ReflectionHelpers.getField(init.get(), "interstitialAd");
		assertFalse(interstitial.isLoaded());
		// The interstitial is not loaded until the main looper runs its posted work; after that
		// the init screen reports it ready.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(init.get().interstitialRdy);

		SimpleMarketActivity shop = shop();
		// The ad-free SKU comes with a matching payload, so this purchase is accepted and thanked
		// for.
		shop.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(true, ""),
				bought(PGC_Products.ADFREE, PublicKey2PGC.PAYLOAD + PGC_Products.ADFREE));
		assertEquals(shop.getString(R.string.thankYouPurchase), InitScreensTest.dialogText());
		picker = MenuTest.modePicker();
		// Screens built after the purchase hide the banner container and leave the interstitial
		// unready.
		assertEquals(View.GONE, picker.findViewById(R.id.adContainer).getVisibility());
		init = GameServicesTest.c4Init();
		assertFalse(init.get().interstitialRdy);
	}
}
