/*
 * Builds and parses the app-level control messages, each a keyword with an optional payload,
 * wrapped in <pgc> and </pgc>. The builder methods all go through surround. getMessageType
 * classifies incoming text, and getName reads the payload of an IAM message. getGameInfo turns a
 * STARTGAME payload into the GameInfo subclass for the game number it carries.
 */
package com.att.pgc.core.network;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.games.battleship.logic.BSGameInfo;
import com.att.pgc.games.checkers.logic.CheckersGameInfo;
import com.att.pgc.games.chess.logic.ChessGameInfo;
import com.att.pgc.games.connect4.logic.C4GameInfo;
import com.att.pgc.games.nmm.logic.NMMGameInfo;
import com.att.pgc.games.reversi.logic.ReversiGameInfo;
import com.att.pgc.games.ttt.logic.TTTGameInfo;

public class GlobalCommunication {
	public static enum MessageType {
		IDENTIFYYOURSELF, IAM, STARTGAME, ICHOOSEGAME, ISTOPPEDGAME, ISTOPPEDWLAN
	}

	private static final String OPEN_TAG = "<pgc>";
	private static final String CLOSE_TAG = "</pgc>";
	private static final String IDENTIFYYOURSELF = "IDENTIFYYOURSELF";
	private static final String IAM = "IAM=";
	private static final String STARTGAME = "STARTGAME=";
	private static final String ICHOOSEGAME = "ICHOOSEGAME";
	private static final String ISTOPPEDGAME = "ISTOPPEDGAME";
	private static final String ISTOPPEDWLAN = "ISTOPPEDWLAN";

	/**
	 * Returns null unless both tags are present. Otherwise the first keyword found, in the order
	 * below, wins, and null is returned when none is found; for example "<pgc>IAM=p1</pgc>" yields
	 * IAM.
	 */
	public static MessageType getMessageType(String msg) {
		MessageType type = null;
		if (isGlobalCommunication(msg)) {
			if (msg.contains(IDENTIFYYOURSELF)) {
				type = MessageType.IDENTIFYYOURSELF;
			} else if (msg.contains(IAM)) {
				type = MessageType.IAM;
			} else if (msg.contains(STARTGAME)) {
				type = MessageType.STARTGAME;
			} else if (msg.contains(ICHOOSEGAME)) {
				type = MessageType.ICHOOSEGAME;
			} else if (msg.contains(ISTOPPEDGAME)) {
				type = MessageType.ISTOPPEDGAME;
			} else if (msg.contains(ISTOPPEDWLAN)) {
				type = MessageType.ISTOPPEDWLAN;
			}
		}
		return type;
	}

	public static String iStoppedWlan() {
		return surround(ISTOPPEDWLAN);
	}

	public static String iChooseGame() {
		return surround(ICHOOSEGAME);
	}

	public static String iStoppedGame() {
		return surround(ISTOPPEDGAME);
	}

	public static String getIdentifyYourself() {
		return surround(IDENTIFYYOURSELF);
	}

	public static String getIam(String name) {
		return surround(IAM + name);
	}

	public static String getStartGameMsg(String gameInfos) {
		return surround(STARTGAME + gameInfos);
	}

	private static String surround(String s) {
		return OPEN_TAG + s + CLOSE_TAG;
	}

	/**
	 * Strips the tags and returns the text between the first and second '='. A message with
	 * nothing after '=' makes the split return one element, so index 1 throws.
	 */
	public static String getName(String msg) {
		msg = removeTags(msg);
		return msg.split("=")[1];
	}

	/**
	 * For "<pgc>STARTGAME=3:rest</pgc>", gameInfo is "3:rest" and gameNo is 3, and the whole
	 * gameInfo, number included, is passed on. A game with no branch here gives null, and a
	 * non-numeric prefix throws NumberFormatException.
	 */
	public static GameInfo getGameInfo(String msg, boolean bluetooth) {
		GameInfo res = null;
		msg = removeTags(msg);
		String gameInfo = msg.split("=")[1];
		int gameNo = Integer.parseInt(gameInfo.split(":")[0]);
		PGCGame game = PGCGame.fromNo(gameNo);
		if (game == PGCGame.TicTacToe) {
			res = TTTGameInfo.fromString(gameInfo, bluetooth);
		} else if (game == PGCGame.Connect4) {
			res = C4GameInfo.fromString(gameInfo, bluetooth);
		} else if (game == PGCGame.Battleship) {
			res = BSGameInfo.fromString(gameInfo, bluetooth);
		} else if (game == PGCGame.Chess) {
			res = ChessGameInfo.fromString(gameInfo, bluetooth);
		} else if (game == PGCGame.NineMensMorris) {
			res = NMMGameInfo.fromString(gameInfo, bluetooth);
		} else if (game == PGCGame.Checkers) {
			res = CheckersGameInfo.fromString(gameInfo, bluetooth);
		} else if (game ==  PGCGame.Reversi){
			res = ReversiGameInfo.fromString(gameInfo, bluetooth);
		}
		return res;
	}

	public static boolean isGlobalCommunication(String msg) {
		return msg.contains(OPEN_TAG) && msg.contains(CLOSE_TAG);
	}

	/**
	 * A missing tag throws IllegalStateException. replace removes every occurrence of each tag,
	 * not only the outer pair.
	 */
	private static String removeTags(String s) {
		if (!s.contains(OPEN_TAG)) {
			throw new IllegalStateException("TTT not recognised msg: " + s);
		}
		if (!s.contains(CLOSE_TAG)) {
			throw new IllegalStateException("TTT not recognised msg: " + s);
		}
		s = s.replace(OPEN_TAG, "");
		s = s.replace(CLOSE_TAG, "");
		return s;
	}
}
