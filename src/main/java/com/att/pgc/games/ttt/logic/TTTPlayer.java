/*
 * A player with a flag for whether they play cross; the flag is false unless it is set.
 */
package com.att.pgc.games.ttt.logic;

import com.att.pgc.core.PGCPlayer;

public class TTTPlayer extends PGCPlayer {

	private boolean cross=false;
	
	public TTTPlayer(String address, String name) {
		super(address, name);
	}

	public TTTPlayer(String address, String name, boolean isCross){
		super(address, name);
		this.cross=isCross;
	}
	
	public boolean isCross() {
		return cross;
	}

	public void setCross(boolean cross) {
		this.cross = cross;
	}
	
	/**
	 * Builds a new TTTPlayer from the given player's address and name.
	 */
	public static TTTPlayer fromPGCPlayer(PGCPlayer p, boolean isCross){
		return new TTTPlayer(p.getAddress(), p.getName(),isCross);
	}
}
