/*
 * Describes how a Reversi match is set up: each player's address and name, who moves first, the
 * game mode and an AI level. prepareBoard turns this into a ReversiBoard where player 1 plays
 * black and player 2 plays white. toString and fromString form a colon-separated text that
 * getGameInfoForNetwork sends over the network. Mode and AI level are not part of that text, so
 * fromString picks a network mode from its flag.
 */
package com.att.pgc.games.reversi.logic;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCPlayer;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.reversi.ai.ReversiAILevel;

import java.io.Serializable;

/**
 * Holds information about the game the app is about to start.<br>
 * Includes every information needed at runtime, useful to communicate over the network.<br>
 */
public class ReversiGameInfo extends GameInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean player1firstTurn = true;
	private GameMode mode;
	private final ReversiAILevel aiLevel;

	public ReversiGameInfo(boolean player1firstTurn, String yourself, String addressPlayer1, String addressPlayer2,
			String namePlayer1, String namePlayer2, GameMode mode, ReversiAILevel aiLevel) {
		super(yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, PGCGame.Reversi);
		this.player1firstTurn = player1firstTurn;
		this.mode = mode;
		this.aiLevel = aiLevel;
	}

	public ReversiBoard prepareBoard() {
		ReversiPlayer p1 = ReversiPlayer.fromPGCPlayer(new PGCPlayer(addressPlayer1, namePlayer1),
				ReversiTileKind.black);
		ReversiPlayer p2 = ReversiPlayer.fromPGCPlayer(new PGCPlayer(addressPlayer2, namePlayer2),
				ReversiTileKind.white);
		return new ReversiBoard(p1, p2, player1firstTurn, yourself, mode);
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(game.getNo()).append(':');
		s.append(player1firstTurn).append(':');
		s.append(addressPlayer1).append(':');
		s.append(addressPlayer2).append(':');
		s.append(namePlayer1).append(':');
		s.append(namePlayer2).append(':');
		return s.toString();
	}

	/**
	 * Parses the text that toString builds, and throws IllegalStateException unless field 0 equals
	 * the Reversi game number. For example, "n:true:a1:a2:Ann:Bob:" splits into six fields,
	 * because split drops the trailing empty one. The receiver's own name is set to the second
	 * player's name, and the AI level becomes null.
	 */
	public static ReversiGameInfo fromString(String s, boolean bluetooth) {
		String[] parse = s.split(":");
		int no = Integer.parseInt(parse[0]);
		if (no == PGCGame.Reversi.getNo()) {
			boolean player1firstTurn = stringToBool(parse[1]);
			String addressPlayer1 = parse[2];
			String addressPlayer2 = parse[3];
			String namePlayer1 = parse[4];
			String namePlayer2 = parse[5];
			GameMode mode = GameMode.NETWORK_WF;
			if (bluetooth)
				mode = GameMode.NETWORK_BT;
			return new ReversiGameInfo(player1firstTurn, namePlayer2, addressPlayer1, addressPlayer2, namePlayer1,
					namePlayer2, mode, null);
		} else
			throw new IllegalStateException("This is no Reversi Game");
	}

	private static boolean stringToBool(String s) {
		// Only "true" in any letter case, or "1", gives true; any other text, including null,
		// gives false.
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
		return toString();
	}

	public ReversiAILevel getAiLevel() {
		return aiLevel;
	}

}
