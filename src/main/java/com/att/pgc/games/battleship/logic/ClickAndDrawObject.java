package com.att.pgc.games.battleship.logic;

import android.graphics.Point;

/**
 * Contains two points. The position in the input array and the supposed part of
 * the image.
 *
 */
public class ClickAndDrawObject {

	Point clicked;
	Point draw;

	public ClickAndDrawObject(Point clicked, Point draw) {
		// Keeps the given Point objects themselves, so later changes to them show up here.
		this.clicked = clicked;
		this.draw = draw;
	}

	public Point getClicked() {
		return clicked;
	}

	public void setClicked(Point clicked) {
		this.clicked = clicked;
	}

	public Point getDraw() {
		return draw;
	}

	public void setDraw(Point draw) {
		this.draw = draw;
	}
}
