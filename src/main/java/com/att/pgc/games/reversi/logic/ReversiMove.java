package com.att.pgc.games.reversi.logic;

/**
 * One cell of the board, in the same coordinates as the Point of a move: x is the column, y the
 * row counted from the bottom.
 */
public class ReversiMove {
	private int x;
	private int y;

	public ReversiMove() {
	}

	public ReversiMove(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
