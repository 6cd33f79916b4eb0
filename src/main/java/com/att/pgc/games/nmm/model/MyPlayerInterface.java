/*
 * Extends the player contract with a marker point, counters for stones left to place and stones on
 * the board, a player-one flag and a name.
 */
package com.att.pgc.games.nmm.model;

import android.graphics.Point;

import com.att.pgc.games.nmm.interfaces.Playerinterface;

public interface MyPlayerInterface extends Playerinterface {

    public Point getMarker();
 
    public void lowerNumberOfStonesOnBoard();
    public void raiseNumberOfStonesOnBoard();
    public boolean isPlayerOne();
    public void lowerNumberOfStonesLeftToPlace();
    public int getNumberOfStonesLeftToPlace();
    public int getNumberOfStonesOnBoard();
    public String getName();
}
