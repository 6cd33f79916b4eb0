/*
 * Wraps the Android point where a touch happened as a passable event object.
 */
package com.att.pgc.games.nmm;

import android.graphics.Point;

public class NMMTouchEvent {

	private Point click;

	public NMMTouchEvent(Point eventComponent) {
		this.click = eventComponent;
	}

	public Point getComponent() {
		return this.click;
	}

}
