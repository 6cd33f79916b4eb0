/*
 * Pairs a player's address and name with a tile colour. The constructor rejects nil after the
 * super call, so every instance that gets built is black or white.
 */
package com.att.pgc.games.reversi.logic;

import com.att.pgc.core.PGCPlayer;

/**
 * A container for the PGCPlayer and its color.<br>
 */
public class ReversiPlayer extends PGCPlayer {
	private final ReversiTileKind color;

	public ReversiPlayer(String address, String name, ReversiTileKind color) {
		super(address, name);
		this.color = color;

		if (color == ReversiTileKind.nil)
			throw new IllegalArgumentException("The color cannot be nil!");
	}

	public ReversiTileKind getColor() {
		return color;
	}

	public static ReversiPlayer fromPGCPlayer(PGCPlayer p, ReversiTileKind color) {
		return new ReversiPlayer(p.getAddress(), p.getName(), color);
	}
}
