/*
 * Cell states, each with a one-character code; nil is a space.
 */
package com.att.pgc.games.reversi.logic;

public enum ReversiTileKind {
	nil(' '), black('b'), white('w');

	private final char c;

	private ReversiTileKind(char c) {
		this.c = c;

	}

	public char getChar() {
		return c;
	}
}
