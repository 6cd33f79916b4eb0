package com.att.pgc.games.battleship.logic;

import android.graphics.Point;

/**
 * Message helper class for Battleship network communication.
 *
 */
public class BSCommunication {

	private static final String OPEN_TAG = "<pgcbs>";
	private static final String CLOSE_TAG = "</pgcbs>";
	private static final String NEWMOVE = "NEWMOVE=";
	private static final String MYBOARD = "MYBOARD=";

	
	/**
	 * Message startin a new move
	 * @param column
	 * @param row
	 */
	public static String getMoveString(int column, int row){
		return surround(NEWMOVE+column+","+row);
	}
	
	/**
	 * Message sending my board
	 * @param boardAsString
	 */
	public static String getMyBoard(String boardAsString){
		return surround(MYBOARD+boardAsString);
	}
	
	/**
	 * if msg contains Message giving the board, that is returned else just null
	 * @param msg
	 */
	public static String isBoardMessage(String msg){
		String s = removeTags(msg);
		// Takes only the text between the first and second '='. Any board text after a second '='
		// is dropped.
		return s.contains(MYBOARD) ? s.split("=")[1] : null;
	}

	private static String surround(String s){
		return OPEN_TAG+s+CLOSE_TAG;
	}
	
	/**
	 * Checks only that both tags are present, not their order or their count.
	 */
	public static boolean isBSLogicCommunication(String msg){
		return msg.contains(OPEN_TAG) && msg.contains(CLOSE_TAG);
	}
	
	/**
	 * @param msg NewMove in format <pgcbs>NEWMOVE=column,row</pgcbs>
	 * @return Point with target move
	 */
	public static Point getMove(String msg){
		// Expects "column,row" after '='. Non-numeric parts throw NumberFormatException, and a
		// missing part throws ArrayIndexOutOfBoundsException.
		String field = removeTags(msg).split("=")[1];
		return new Point(Integer.parseInt(field.split(",")[0]), 
				Integer.parseInt(field.split(",")[1]));
	}
	
	/**
	 * Throws if either tag is missing. Removes every occurrence of both tags, not only the outer
	 * pair.
	 */
	private static String removeTags(String s){
		if (!s.contains(OPEN_TAG)) {
			throw new IllegalStateException("C4 not recognised msg: "+s);
		}else if (!(s.contains(CLOSE_TAG))) {
			throw new IllegalStateException("C4 not recognised msg: "+s);
		}
		s = s.replace(OPEN_TAG, "");
		s = s.replace(CLOSE_TAG, "");
		return s;
	}

}
