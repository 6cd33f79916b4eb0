package com.att.pgc.wlan;

import com.att.pgc.core.PGCMessageSender;

/**
 * Returns false when built with a null connector or when the connector is torn down.
 */
public class WLANSender implements PGCMessageSender {
	private WLANConnector wc;

	public WLANSender(WLANConnector wc) {
		this.wc = wc;
	}

	@Override
	public boolean sendMsg(String message) {
		return wc != null ? this.wc.sendMessage(message) : false;
	}
}
