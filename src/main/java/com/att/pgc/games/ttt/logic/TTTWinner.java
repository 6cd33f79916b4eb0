/*
 * Names the two sides, cross and circle, that can win.
 */
package com.att.pgc.games.ttt.logic;

public enum TTTWinner {
	CROSSWON,
	CIRCLEWON
}
