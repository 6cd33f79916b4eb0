package com.att.pgc.core.game;

/**
 * Reason why games have ended.
 *
 */
public enum GameEnding {
    /**
     * ABORT and DRAW name no winner; the others name who won.
     */
    PLAYER1_WON, PLAYER2_WON, ABORT, DRAW
}
