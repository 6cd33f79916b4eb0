package com.att.pgc.games.battleship.logic;

import com.att.pgc.games.battleship.game.BoatType;
import com.att.pgc.games.battleship.game.Direction;

/**
 * these enums define 2 things:
 * <li> the char that represents a field on the Battleship board
 * <li> static methods that allow various operations on these parsed boardas
 *
 */
public enum BSBoatChar {
	/**
	 * Lookups compare chars, so each char must be unique. For sizes 2 to 5, the S variant is the
	 * start char (isStartingChar) and the N variant is the standard char (stdFromSize). Size-1
	 * boats encode a direction in E/W/N/S.
	 */
	BOATHIT('h'),BOATMISS('m'),EMPTY('o'),B1E('q'),B1W('w'),B1N('e'),B1S('r'),
	B2S('t'),B2N('2'),B3S('z'),B3N('3'),B4S('u'),B4N('4'),B5S('i'),B5N('5');
	
	
	
	private char c;
	
	private BSBoatChar(char cha){
		this.c = cha;
	}
	
	
	public char c(){
		return this.c;
	}
	
	
	
	
	/**
	 * Any char that is not hit, miss or empty counts as a boat, including chars not in this enum.
	 */
	public static boolean isNonHitBoat(char c){
		return c != BOATHIT.c && c != BOATMISS.c && c != EMPTY.c;
	}
	
	/**
	 * @param cha
	 * @return BoatType for char — throws error if char is not of BSBoatChar
	 */
	public static BoatType getBoatTypeFromChar(char cha){
		if (B1E.c == cha ||
				B1W.c == cha ||
				B1S.c == cha ||
				B1N.c == cha) {
			return BoatType.type1;
		}
		if (B2S.c == cha ||
				B2N.c == cha) {
			return BoatType.type2;
		}
		if (B3S.c == cha ||
				B3N.c == cha) {
			return BoatType.type3;
		}
		if (B4S.c == cha ||
				B4N.c == cha) {
			return BoatType.type4;
		}
		if (B5S.c == cha ||
				B5N.c == cha) {
			return BoatType.type5;
		}
		throw new IllegalArgumentException("Char "+cha+" konnte zu keinem Boottyp zugeordnet werden.");
	}
	
	public static boolean isType1Boat(char cha){
		return B1E.c == cha ||
				B1W.c == cha ||
				B1S.c == cha ||
				B1N.c == cha ? true : false;
	}
	
	/**
	 * @param cha
	 * @return Direction of a size 1 boat, up if the char is none of the other directions
	 */
	public static Direction getDirectionForBoat1(char cha){
		// Every char that is not E, W or S, even one that is not a boat, maps to up.
		return B1E.c == cha ? Direction.right : (
				B1W.c == cha ? Direction.left : (
				B1S.c == cha ? Direction.down :
					Direction.up));
	}
	
	/**
	 * Only the S chars of sizes 2 to 5 count. Every size-1 char returns false.
	 */
	public static boolean isStartingChar(char cha){
		return B2S.c == cha ||
				B3S.c == cha ||
				B4S.c == cha ||
				B5S.c == cha ? true : false;
	}
	
	
	/**
	 * Accepts sizes 2 to 5 only, so the trailing null branch is never reached.
	 */
	public static BSBoatChar stdFromSize(int size){
		if (size < 2 || size > 5) {
			throw new IllegalArgumentException("stdFromSize Boatsize "+size+" nicht iO");
		}
		return size == 2 ? B2N : (
				size == 3 ? B3N :
					(size == 4 ? B4N :
						(size == 5 ? B5N : null)));
	}
	
	public static BSBoatChar startingFromSize(int size){
		if (size < 2 || size > 5) {
			throw new IllegalArgumentException("startingFromSize Boatsize "+size+" nicht iO");
		}
		return size == 2 ? B2S : (
				size == 3 ? B3S :
					(size == 4 ? B4S :
						(size == 5 ? B5S : null)));
	}
	
	
}
