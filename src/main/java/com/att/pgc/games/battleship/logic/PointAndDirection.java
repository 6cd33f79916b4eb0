package com.att.pgc.games.battleship.logic;

import android.graphics.Point;

import com.att.pgc.games.battleship.game.Direction;

/**
 * A boat's starting cell and the way it points. As the board arrays are read, point.x is the first
 * index (the row from the top) and point.y the second (the column).
 */
public class PointAndDirection {

	private final Point point;
	private final Direction direction;

	public PointAndDirection(Point point, Direction direction) {
		this.point = point;
		this.direction = direction;
	}

	public Point getPoint() {
		return point;
	}

	public Direction getDirection() {
		return direction;
	}
}
