package com.att.pgc.games.checkers.logic.temp;

/**
 * A move of one piece from (fromRow, fromCol) to (toRow, toCol): a step to a diagonal neighbour
 * or a jump over one. The row is the board's first index, the col its second.
 */
public class S_CheckersMove {

    int fromRow, fromCol;  // The square of the piece that moves.
    int toRow, toCol;      // The square it moves to.

    public S_CheckersMove(int r1, int c1, int r2, int c2) {
        fromRow = r1;
        fromCol = c1;
        toRow = r2;
        toCol = c2;
    }

    public int getFromRow() {
        return fromRow;
    }

    public int getFromCol() {
        return fromCol;
    }

    public int getToRow() {
        return toRow;
    }

    public int getToCol() {
        return toCol;
    }

    /**
     * A jump goes two rows, a step one.
     */
    public boolean isJump() {
        return (fromRow - toRow == 2 || fromRow - toRow == -2);
    }
}
