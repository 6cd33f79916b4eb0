package com.att.pgc.games.nmm.logic;

import android.graphics.Point;

/**
 * Designed to send and receive the communication data to and from from the NMM game logic
 *
 */
public class NMMCommunication {

	private static final String NEWMOVE = "NEWMOVE=";
	private static final String OPEN_TAG = "<pgcnmm>";
	private static final String CLOSE_TAG = "</pgcnmm>";

	/**
	 * Example: (3,5) becomes <pgcnmm>NEWMOVE=3,5</pgcnmm>.
	 */
	public static String getMoveString(Point toField) {
		return surround(NEWMOVE + toField.x + "," + toField.y);
	}
	
	private static String surround(String s) {
		return OPEN_TAG + s + CLOSE_TAG;
	}

	/**
	 * checks if the message belongs to the NMM game logic
	 * 
	 * @param msg
	 * @return
	 */
	public static boolean isNMMLogicCommunication(String msg) {
		// Both tags only need to appear somewhere; their order and position are not checked.
		return (msg.contains(OPEN_TAG) && msg.contains(CLOSE_TAG));
	}

	/**
	 * Inverse of getMoveString. Input without both tags throws IllegalStateException. Missing '='
	 * or ',' throws ArrayIndexOutOfBoundsException, and non-numeric coordinates throw
	 * NumberFormatException.
	 */
	public static Point getMove(String msg) {
		msg = removeTags(msg);
		String substring = msg.split("=")[1];
		String[] split = substring.split(",");
		return new Point(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
	}

	private static String removeTags(String s) {
		if (!s.contains(OPEN_TAG))
			throw new IllegalStateException("Chess not recognised msg: " + s);
		if (!s.contains(CLOSE_TAG))
			throw new IllegalStateException("Chess not recognised msg: " + s);

		return s.replace(OPEN_TAG, "").replace(CLOSE_TAG, "");
	}


}
