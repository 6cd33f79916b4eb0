/*
 * Holds the setup of a chess match (players, addresses, who moves first, mode and display options)
 * and turns it into colon-separated text to send over the network and back. toString, which
 * getGameInfoForNetwork returns, writes the game number and seven fields. fromString checks the
 * number, reads the fields in the same order and picks the mode from the bluetooth flag.
 * prepareBoard then builds a ChessBoard with player 1 as white and player 2 as black.
 */
package com.att.pgc.games.chess.logic;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.Colors;

import java.io.Serializable;

/**
 * Game information for chess
 *
 */
public class ChessGameInfo extends GameInfo implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * is the first turn of player 1
	 */
	private boolean player1firstTurn = true;
	private GameMode mode;
	private boolean beginnerMode;
	private boolean showKingStates;
	
	public ChessGameInfo(boolean player1firstTurn, 
			String yourself,
			String addressPlayer1,
			String addressPlayer2,
			String namePlayer1,
			String namePlayer2,
			GameMode mode, boolean beginnerMode, boolean showKingStates) {
		super(yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, PGCGame.Chess);
		this.player1firstTurn = player1firstTurn;
		this.mode = mode;
		this.beginnerMode = beginnerMode;
		this.showKingStates = showKingStates;
	}

	public boolean isThisPlayer1() {
		// Decides which player this is by name, not by address.
		return yourself.equals(namePlayer1);
	}
	
	/**
	 * Uses the beginnerMode argument rather than the stored field, while mode and showKingStates
	 * come from this object.
	 */
	public ChessBoard prepareBoard(boolean thisIsPlayer1, boolean beginnerMode) {
		
		ChessPlayer p1 = new ChessPlayer(addressPlayer1, namePlayer1, Colors.WHITE);
		ChessPlayer p2 = new ChessPlayer(addressPlayer2, namePlayer2, Colors.BLACK);
		return new ChessBoard(p1, p2, player1firstTurn, thisIsPlayer1, mode, null, beginnerMode, showKingStates);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The field order here must match the indexes that fromString reads. Neither mode nor
		// yourself is written. Example: N:true:a1:a2:n1:n2:false:true: ends with a colon, and
		// split drops the empty field after it.
		sb.append(game.getNo()).append(':');
		sb.append(player1firstTurn).append(':');
		sb.append(addressPlayer1).append(':');
		sb.append(addressPlayer2).append(':');
		sb.append(namePlayer1).append(':');
		sb.append(namePlayer2).append(':');
		sb.append(beginnerMode).append(':');
		sb.append(showKingStates).append(':');
		return sb.toString();
	}
	
	public static ChessGameInfo fromString(String s, boolean bluetooth) {
		// No field may contain ':', or the later indexes shift. Fewer than eight fields throws
		// ArrayIndexOutOfBoundsException.
		String[] parse = s.split(":");
		int no = Integer.parseInt(parse[0]);
		if (no != PGCGame.Chess.getNo()) {
			throw new IllegalStateException("This is no Chess Game");
		}
		
		boolean player1first = stringToBool(parse[1]);
		String adr1 = parse[2];
		String adr2 = parse[3];
		String name1 = parse[4];
		String name2 = parse[5];
		boolean beginnerMode = stringToBool(parse[6]);
		boolean showKingState = stringToBool(parse[7]);
		
		GameMode mode = GameMode.NETWORK_WF;
		if (bluetooth) {
			mode = GameMode.NETWORK_BT;
		}
		// name2 is passed as yourself, so on the receiving side isThisPlayer1 is false unless both
		// names are equal.
		return new ChessGameInfo(player1first, name2, adr1, adr2, name1, name2, mode, beginnerMode, showKingState);
	}
	
	private static boolean stringToBool(String s) {
		// Any text other than "true" (in any case) or "1" reads as false.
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

	public boolean isBeginnerMode() {
		return beginnerMode;
	}

	@Override
	public String getGameInfoForNetwork() {
		return toString();
	}
	
	
	
	
}
