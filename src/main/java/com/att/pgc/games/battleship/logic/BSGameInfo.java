/*
 * Carries the settings needed to start a Battleship game: the first-turn flag, the mode and five
 * boat counts, on top of the players held by GameInfo. It also turns those settings into a
 * colon-separated string and back. toString writes the fields in a fixed order that fromString
 * reads by index, and prepareBoard builds a BSBoard from the stored players and settings.
 */
package com.att.pgc.games.battleship.logic;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCPlayer;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;

import java.io.Serializable;

/**
 * Object that contains all required information to start a game.
 * 
 */
public class BSGameInfo extends GameInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final String TTTGAMEINFO = "TTTGAMEINFO";
	
	private boolean player1firstTurn = true;
	/** own lokal vs WiFi vs Bluetooth */
	private GameMode mode;
	private int[] boatsToSet;
	 
	public BSGameInfo(boolean player1firstTurn, String yourself,
			String addressPlayer1, String addressPlayer2,
			String namePlayer1, String namePlayer2, GameMode mode, int[] boatsToSet){
		super(yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, PGCGame.Battleship);
		this.player1firstTurn = player1firstTurn;
		this.mode = mode;
		this.boatsToSet = boatsToSet;
	}
	
	/**
	 * @return true if this object is associated with player1
	 */
	public boolean isThisPlayer1(){
		// Decides identity by name equality alone, so if both players have the same name, each
		// side counts as player 1.
		return yourself.equals(namePlayer1);
	}

	/**
	 * @return a board based on these information which is ready to play
	 */
	public BSBoard prepareBoard(boolean thisIsPlayer1){
		PGCPlayer p1 = new PGCPlayer(addressPlayer1, namePlayer1);
		PGCPlayer p2 = new PGCPlayer(addressPlayer2, namePlayer2);
		// The field start position is passed as null.
		return new BSBoard(p1, p2, player1firstTurn, thisIsPlayer1, mode, null);
	}

	/**
	 * serialized form, parsed again by fromString
	 */
	@Override
	public String toString() {
		// Writes eleven fields, each ending in ':', for example
		// "<no>:true:addr1:addr2:p1:p2:1:2:1:1:0:". No field may contain ':', or the indexes that
		// fromString reads shift, and boatsToSet must have at least five entries.
		StringBuilder sb = new StringBuilder();
		sb.append(game.getNo()).append(':');
		sb.append(player1firstTurn).append(':');
		sb.append(addressPlayer1).append(':');
		sb.append(addressPlayer2).append(':');
		sb.append(namePlayer1).append(':');
		sb.append(namePlayer2).append(':');
		sb.append(boatsToSet[0]).append(':');
		sb.append(boatsToSet[1]).append(':');
		sb.append(boatsToSet[2]).append(':');
		sb.append(boatsToSet[3]).append(':');
		sb.append(boatsToSet[4]).append(':');
		return sb.toString();
	}	
	
	public static BSGameInfo fromString(String s, boolean bluetooth){
		// split drops the trailing empty string after the final ':', which leaves indexes 0 to 10.
		String[] parse = s.split(":");
		int no = Integer.parseInt(parse[0]);
		if (no != PGCGame.Battleship.getNo()) {
			throw new IllegalStateException("This is no Battleship Game");
		}
		boolean player1firstTurn = stringToBool(parse[1]);
		String addressPlayer1 = parse[2];
		String addressPlayer2 = parse[3];
		String namePlayer1 = parse[4];
		String namePlayer2 = parse[5];
		int[] boatsToSet = new int[]{
				Integer.parseInt(parse[6]),
				Integer.parseInt(parse[7]),
				Integer.parseInt(parse[8]),
				Integer.parseInt(parse[9]),
				Integer.parseInt(parse[10])
		};
		// Only the two network modes can come out of parsing; the mode is not part of the string.
		GameMode mode = GameMode.NETWORK_WF;
		if (bluetooth) {
			mode = GameMode.NETWORK_BT;
		}
		// The receiving side is taken to be player 2, because yourself is set to namePlayer2.
		return new BSGameInfo(player1firstTurn, namePlayer2, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, mode, boatsToSet);
	}
	
	private static boolean stringToBool(String s){
		// Accepts "true" in any letter case, or "1"; anything else, including "false", gives
		// false.
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}

	public boolean isPlayer1firstTurn() {
		return player1firstTurn;
	}

	public void setPlayer1firstTurn(boolean player1firstTurn) {
		this.player1firstTurn = player1firstTurn;
	}

	public GameMode getMode() {
		return mode;
	}

	public void setMode(GameMode mode) {
		this.mode = mode;
	}

	public int[] getBoatsToSet() {
		return boatsToSet;
	}

	@Override
	public String getGameInfoForNetwork() {
		return toString();
	}
}
