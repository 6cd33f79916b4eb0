package com.att.pgc.billing.google;

/**
 * Stand-in for the outside billing helper's Inventory (not to be had here): what the store knows
 * of the asked products. The stand-in store holds no purchase and no listing.
 */
public class Inventory
{
	public Purchase getPurchase(String sku)
	{
		return null;
	}

	public SkuDetails getSkuDetails(String sku)
	{
		return null;
	}
}
