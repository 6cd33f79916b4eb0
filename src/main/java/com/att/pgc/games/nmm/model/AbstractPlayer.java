package com.att.pgc.games.nmm.model;

import android.graphics.Point;

import com.att.pgc.games.nmm.interfaces.Token;

/**
 * Base of the players: name, color, marker and the counters of the stones still
 * to place and of those on the board.
 */
public abstract class AbstractPlayer implements MyPlayerInterface {

    /**
     * The stone chosen as the source of a move, null while none is chosen.
     */
    protected Point marker;

    private String name;
    private Token color;
    private int numberOfStonesLeftToPlace;
    private int numberOfStonesOnBoard;

    public AbstractPlayer(String name, int numberOfStones) {
        this.name = name;
        this.numberOfStonesLeftToPlace = numberOfStones;
    }

    @Override
    public Point getMarker() {
        return marker;
    }

    @Override
    public Token getColor() {
        return color;
    }

    @Override
    public void setColor(Token color) {
        this.color = color;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void lowerNumberOfStonesOnBoard() {
        numberOfStonesOnBoard--;
    }

    @Override
    public void raiseNumberOfStonesOnBoard() {
        numberOfStonesOnBoard++;
    }

    @Override
    public void lowerNumberOfStonesLeftToPlace() {
        numberOfStonesLeftToPlace--;
    }

    @Override
    public int getNumberOfStonesLeftToPlace() {
        return numberOfStonesLeftToPlace;
    }

    @Override
    public int getNumberOfStonesOnBoard() {
        return numberOfStonesOnBoard;
    }
}
