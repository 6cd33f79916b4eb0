/*
 * Single-method callback taking an incoming message and a handled flag, returning a boolean.
 */
package com.att.pgc.core;

public interface PGCListener
{
	public boolean onMessageReceived(String message, boolean handled);
}
