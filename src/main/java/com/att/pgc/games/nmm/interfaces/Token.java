package com.att.pgc.games.nmm.interfaces;

/**
 * Contents of a board field: a black or white stone, or empty.
 */
public enum Token {
	/**
	 * EMPTY is what getFieldStatus reports for a field without a stone.
	 */
	BLACK, WHITE, EMPTY;
}
