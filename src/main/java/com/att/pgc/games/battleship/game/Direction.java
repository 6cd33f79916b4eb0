/*
 * Four facings ordered right, down, left, up. getNextDirection steps to the next one and wraps
 * from up back to right.
 */
package com.att.pgc.games.battleship.game;

public enum Direction{
	right, down, left, up;

	public static Direction getNextDirection(Direction d){
		if (d == right)
			return down;
		else if (d == down)
			return left;
		else if (d== left)
			return up;
		else if (d == up)
			return right;
		else{
			// Reached only when d is null.
			return null;
		}
	}

}
