/*
 * Gives rater subclasses getEnemy, mapping black to white, white to black, and any other token to
 * EMPTY.
 */
package com.att.pgc.games.nmm.ai.controller.heuristics;

import com.att.pgc.games.nmm.interfaces.Token;

public class AbstractRater {

    public Token getEnemy(Token player) {
        if (player == Token.BLACK)
            return Token.WHITE;
        else if (player == Token.WHITE)
            return Token.BLACK;
        else
            return Token.EMPTY;
    }
}
