/*
 * Each king state carries a string resource id, which drawText resolves into the label it shows.
 */
package com.att.pgc.games.chess.game;

import com.att.pgc.R;

public enum KingStates {
    NOTHING(R.string.chessStateNoDanger),
    CHECK(R.string.chessStateChecked),
    CHECKMATE(R.string.chessStateCheckMate),
    STALE(R.string.chessStateStale);

    private int resId;

    KingStates(int i) {
        resId = i;
    }

    public int getResId() {
        return resId;
    }
}
