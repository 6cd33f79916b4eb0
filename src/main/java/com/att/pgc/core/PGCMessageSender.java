/*
 * Sends one string message and returns a boolean result, as BluetoothSender does.
 */
package com.att.pgc.core;

public interface PGCMessageSender
{
	public boolean sendMsg(String message);
}
