package com.att.pgc.games.checkers.logic.temp;

import java.util.ArrayList;

/**
 * The 8 x 8 board of piece codes: 0 empty, 1 red, 2 red king, 3 black, 4 black king.
 * board[row][col]: the row is drawn as the screen's x axis, the col as its y axis counted from
 * the bottom. Pieces stand on the squares where row + col is even (the bottom left one too).
 * Red starts at the bottom and its men move up (to a higher col), black's men move down; a man
 * reaching the far side becomes a king, which moves both ways.
 */
public class S_CheckersBoard {

    static final int EMPTY = 0, RED = 1, RED_KING = 2, BLACK = 3, BLACK_KING = 4;

    int[][] board = new int[8][8];

    /**
     * Red on the three lowest lines, black on the three highest.
     */
    public void setUpGame() {
        for (int row = 0; row < 8; row++)
            for (int col = 0; col < 8; col++) {
                if ((row + col) % 2 != 0)
                    board[row][col] = EMPTY;
                else if (col < 3)
                    board[row][col] = RED;
                else if (col > 4)
                    board[row][col] = BLACK;
                else
                    board[row][col] = EMPTY;
            }
    }

    public int[][] getBoard() {
        return board;
    }

    /**
     * The 64 piece codes, row after row.
     */
    public String boardToString() {
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < 8; row++)
            for (int col = 0; col < 8; col++)
                sb.append(board[row][col]);
        return sb.toString();
    }

    /**
     * Makes a legal move: a jumped piece is taken off, a man reaching the far side is crowned.
     */
    public void makeMove(S_CheckersMove move) {
        board[move.toRow][move.toCol] = board[move.fromRow][move.fromCol];
        board[move.fromRow][move.fromCol] = EMPTY;
        if (move.isJump())
            board[(move.fromRow + move.toRow) / 2][(move.fromCol + move.toCol) / 2] = EMPTY;
        if (move.toCol == 7 && board[move.toRow][move.toCol] == RED)
            board[move.toRow][move.toCol] = RED_KING;
        if (move.toCol == 0 && board[move.toRow][move.toCol] == BLACK)
            board[move.toRow][move.toCol] = BLACK_KING;
    }

    /**
     * The legal moves of player (1 red, 3 black): only the jumps when there is one. Null when the
     * player can't move.
     */
    public S_CheckersMove[] getLegalMoves(int player) {
        ArrayList<S_CheckersMove> moves = new ArrayList<S_CheckersMove>();
        for (int row = 0; row < 8; row++)
            for (int col = 0; col < 8; col++)
                addMoves(moves, player, row, col, 2);
        if (moves.isEmpty())
            for (int row = 0; row < 8; row++)
                for (int col = 0; col < 8; col++)
                    addMoves(moves, player, row, col, 1);
        return moves.isEmpty() ? null : moves.toArray(new S_CheckersMove[0]);
    }

    /**
     * The jumps player's piece on (row, col) can make, null when there are none.
     */
    public S_CheckersMove[] getLegalJumpsFrom(int player, int row, int col) {
        ArrayList<S_CheckersMove> moves = new ArrayList<S_CheckersMove>();
        addMoves(moves, player, row, col, 2);
        return moves.isEmpty() ? null : moves.toArray(new S_CheckersMove[0]);
    }

    /**
     * Adds the steps (dist 1) or jumps (dist 2) of player's piece on (row, col), if one is there.
     */
    private void addMoves(ArrayList<S_CheckersMove> moves, int player, int row, int col, int dist) {
        int piece = board[row][col];
        if (piece != player && piece != player + 1)
            return;
        for (int dRow = -1; dRow <= 1; dRow += 2)
            for (int dCol = -1; dCol <= 1; dCol += 2) {
                // Men go forward only.
                if ((piece == RED && dCol < 0) || (piece == BLACK && dCol > 0))
                    continue;
                int toRow = row + dRow * dist, toCol = col + dCol * dist;
                if (toRow < 0 || toRow > 7 || toCol < 0 || toCol > 7 || board[toRow][toCol] != EMPTY)
                    continue;
                int over = board[row + dRow][col + dCol];
                if (dist == 2 && (over == EMPTY || over == player || over == player + 1))
                    continue;
                moves.add(new S_CheckersMove(row, col, toRow, toCol));
            }
    }
}
