/*
 * Base for move raters: getBestMove sorts rated moves by falling rating, keeps the leading run
 * that shares the top rating and returns one of them at random, so equal moves vary between games.
 * getEnemy gives a token's opponent.
 */
package com.att.pgc.games.nmm.ai.controller;

import com.att.pgc.games.nmm.ai.controller.modell.PossibleMove;
import com.att.pgc.games.nmm.interfaces.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public abstract class AbstractMoveRater {


    /**
     * Orders the highest rating first.
     */
    protected class HeuristicComparatorMove implements Comparator<PossibleMove> {

        @Override
        public int compare(final PossibleMove t,
                final PossibleMove t1) {
            return t1.getRating() - t.getRating();
        }
    }

    private class HeuristicComparatorMoveLow implements Comparator<PossibleMove> {

        @Override
        public int compare(final PossibleMove t,
                final PossibleMove t1) {
            return t.getRating() - t1.getRating();
        }
    }

    /**
     * Any token other than black or white, such as EMPTY, maps to EMPTY.
     */
    public static Token getEnemy(final Token player) {
        if (player == Token.BLACK) {
            return Token.WHITE;
        }
        return (player == Token.WHITE) ? Token.BLACK : Token.EMPTY;
    }

    /**
     * Get the best move out of one step rating.
     * 
     * @param possibleMoves a list with ratings to select the best move from
     * @return the best move for this player
     */
    public PossibleMove getBestMove(final List<PossibleMove> possibleMoves) {

        // Sorts the caller's list in place, and the list must hold at least one move because
        // get(0) follows.
        Collections.sort(possibleMoves, new HeuristicComparatorMove());

        List<PossibleMove> bestMoves = new ArrayList<PossibleMove>();

        int bestRating = possibleMoves.get(0).getRating();

        // Because the list is sorted, the first change of rating ends the tie, so ratings 50, 50,
        // 20 give two candidates.
        for (int i = 0; i < possibleMoves.size(); i++) {
            if (possibleMoves.get(i).getRating() == bestRating) {
                bestMoves.add(possibleMoves.get(i));
            } else {
                break;
            }
        }

        Random rng = new Random();
        PossibleMove bestMove = bestMoves.get(rng.nextInt(bestMoves.size()));
        return bestMove;
    }
}
