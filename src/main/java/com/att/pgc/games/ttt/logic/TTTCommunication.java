/*
 * Encodes and decodes moves sent between devices, where a move on cell n travels as
 * "<pgcttt>NEWMOVE=n</pgcttt>".
 */
package com.att.pgc.games.ttt.logic;

public class TTTCommunication {

	private static final String OPEN_TAG="<pgcttt>",CLOSE_TAG="</pgcttt>";
	private static final String NEWMOVE="NEWMOVE=";

	
	public static String getMoveString(int field){
		return surround(NEWMOVE+field);
	}
	
	private static String surround(String s){
		return OPEN_TAG+s+CLOSE_TAG;
	}
	
	/**
	 * Only checks that both tags appear somewhere in the message, not their order.
	 */
	public static boolean isTTTLogicCommunication(String msg){
		if(msg.contains(OPEN_TAG) && msg.contains(CLOSE_TAG)){
			return true;
		}else
			return false;
	}
	
	/**
	 * Strips the tags and parses the text after the first '='; "<pgcttt>NEWMOVE=4</pgcttt>" gives
	 * 4. Missing tags throw IllegalStateException, and a missing or non-numeric value throws as
	 * well.
	 */
	public static int getMove(String msg){
		msg = removeTags(msg);
		String[] newmove = msg.split("=");
		return Integer.parseInt(newmove[1]);
	}
	
	private static String removeTags(String s){
		if(s.contains(OPEN_TAG)){
			if(s.contains(CLOSE_TAG)){
				return s.replace(OPEN_TAG, "").replace(CLOSE_TAG, "");
			}else
				throw new IllegalStateException("TTT not recognised msg: "+s);
		}else
			throw new IllegalStateException("TTT not recognised msg: "+s);
	}

	
	
}
