/*
 * Holds the setup of a networked Nine Men's Morris match and turns it into a colon-separated
 * string and back. fromString checks the game number, reads the fields, and picks NETWORK_BT or
 * NETWORK_WF from a flag. prepareBoard then builds the NMMBoard from the stored names, first-turn
 * flag and mode.
 */
package com.att.pgc.games.nmm.logic;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;

import java.io.Serializable;

public class NMMGameInfo extends GameInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean player1firstTurn=true; // indicates if player 1 moves first
	private GameMode mode;
	
	

	public NMMGameInfo(boolean player1firstTurn, String yourself, String addressPlayer1, String addressPlayer2,
			String namePlayer1, String namePlayer2,GameMode mode) {
		super(yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, PGCGame.NineMensMorris);
		this.player1firstTurn = player1firstTurn;
		this.mode = mode;
	}
	
	public boolean isThisPlayer1() {
		
		return this.yourself.equals(this.namePlayer1);
	}

	public NMMBoard prepareBoard(boolean thisIsPlayer1){
		return new NMMBoard(namePlayer1,namePlayer2,player1firstTurn,thisIsPlayer1,mode,null);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Example: number n, true, a1, a2, A, B gives "n:true:a1:a2:A:B:"; the mode is not
		// written, and no value may contain ':' or the fields shift when parsed.
		sb.append(game.getNo()).append(':');
		sb.append(player1firstTurn).append(':');
		sb.append(addressPlayer1).append(':');
		sb.append(addressPlayer2).append(':');
		sb.append(namePlayer1).append(':');
		sb.append(namePlayer2).append(':');
		return sb.toString();
	}

	public static NMMGameInfo fromString(String s,boolean bluetooth) {
		// The trailing ':' from toString yields no extra element, since split drops trailing empty
		// strings.
		String[] parse = s.split(":");
		int no = Integer.parseInt(parse[0]);
		if (no != PGCGame.NineMensMorris.getNo())
			throw new IllegalStateException("This is no NMM Game");
		
		boolean player1firstTurn = stringToBool(parse[1]);
		String addressPlayer1 = parse[2];
		String addressPlayer2 = parse[3];
		String namePlayer1 = parse[4];
		String namePlayer2 = parse[5];
		GameMode mode = GameMode.NETWORK_WF;
		if(bluetooth) {
			mode=GameMode.NETWORK_BT;
		}
		// The receiving side takes namePlayer2 as yourself, so isThisPlayer1 is false there unless
		// both names are equal.
		return new NMMGameInfo(player1firstTurn, namePlayer2, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2,
				mode);
	}
	
	private static boolean stringToBool(String s) {
		// Accepts "true" in any case or "1"; anything else, such as "yes", is false.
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

	@Override
	public String getGameInfoForNetwork() {
		return this.toString();
	}
}
