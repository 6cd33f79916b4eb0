/*
 * Callback told of a new connection, with its mode and address.
 */
package com.att.pgc.core.network;

public interface ConnectionListener  {
	void newConnectionTo(ConnectionMode mode, String address);
}
