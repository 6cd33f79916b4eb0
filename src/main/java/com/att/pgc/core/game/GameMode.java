package com.att.pgc.core.game;

/**
 * GameData's constructor picks one from the ConnectionMode and the player count.
 */
public enum GameMode {
	/**
	 * Player vs. player on the same screen.
	 */
	SAMESCREEN,
	/**
	 * Network game via Bluetooth.
	 */
	NETWORK_BT,
	/**
	 * Network game via WLAN.
	 */
	NETWORK_WF,
	/**
	 * Player vs. AI.
	 */
	VSAI
}
