package com.att.pgc.games.reversi.logic;

import android.graphics.Point;

/**
 * Builds and parses the Reversi messages sent over the network.<br>
 */

public class ReversiCommunication {

	private static final String OPEN_TAG = "<pgcreversi>";

	private static final String CLOSE_TAG = "</pgcreversi>";

	private static final String NEWMOVE = "NEWMOVE=";

	/**
	 * Encodes a field as the tagged NEWMOVE string that getMove parses back, so keep the two
	 * formats in step. For example, Point(3,5) gives "<pgcreversi>NEWMOVE=3,5</pgcreversi>".
	 */
	public static String getMoveString(Point field) {
		return surround(NEWMOVE + field.x + "," + field.y);
	}

	private static String surround(String s) {
		return OPEN_TAG + s + CLOSE_TAG;

	}

	/**
	 * Only checks that both tags appear somewhere. Their order and the content between them are
	 * not checked.
	 */
	public static boolean isReversiLogicCommunication(String str) {
		return str.contains(OPEN_TAG) && str.contains(CLOSE_TAG);
	}

	/**
	 * Returns the move of a received msg!
	 * 
	 * NEWMOVE=$1,$2 will be returned as a point with x=$1,y=$2
	 */
	public static Point getMove(String str) {
		String body = removeTags(str);
		String[] keyAndValue = body.split("=");
		// Reads the text after the first '='. A missing '=' or ',' throws
		// ArrayIndexOutOfBoundsException, and non-numeric coordinates throw NumberFormatException.
		String[] coordinates = keyAndValue[1].split(",");
		return new Point(Integer.valueOf(coordinates[0]), Integer.valueOf(coordinates[1]));
	}

	/**
	 * Strips the surrounding tags; throws if one of them is missing.
	 */
	private static String removeTags(String str) {
		if (!str.contains(OPEN_TAG))
			throw new IllegalStateException("Reversi not recognised msg: " + str);

		if (!str.contains(CLOSE_TAG))
			throw new IllegalStateException("Reversi not recognised msg: " + str);

		return str.replace(OPEN_TAG, "").replace(CLOSE_TAG, "");
	}
}
