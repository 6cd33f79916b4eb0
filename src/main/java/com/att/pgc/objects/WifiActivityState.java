package com.att.pgc.objects;

/**
 * An Enumeration holding the current state of the WifiActivity
 */
public enum WifiActivityState {
	
	CONNECTED_SERVER,
	CONNECTED_CLIENT,
	WAITING_FOR_CLIENTS,
	LOOKING_FOR_SERVER,
	NONE;
	
	/**
	 * Null and any waiting or searching state count as not connected.
	 */
	public static boolean connected(WifiActivityState state){
		return state == CONNECTED_CLIENT || state == CONNECTED_SERVER;
	}
}
