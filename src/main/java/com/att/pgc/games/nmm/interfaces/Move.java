package com.att.pgc.games.nmm.interfaces;

import android.graphics.Point;

/**
 * This class represents a Move by the computer. Its either a placement Move, or a
 * shifting move. Where the right fields have to be specified, and (if its the case that stones were stones were removed),
 * the right fields can, but not have to, be set as well.
 * 
 */
public abstract class Move {
	
	/**
	 * Board field positions are carried as android.graphics.Point values.
	 */
	public abstract Point getSource();
	
	public abstract Point getDest();
}
