package com.att.pgc.games.nmm.logic;

import com.att.pgc.R;

import java.util.ArrayList;
import java.util.List;

public class NMMStrings {

	/**
	 * Returns the List of the Ids of the Strings used by the NMM game
	 * (see strings.xml).
	 * 
	 */
	public static List<Integer> neededStrings() {
		// A new list is built on each call, with ids in the order added below.
		List<Integer> res = new ArrayList<Integer>();
		res.add(R.string.ninemensmorris);
		res.add(R.string.playersturn);
		res.add(R.string.yourturn);
		res.add(R.string.notyourturn);
		res.add(R.string.you);
		res.add(R.string.draw);
		res.add(R.string.piecesOnBoard);
		res.add(R.string.white);
		res.add(R.string.black);
		res.add(R.string.nmmWon);
		res.add(R.string.leftGame);
		res.add(R.string.turnToTake);
		res.add(R.string.turnToMove);
		res.add(R.string.turnToPlace);
		return res;
	}
	
}
