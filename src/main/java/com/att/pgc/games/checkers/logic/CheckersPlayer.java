package com.att.pgc.games.checkers.logic;

import com.att.pgc.core.PGCPlayer;

/**
 * A PGCPlayer with the piece code of its side: 1 red, 3 black.
 */
public class CheckersPlayer extends PGCPlayer {
	private final int color;

	public CheckersPlayer(String address, String name, int color) {
		super(address, name);
		this.color = color;
	}

	/**
	 * Copies only the address and the name from p.
	 */
	public static CheckersPlayer fromPGCPlayer(PGCPlayer p, int color) {
		return new CheckersPlayer(p.getAddress(), p.getName(), color);
	}
}
