/*
 * Gathers the string keys that different parts of the app share: extras passed when calling
 * services, values returned by services, keys for each game type's finished-game info, and keys
 * kept in shared preferences, plus one boolean switch. Each string equals its constant's name, so
 * the writer and the reader of a value only match when both use the same constant.
 */
package com.att.pgc.objects;

public class PGC_Constants {
	
	// CALL SERVICE EXTRAS
	public static final String GOOGLEGAMESERVICES = "GOOGLEGAMESERVICES";
	public static final String CONNECTDIDNTWORK = "CONNECTDIDNTWORK";
	public static final String BLUETOOTHCONNECTIONDATA =  "BLUETOOTHCONNECTIONDATA";
	public static final String BLUETOOTHCONNECTIONDATA_REQUESTCODE = "BLUETOOTHCONNECTIONDATA_REQUESTCODE";
	public static final String GAMEDATA = "GAMEDATA";
	public static final String ACHIEVEMENT_AWARDED = "ACHIEVEMENT_AWARDED";
	public static final String LEADERBOARDINFOSHOWN = "LEADERBOARDINFOSHOWN";
	public static final String PLAYERNAME = "PLAYERNAME";
	public static final String AIPROCESS = "AIPROCESS";
	
	// SERVICES RETURNS
	public final static String IMMEDIATEGAMESTART = "IMMEDIATEGAMESTART";
	public final static String AI_NEWMOVE = "AI_NEWMOVE";
	// DATA VALUES
	public final static String GAMERESULT = "GAMERESULT";
	
	// GAME FINISHED VALUES
	public final static String BSGAMEINFO = "BSGAMEINFO";
	public final static String CHESSGAMEINFO = "CHESSGAMEINFO";
	public final static String C4GAMEINFO = "C4GAMEINFO";
	public final static String NMMGAMEINFO = "NMMGAMEINFO";
	public final static String TTTGAMEINFO = "TTTGAMEINFO";
	public final static String REVERSIGAMEINFO = "REVERSIGAMEINFO";
	public final static String CHECKERSINFO = "CHECKERSINFO";
	
	// CONNECTIONMODE
	public final static String CONNECTIONMODE = "CONNECTIONMODE";
	// SKIN
	public final static String SKIN = "SKIN";
	// SHARED PREFERENCES
	public static final String KEY_FIRSTSTART = "KEY_FIRSTSTART";
	/**
	 * GAMESPLAYED and GAMESPLAYED_CHECKED are separate preference keys, so a count and its checked
	 * flag are stored and read independently.
	 */
	public static final String GAMESPLAYED ="GAMESPLAYED";
	public static final String GAMESPLAYED_CHECKED ="GAMESPLAYED_CHECKED";
	
	// -----------------------------------------------------
	// OTHER
	// -----------------------------------------------------
	public static final boolean ESTABLISHCONNECTION = true;
}
