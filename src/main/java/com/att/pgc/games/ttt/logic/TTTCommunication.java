package com.att.pgc.games.ttt.logic;

/**
 * Wraps a move in tags, e.g. field 4 becomes "<pgcttt>NEWMOVE=4</pgcttt>".
 */
public class TTTCommunication {

	private static final String B="<pgcttt>",E="</pgcttt>";
	private static final String NEWMOVE="NEWMOVE=";

	
	public static String getMoveString(int field){
		return surround(NEWMOVE+field);
	}
	
	private static String surround(String s){
		return B+s+E;
	}
	
	public static boolean isTTTLogicCommunication(String msg){
		if(msg.contains(B) && msg.contains(E)){
			return true;
		}else
			return false;
	}
	
	/**
	 * Throws IllegalStateException when a tag is missing, and fails when there is no '=' or no
	 * number after it. The field is not range-checked.
	 */
	public static int getMove(String msg){
		msg = removeBandE(msg);
		String[] newmove = msg.split("=");
		return Integer.parseInt(newmove[1]);
	}
	
	private static String removeBandE(String s){
		if(s.contains(B)){
			if(s.contains(E)){
				return s.replace(B, "").replace(E, "");
			}else
				throw new IllegalStateException("TTT not recognised msg: "+s);
		}else
			throw new IllegalStateException("TTT not recognised msg: "+s);
	}

	
	
}
