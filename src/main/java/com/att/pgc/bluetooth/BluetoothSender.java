/*
 * Adapts a BluetoothConnector to PGCMessageSender, forwarding each message and returning false
 * when no connector was given.
 */
package com.att.pgc.bluetooth;

import com.att.pgc.core.PGCMessageSender;

public class BluetoothSender implements PGCMessageSender
{
	private BluetoothConnector bc;

	public BluetoothSender(BluetoothConnector bc)
	{
		this.bc = bc;
	}

	@Override
	public boolean sendMsg(String message)
	{
		return bc != null ? this.bc.sendMessage(message) : false;
	}
}
