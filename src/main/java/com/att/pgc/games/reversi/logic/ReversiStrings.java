package com.att.pgc.games.reversi.logic;

import com.att.pgc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is just used to keep the messages in the stringTable (strings.xml) we need.<br>
 */
public class ReversiStrings {
	/**
	 * Returns the string resource ids the Reversi game uses, grouped as general messages first,
	 * then error messages. Add the id here when new Reversi text is shown.
	 */
	public static List<Integer> neededStrings() {
		List<Integer> res = new ArrayList<Integer>();

		// general
		res.add(R.string.reversi);
		res.add(R.string.playerwon);
		res.add(R.string.playersturn);
		res.add(R.string.yourturn);
		res.add(R.string.notyourturn);
		res.add(R.string.you);
		res.add(R.string.draw);
		res.add(R.string.leftGame);

		// errormessages
		res.add(R.string.reversiNotAllowed);
		res.add(R.string.reversiNotYourTurn);

		return res;
	}
}
