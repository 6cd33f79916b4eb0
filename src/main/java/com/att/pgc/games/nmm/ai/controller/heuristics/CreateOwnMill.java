/*
 * Rates a move 30000 if it is flagged as an end move, else 0, and never consults the board, move
 * or token.
 */
package com.att.pgc.games.nmm.ai.controller.heuristics;

import com.att.pgc.games.nmm.ai.controller.modell.PossibleMove;
import com.att.pgc.games.nmm.interfaces.Token;
import com.att.pgc.games.nmm.model.GameField;

public class CreateOwnMill implements IRater {
    @Override
    public int getRating(GameField gameField, PossibleMove move, Token sign, boolean isEndMove) {
        return (isEndMove) ? 30000 : 0;
    }
}
