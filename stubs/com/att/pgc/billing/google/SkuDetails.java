package com.att.pgc.billing.google;

/**
 * Stand-in for the outside billing helper's SkuDetails (not to be had here): a product's store
 * listing. The stand-in store lists no product, so it never makes one.
 */
public interface SkuDetails
{
	String getPrice();
}
