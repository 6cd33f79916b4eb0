package com.att.pgc.games.battleship.logic;

import android.graphics.Point;

import com.att.pgc.games.battleship.game.Direction;

/**
 * A boat's starting cell and the way it points. As the board arrays are read, p.x is the first
 * index (the row from the top) and p.y the second (the column).
 */
public class PointAndDirection {

	private final Point p;
	private final Direction di;

	public PointAndDirection(Point p, Direction di) {
		this.p = p;
		this.di = di;
	}

	public Point getP() {
		return p;
	}

	public Direction getDi() {
		return di;
	}
}
