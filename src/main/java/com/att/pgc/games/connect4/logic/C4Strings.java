/*
 * Returns a new list of the string resource ids Connect4 looks up, in a fixed order.
 */
package com.att.pgc.games.connect4.logic;

import com.att.pgc.R;

import java.util.ArrayList;
import java.util.List;

public class C4Strings {
	public static List<Integer> neededStrings() {
		List<Integer> res = new ArrayList<Integer>();
		res.add(R.string.connect4);
		res.add(R.string.playerwon);
		res.add(R.string.playersturn);
		res.add(R.string.yourturn);
		res.add(R.string.notyourturn);
		res.add(R.string.you);
		res.add(R.string.draw);
		res.add(R.string.leftGame);
		return res;
	}
}
