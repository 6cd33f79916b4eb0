/*
 * Pairs a clicked grid point with a libGDX Vector2 drawing position; both are held by reference
 * and can be replaced through the setters.
 */
package com.att.pgc.games.battleship.logic;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;

public class ClickAndDrawObjectVector {

	Point clicked;
	/**
	 * Unlike the Point in ClickAndDrawObject, this position has floating-point coordinates.
	 */
	Vector2 draw;

	public ClickAndDrawObjectVector(Point clicked, Vector2 draw) {
		this.clicked = clicked;
		this.draw = draw;
	}

	public Point getClicked() {
		return clicked;
	}

	public void setClicked(Point clicked) {
		this.clicked = clicked;
	}

	public Vector2 getDraw() {
		return draw;
	}

	public void setDraw(Vector2 draw) {
		this.draw = draw;
	}
}
