/*
 * Keeps the SIZE most recent moves: below SIZE a move is appended, otherwise the oldest at index
 * zero is dropped first. Duplicates are not filtered, and reset empties the list.
 */
package com.att.pgc.games.nmm.ai.controller.modell;

import com.att.pgc.games.nmm.model.MyMove;

import java.util.ArrayList;
import java.util.List;

public class KillerMoves {
    private List<MyMove> killerMoves;
    private final static int SIZE = 2;

    public KillerMoves() {
        killerMoves = new ArrayList<MyMove>();
    }

    public void reset() {
        killerMoves.clear();
    }

    public void addMove(MyMove m) {
        if (killerMoves.size() < SIZE) {
            killerMoves.add(m);
        }
        else {
            killerMoves.remove(0);
            killerMoves.add(m);
        }
    }

    public List<MyMove> getKillerMoves() {
        return killerMoves;
    }
}
