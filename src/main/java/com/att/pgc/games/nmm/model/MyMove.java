/*
 * Holds one move as two points, which the game controller reads through getSource and getDest;
 * getSource stays null until setSource is called.
 */
package com.att.pgc.games.nmm.model;

import android.graphics.Point;

import com.att.pgc.games.nmm.interfaces.Move;

/**
 * A move with source and destination. Placing and taking set the destination only.
 */
public class MyMove extends Move {

    private Point source;
    private Point dest;

    /**
     * Each call makes a new Point, so a Point returned earlier keeps its old coordinates.
     */
    public void setSource(int x, int y) {
        source = new Point(x, y);
    }

    public void setDest(int x, int y) {
        dest = new Point(x, y);
    }

    @Override
    public Point getSource() {
        return source;
    }

    @Override
    public Point getDest() {
        return dest;
    }

    @Override
    public String toString() {
        return "MyMove{source=" + source + ", dest=" + dest + '}';
    }
}
