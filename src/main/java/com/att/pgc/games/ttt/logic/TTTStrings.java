/*
 * Returns, as a new list on each call, the string resource ids the tic-tac-toe screens rely on.
 */
package com.att.pgc.games.ttt.logic;

import com.att.pgc.R;

import java.util.ArrayList;
import java.util.List;

public class TTTStrings {

	
	public static List<Integer> neededStrings(){
		List<Integer> res = new ArrayList<Integer>();
		res.add(R.string.tictactoe);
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
