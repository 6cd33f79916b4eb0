package com.att.pgc.games.chess.jchess.core;

/**
 * The two sides. White starts on the bottom ranks and moves up the board.
 */
public enum Colors {
    WHITE, BLACK
}
