/*
 * Models one chess participant by adding a color, a player kind and a name copy on top of the
 * shared PGCPlayer base. The color is fixed at construction and is what pieces consult to choose
 * textures and whose king to protect.
 */
package com.att.pgc.games.chess.jchess.core;

import com.att.pgc.core.PGCPlayer;

import java.io.Serializable;

public class ChessPlayer extends PGCPlayer implements Serializable {

    public static enum playerTypes {

        localUser, networkUser, computer
    }
    /**
     * Stays null until setType is called, so readers of getPlayerType must handle the unset case.
     */
    protected playerTypes playerType;
    /**
     * getName and setName read and write this field, not the name handed to the superclass
     * constructor.
     */
    protected String name;
    private static final long serialVersionUID = 1L;
    protected Colors color;
    protected boolean goDown;

    public ChessPlayer(String address, String name, Colors color) {
        super(address, name);
        this.name = name;
        this.color = color;
        // Every player starts with goDown false, and the shown code has no setter for it.
        this.goDown = false;
    }

    @Override
    public void setName(String n) {
        name = n;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setType(playerTypes pt) {
        playerType = pt;
    }

    public Colors getColor() {
        return color;
    }

    public playerTypes getPlayerType() {
        return playerType;
    }

    public boolean isGoDown() {
        return goDown;
    }
}
