package com.att.pgc.games.checkers.logic.temp;

/**
 * This enum is used as a return type to describe what happens after
 * a player clicks a square.
 */
public enum S_AfterMoveState {
    NOMOVE,      // No move is made.
    MOVED,       // A move has been made, and play continues.
    BLACKWON,    // A move is made that ends the game, black is winner.
    REDWON,      // A move is made that ends the game, red is winner.
    /**
     * After JUMPAGAIN the same side stays to move, and only the piece that just jumped has legal
     * moves.
     */
    JUMPAGAIN    // Jump is made and the same piece has to jump again.
}
