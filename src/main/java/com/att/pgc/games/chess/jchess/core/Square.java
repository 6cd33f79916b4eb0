package com.att.pgc.games.chess.jchess.core;

import com.att.pgc.games.chess.jchess.core.pieces.Piece;

/**
 * One cell of the board: x is the file (screen column), y the rank counted from the bottom.
 * The board makes each square once, so squares are compared by identity.
 */
public class Square {

    protected int pozX;
    protected int pozY;
    public Piece piece;

    public Square(int pozX, int pozY, Piece piece) {
        this.pozX = pozX;
        this.pozY = pozY;
        this.piece = piece;
    }

    public int getPozX() {
        return pozX;
    }

    public int getPozY() {
        return pozY;
    }

    public Piece getPiece() {
        return piece;
    }

    public void setPiece(Piece piece) {
        this.piece = piece;
    }
}
