package com.att.pgc.games.nmm.ai.controller.heuristics;

import com.att.pgc.games.nmm.ai.controller.modell.PossibleMove;
import com.att.pgc.games.nmm.interfaces.Token;
import com.att.pgc.games.nmm.model.GameField;

/**
 * Ratings are compared by subtraction when sorting, so values must stay well inside the int range.
 */
public interface IRater {
    /**
     * Computes the reward for a move.
     * 
     * @param gameField - current game field copy
     * @param move - move to rate
     * @param sign - Token, for which this move is made
     * @param isEndMove - is current move an end move
     * @return the rating for the move
     */
    public int getRating(final GameField gameField, final PossibleMove move, final Token sign, boolean isEndMove);
}
