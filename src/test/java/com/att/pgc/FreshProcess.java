package com.att.pgc;

import org.robolectric.util.ReflectionHelpers;

import com.att.pgc.activities.BaseActivity;
import com.att.pgc.billing.InAppBillActivity;
import com.att.pgc.billing.PGC_Products;

/**
 * Test support: the app keeps skin, ad, game-service and purchase state in static fields, which
 * outlive a Robolectric test; this puts them back as a new process finds them.
 */
public final class FreshProcess {

	private FreshProcess() {
	}

	public static void start() {
		ReflectionHelpers.setStaticField(BaseActivity.class, "skin", null);
		ReflectionHelpers.setStaticField(BaseActivity.class, "SHOWADS", true);
		BaseActivity.setUSEGOOGLEGAMESERVICES(true);
		ReflectionHelpers.setStaticField(InAppBillActivity.class, "mIsAdFree", null);
		PGC_Products.ADFREE_ACTIVE = false;
		PGC_Products.PREMIUM_ACTIVE = false;
		PGC_Products.ADFREE_PURCHASE = null;
		PGC_Products.PREMIUM_PURCHASE = null;
	}
}
