/*
 * Encodes and decodes the single Connect4 network message, a chosen column wrapped in pgcc4 tags.
 * getMoveString(3) yields "<pgcc4>NEWMOVE=3</pgcc4>"; a receiver recognises that with
 * isC4LogicCommunication, and getMove turns it back into 3.
 */
package com.att.pgc.games.connect4.logic;

/**
 * This class contains all Connect4 specific logic, which is send over the
 * network.
 * 
 * @see C4GameInfo
 */
public class C4Communication {

	private static final String OPEN_TAG = "<pgcc4>";
	private static final String CLOSE_TAG = "</pgcc4>";

	public static String getMoveString(int column) {
		return surround(NEWMOVE + column);
	}

	private static final String NEWMOVE = "NEWMOVE=";

	private static final int COLUMNS = 7;

	private static String surround(String s) {
		return OPEN_TAG + s + CLOSE_TAG;
	}

	public static boolean isC4LogicCommunication(String msg) {
		return msg.contains(OPEN_TAG) && msg.contains(CLOSE_TAG);
	}

	/**
	 * Throws IllegalStateException when a tag is missing or the column is outside 0–6; a value
	 * that is not a number throws NumberFormatException from parseInt.
	 */
	public static int getMove(String msg) {
		String value = removeTags(msg).split("=")[1];
		int column = Integer.parseInt(value.trim());
		if (column < 0 || column >= COLUMNS) {
			throw new IllegalStateException("C4 not recognised msg: " + msg);
		}
		return column;
	}

	private static String removeTags(String s) {
		if (!s.contains(OPEN_TAG)) {
			throw new IllegalStateException("C4 not recognised msg: " + s);
		}
		if (!s.contains(CLOSE_TAG)) {
			throw new IllegalStateException("C4 not recognised msg: " + s);
		}
		return s.replace(OPEN_TAG, "").replace(CLOSE_TAG, "");
	}

}
