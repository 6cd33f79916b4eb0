package com.att.pgc.games.battleship.logic;

/**
 * Possible states a Battleship game can be in.
 * 
 *
 */
public enum BSGameState {

	/** ships are being placed */
	SETTINGSHIPS,
	/**
	 * showBoats treats this state like SETTINGSHIPS.
	 */
	SHIPSARESET,
	/** game is in progress */
	GAMEONGOING,
	/**
	 * Game finished.
	 */
	OVER
}
