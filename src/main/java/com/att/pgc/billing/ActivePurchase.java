package com.att.pgc.billing;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * the record of an active purchase, as the shop's info dialogs show it.
 *
 */
public class ActivePurchase {

	private final String orderId;
	private final String date;

	public ActivePurchase(String sku, String orderId, long purchaseTime, Locale loc) {
		this.orderId = orderId;
		this.date = DateFormat.getDateInstance(DateFormat.MEDIUM, loc).format(new Date(purchaseTime));
	}

	/**
	 * @return the purchase date, formatted for the locale given at creation
	 */
	public String getDate() {
		return date;
	}

	public String getPurchaseId() {
		return orderId;
	}

}
