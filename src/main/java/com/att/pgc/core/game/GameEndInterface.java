package com.att.pgc.core.game;

/**
 * Interface for notification of game end.
 */
public interface GameEndInterface {
    /**
     * Receives the ending reason, the score and whose turn it was.
     */
    void onGameEnd(GameEnding ending, int score, boolean player1sTurn);
}
