package com.att.pgc.billing;

import com.att.pgc.billing.google.Inventory;
import com.att.pgc.billing.google.Purchase;
import com.att.pgc.billing.google.SkuDetails;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * contains all information about the
 * currently active Google Play purchases.
 * 
 * Make sure to always call these methods after the import of
 * an {@link Inventory} !
 * 
 *
 */
public class PGC_Products {

	/** 
	 * these products must were defined with IDENTICAL NAMES
	 * in 'My Products' at your Google Play Dev Console
	 */
	public static final String ADFREE = "pgc_chess_simple";
	public static final String PREMIUM = "pgc_allgames_gold";
	
	public static boolean ADFREE_ACTIVE = false;
	public static boolean PREMIUM_ACTIVE = false;
	
	private static boolean initialized = false;
	
	public static ActivePurchase ADFREE_PURCHASE;
	public static ActivePurchase PREMIUM_PURCHASE;
	
	public static String PREMIUM_PRICE;
	public static String ADFREE_PRICE;

	
	public static boolean isProductBuyableAndStillNeeded(String product) {
		boolean ret = true;
		
		if(ADFREE.equals(product)) {
			if(ADFREE_ACTIVE||PREMIUM_ACTIVE) ret= false;
		}
		else if(PREMIUM.equals(product)) {
			if(PREMIUM_ACTIVE) ret= false;
		}
		else throw new IllegalArgumentException(product+"is no valid PGC Product");

		return ret;
	}
	
	/**
	 * 
	 * @return a new list containing all in-app products this app supports. 
	 */
	public static List<String> getAllProducts() {
		LinkedList<String> ret = new LinkedList<String>(); 
		ret.add(ADFREE);
		ret.add(PREMIUM);
		return ret;
	}
	
	/**
	 * 
	 * @return true if at least one in-app-feature has been bought
	 */
	public static boolean isAdfree() {
		return  ADFREE_ACTIVE||PREMIUM_ACTIVE;
	}

	/**
	 * 
	 * @return true if the all-games gold package has been bought
	 */
	public static boolean isPremium() {
		return  PREMIUM_ACTIVE;
	}
	
	/**
	 * reads the prices and the verified {@link Purchase}s from the given
	 * {@link Inventory} and updates the active products.
	 *
	 * @param inventory
	 * @param loc
	 */
	public static void inventoryCheck(Inventory inventory, Locale loc) {
		prices(inventory);
		Purchase chessSA =inventory.getPurchase(ADFREE);



		if ((chessSA != null && verifyDeveloperPayload(chessSA, ADFREE))) {
			ADFREE_ACTIVE = true;
			ADFREE_PURCHASE = new ActivePurchase(ADFREE, chessSA.getOrderId(), chessSA.getPurchaseTime(),loc);

		} else {
			ADFREE_ACTIVE = false;
		}

		Purchase agg = inventory.getPurchase(PREMIUM);

		if ((agg != null && verifyDeveloperPayload(agg, PREMIUM))) {
			PREMIUM_ACTIVE = true;
			PREMIUM_PURCHASE = new ActivePurchase(PREMIUM, agg.getOrderId(), agg.getPurchaseTime(),loc);
	
		} else {
			PREMIUM_ACTIVE = false;
		}

		initialized = true;
	}

	
	/**
	 * 
	 * @return true if already downloaded products (in-app billing related) from Google Play Store
	 * @see PGC_Products#inventoryCheck(Inventory, Locale)
	 */
	public static boolean isInitialized() {
		return  initialized;
	}

	/**
	 * call this method to updated internal products information.  
	 * @param purchase
	 * @param loc
	 * @see PGC_Products#isPremium()
	 * @see PGC_Products#isAdfree()
	 */
	public static void handlePurchase(Purchase purchase, Locale loc) {
		String sku = purchase.getSku();
		if (ADFREE.equals(sku)) {
			ADFREE_ACTIVE = true;
			ADFREE_PURCHASE = new ActivePurchase(ADFREE, purchase.getOrderId(), purchase.getPurchaseTime(),loc);

		}
		if (PREMIUM.equals(sku)) {
			PREMIUM_ACTIVE = true;
			PREMIUM_PURCHASE = new ActivePurchase(PREMIUM, purchase.getOrderId(), purchase.getPurchaseTime(),loc);

		}

	}

	private static void prices(Inventory inventory) {
		SkuDetails skuDetails = inventory.getSkuDetails(ADFREE);
		if(skuDetails!=null) {
			ADFREE_PRICE = skuDetails.getPrice(); 
		}
		skuDetails = inventory.getSkuDetails(PREMIUM);
		if(skuDetails!=null) {
			PREMIUM_PRICE = skuDetails.getPrice(); 
		}

	}

	private static boolean verifyDeveloperPayload(final Purchase p, String sku) {
		String payload = p.getDeveloperPayload();
		return payload.equals(PublicKey2PGC.PAYLOAD + sku);
	}

}
