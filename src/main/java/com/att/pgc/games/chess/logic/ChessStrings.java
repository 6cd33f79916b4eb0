/*
 * Lists the string resource ids the chess game needs, covering titles, turn and result messages,
 * colours, mode labels and king-state texts.
 */
package com.att.pgc.games.chess.logic;

import com.att.pgc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage Strings for Chess!
 *
 */
public class ChessStrings {

	/**
	 * Builds a new list on each call, so a caller may change it without affecting other callers.
	 */
	public static List<Integer> neededStrings() {
		List<Integer> res = new ArrayList<>();
		res.add(R.string.chess);
		res.add(R.string.chessWon);
		res.add(R.string.playersturn);
		res.add(R.string.yourturn);
		res.add(R.string.notyourturn);
		res.add(R.string.you);
		res.add(R.string.draw);
		res.add(R.string.piecesOnBoard);
		res.add(R.string.white);
		res.add(R.string.black);
		res.add(R.string.chessBeginnersmode);
		res.add(R.string.chessExpertsmode);
		res.add(R.string.chessWhiteKing);
		res.add(R.string.chessBlackKing);
		res.add(R.string.chessStateChecked);
		res.add(R.string.chessStateCheckMate);
		res.add(R.string.chessStateNoDanger);
		res.add(R.string.chessStateStale);
		res.add(R.string.leftGame);
		return res;
		
	}
}
