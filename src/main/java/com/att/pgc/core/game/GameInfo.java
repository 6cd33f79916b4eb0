/*
 * Abstract, serializable base for per-game settings. It stores the local player's identifier, two
 * player addresses and names, and the PGCGame, with plain getters and setters, and leaves the
 * network string form to subclasses.
 */
package com.att.pgc.core.game;

import com.att.pgc.core.PGCGame;

import java.io.Serializable;

public abstract class GameInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * These initial values never survive construction, because the only constructor assigns every
	 * field from its arguments.
	 */
	protected String yourself = "alex";
	protected String addressPlayer1 = "";
	protected String addressPlayer2 = "";
	protected String namePlayer1 = "";
	protected String namePlayer2 = "";
	protected PGCGame game;
	
	protected GameInfo(String yourself, String addressPlayer1, String addressPlayer2, String namePlayer1, String namePlayer2, PGCGame game){
		this.yourself = yourself;
		this.addressPlayer1 = addressPlayer1;
		this.addressPlayer2 = addressPlayer2;
		this.namePlayer1 = namePlayer1;
		this.namePlayer2 = namePlayer2;
		this.game = game;
	}
	
	public String getYourself() {
		return yourself;
	}
	public void setYourself(String yourself) {
		this.yourself = yourself;
	}
	public String getAddressPlayer1() {
		return addressPlayer1;
	}
	public void setAddressPlayer1(String addressPlayer1) {
		this.addressPlayer1 = addressPlayer1;
	}
	public String getAddressPlayer2() {
		return addressPlayer2;
	}
	public void setAddressPlayer2(String addressPlayer2) {
		this.addressPlayer2 = addressPlayer2;
	}
	public String getNamePlayer1() {
		return namePlayer1;
	}
	public void setNamePlayer1(String namePlayer1) {
		this.namePlayer1 = namePlayer1;
	}
	public String getNamePlayer2() {
		return namePlayer2;
	}

	public void setNamePlayer2(String namePlayer2) {
		this.namePlayer2 = namePlayer2;
	}
	public PGCGame getGame() {
		return game;
	}

	public void setGame(PGCGame game) {
		this.game = game;
	}

	/**
	 * Subclasses supply the text form. GlobalCommunication.getGameInfo expects such text to begin
	 * with the game number before its first ':' and hands the whole text to the matching
	 * subclass's fromString.
	 */
	public abstract String getGameInfoForNetwork();

}
