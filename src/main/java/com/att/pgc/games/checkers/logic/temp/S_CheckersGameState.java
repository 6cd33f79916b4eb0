package com.att.pgc.games.checkers.logic.temp;

/**
 * This enum is used as return type to express, whether the game has ended after
 * a move.
 */
public enum S_CheckersGameState {
    ONGOING,        // The game goes on with the other player.
    BLACKWON,       // Black has won the game
    REDWON,         // Red has won the game
    /**
     * Maps to S_AfterMoveState.JUMPAGAIN, and the turn stays with the current player.
     */
    JUMP_AGAIN;      // The current player has to jump again.
}
