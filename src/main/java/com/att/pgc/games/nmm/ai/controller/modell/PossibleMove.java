/*
 * Adds a rating to a move that starts at zero, so raters can sum heuristic contributions with
 * addToRating or replace it with setRating, and AbstractMoveRater orders moves by this value.
 */
package com.att.pgc.games.nmm.ai.controller.modell;

import com.att.pgc.games.nmm.model.MyMove;

public class PossibleMove extends MyMove {

    private int rating;

    public PossibleMove() {
        this.rating = 0;
    }

    public int getRating() {
        return rating;
    }

    public void addToRating(final int rating) {
        this.rating += rating;
    }

    public void resetRating() {
        this.rating = 0;
    }

    public void setRating(final int newRating) {
        this.rating = newRating;
    }

    @Override
    public String toString() {
        return "PossibleMove{" + "rating=" + rating + "  " + super.toString() + "  " + '}';
    }
}
