package com.att.pgc.games.ttt.ai;

import com.att.pgc.objects.PGC_StoppableAI;

/*
 * Base class for the TTT AIs; the board is passed as a string of nine cells.
 */
public abstract class TTT_AIBase extends PGC_StoppableAI {

	/**
	 * Implementations should return at once and search on a separate thread, as TTTMegaMaxAI does.
	 */
	public abstract void runNewThread(String board, char mySign,
			char otherSign);

}
