/*
 * Enumerates seven games, each bound to a number, Android string and drawable resource ids, a font
 * asset path and size, an AI flag, a same-screen flag, leaderboard and achievement ids, and a wiki
 * string id. A shorter constructor fills the same-screen flag with true, so only Battleship, which
 * passes false explicitly, differs. fromNo turns a stored number back into a constant, and getKey
 * builds a per-game string key from that same number.
 */
package com.att.pgc.core;

import com.att.pgc.R;

public enum PGCGame
{
/**
 * Arguments run: number, name string, drawable, small icon, font asset, font size, AI flag,
 * leaderboard, then three achievements and the wiki string.
 */
TicTacToe(1, R.string.tictactoe, R.drawable.pick_ttt, R.drawable.ttt_icon48, "fonts/JPfont.ttf", 24, true, R.string.leaderboard_tictactoe, 
		R.string.achievement_tictactoe_apprentice, R.string.achievement_tictactoe_pro, R.string.achievement_tictactoe_master, R.string.tttWiki), 
Connect4(2, R.string.connect4, R.drawable.pick_c4, R.drawable.c4_icon48, "fonts/JPfont.ttf", 24, true, R.string.leaderboard_connect_4, 
		R.string.achievement_connect_4_apprentice, R.string.achievement_connect_4_pro, R.string.achievement_connect_4_master,R.string.c4Wiki),
/**
 * Only entry using the longer constructor; the extra false after the AI flag makes
 * playableOnSameScreen false and shifts the remaining arguments one place.
 */
Battleship(3, R.string.battleship, R.drawable.pick_bs, R.drawable.bs_icon48, "fonts/JPfont.ttf", 24, true, false, R.string.leaderboard_battleship, 
		R.string.achievement_battleship_apprentice, R.string.achievement_battleship_pro, R.string.achievement_battleship_master, R.string.bsWiki),
/**
 * Chess and NineMensMorris use a different font asset with larger sizes (32 and 28) and have no
 * AI.
 */
Chess(4, R.string.chess, R.drawable.pick_chess, R.drawable.chess_icon48, "fonts/Augusta.ttf", 32, false, R.string.leaderboard_chess,
		R.string.achievement_chess_apprentice, R.string.achievement_chess_pro, R.string.achievement_chess_master, R.string.chessWiki), 
NineMensMorris(5, R.string.ninemensmorris, R.drawable.pick_nmm, R.drawable.nmm_icon48, "fonts/Augusta.ttf", 28, false, R.string.leaderboard_nine_mens_morris,
		R.string.achievement_nine_mens_morris_apprentice, R.string.achievement_nine_mens_morris_pro, R.string.achievement_nine_mens_morris_master, R.string.nmmWiki),
Checkers(6, R.string.checkers, R.drawable.pick_checkers, R.drawable.checkers_icon48, "fonts/JPfont.ttf", 24, true, R.string.leaderboard_checkers,
		R.string.achievement_checkers_apprentice, R.string.achievement_checkers_pro, R.string.achievement_checkers_master, R.string.chkWiki),
Reversi(7, R.string.reversi, R.drawable.pick_reversi, R.drawable.reversi48, "fonts/JPfont.ttf", 24, true, R.string.leaderboard_reversi,
		R.string.achievement_reversi_apprentice, R.string.achievement_reversi_pro, R.string.achievement_reversi_master, R.string.reversiWiki);

	/**
	 * Numbers run 1 through 7 and must stay in step with fromNo and with keys already built by
	 * getKey.
	 */
	private final int no;
	private final boolean hasAi;
	private final boolean playableOnSameScreen;
	private final int text;
	private final int drawable;
	private final String font;
	private final int fontSize;
	private final int leaderBoardRes;
	/**
	 * Three achievement string ids per game; every constant passes them in apprentice, pro, master
	 * order.
	 */
	private final int achievement10;
	private final int achievement100;
	private final int achievement1000;
	private final int smallIcon;
	private final int wiki;

	private PGCGame(int no, int text, int drawable, int smallIcon, String font, int fontSize, boolean hasAi, int leaderBoardRes, 
			int achievement10, int achievement100, int achievement1000, int wiki)
	{
		// Delegates with playableOnSameScreen set to true.
		this(no, text, drawable, smallIcon, font, fontSize, hasAi, true, leaderBoardRes, achievement10, achievement100, achievement1000,wiki);
	}
	
	private PGCGame(int no, int text, int drawable, int smallIcon, String font, int fontSize, boolean hasAi, boolean playableOnSameScreen, 
			int leaderBoardRes, int achievement10, int achievement100, int achievement1000, int wiki)
	{
		this.no = no;
		this.hasAi = hasAi;
		this.playableOnSameScreen = playableOnSameScreen;
		this.text = text;
		this.drawable = drawable;
		this.font = font;
		this.fontSize = fontSize;
		this.leaderBoardRes = leaderBoardRes;
		this.achievement10 = achievement10;
		this.achievement100 = achievement100;
		this.achievement1000 = achievement1000;
		this.smallIcon = smallIcon;
		this.wiki = wiki;
	}
		
	/**
	 * hasAi and isHasAi return the same field, as do playableOnSameScreen and
	 * isPlayableOnSameScreen.
	 */
	public boolean hasAi()
	{
		return hasAi;
	}

	public boolean playableOnSameScreen()
	{
		return playableOnSameScreen;
	}

	public int getNo()
	{
		return no;
	}

	public boolean isHasAi()
	{
		return hasAi;
	}

	public boolean isPlayableOnSameScreen()
	{
		return playableOnSameScreen;
	}

	public int getText()
	{
		return text;
	}

	public int getDrawable()
	{
		return drawable;
	}

	public String getFont()
	{
		return font;
	}

	public int getFontSize()
	{
		return fontSize;
	}

	public int getLeaderBoardRes()
	{
		return leaderBoardRes;
	}

	public int getAchievement10()
	{
		return achievement10;
	}

	public int getAchievement100()
	{
		return achievement100;
	}

	public int getAchievement1000()
	{
		return achievement1000;
	}

	public int getSmallIcon()
	{
		return smallIcon;
	}
	
	public int getWiki()
	{
		return wiki;
	}
	
	/**
	 * Chained comparison over the seven numbers; for example fromNo(4) gives Chess, while 0 or 8
	 * gives null, so callers must check the result.
	 */
	public static PGCGame fromNo(int no){
		return no == 1 ? TicTacToe : no == 2 ? Connect4 : no == 3 ? Battleship : no == 4 ? Chess :
			no == 5 ? NineMensMorris :  no == 6 ? Checkers : no == 7 ? Reversi : null;
	}
	
	/**
	 * For Chess the key is "GAMESPLAYED_4"; a null game throws NullPointerException.
	 */
	public static String getKey(PGCGame game){
		return "GAMESPLAYED_"+game.getNo();
	}
}
