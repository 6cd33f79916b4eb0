/*
 * Lists the AI levels, each with a search level number, a string resource id for its label and a
 * turn time that ReversiCore uses.
 */
package com.att.pgc.games.reversi.ai;

import com.att.pgc.R;

public enum ReversiAILevel {

	RANDOM(1, R.string.reversiAI1, 2), LEVEL2(2, R.string.reversiAI2, 3), LEVEL3(
			3, R.string.reversiAI3, 4), LEVEL4(4, R.string.reversiAI4, 4), LEVEL5(
			5, R.string.reversiAI5, 5);

	private final int lvl;
	private final int name;
	private final int time;
	
	private ReversiAILevel(int lvl, int name, int time) {
		this.lvl = lvl;
		this.name = name;
		this.time = time;
	}

	public int getLvl() {
		return lvl;
	}

	public int getName() {
		return name;
	}

	public int getTime() {
		return time;
	}

	/**
	 * Searches by level number, so levelFromNo(3) gives LEVEL3; a number outside 1 to 5 gives
	 * null.
	 */
	public static ReversiAILevel levelFromNo(int no) {
		for (ReversiAILevel level : ReversiAILevel.values()) {
			if (level.getLvl() == no) {
				return level;
			}
		}
		return null;
	}

}
