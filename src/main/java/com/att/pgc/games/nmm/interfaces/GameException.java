/*
 * Checked exception that ModelInterface methods declare when board operations fail.
 */
package com.att.pgc.games.nmm.interfaces;

public class GameException extends Exception{

	public GameException(String msg) {
		super(msg);
	}
}
