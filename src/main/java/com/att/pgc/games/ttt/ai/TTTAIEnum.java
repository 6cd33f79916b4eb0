/*
 * Chooses which background AI TTTAI starts.
 */
package com.att.pgc.games.ttt.ai;

public enum TTTAIEnum {
	SIMPLE, MINIMAX
}
