package com.att.pgc.billing.google;

/**
 * Stand-in for the outside billing helper's Purchase (not to be had here): a bought product.
 * The stand-in store sells nothing, so it never makes one.
 */
public interface Purchase
{
	String getSku();

	String getOrderId();

	long getPurchaseTime();

	String getDeveloperPayload();
}
