/*
 * Cell owners for the minimax player: cross, circle or empty.
 */
package com.att.pgc.games.ttt.ai.minimax;

public enum TTTPlayer {
	cross, circle, empty;
}
