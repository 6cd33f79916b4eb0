/*
 * Lists the string resource ids that the checkers game looks up: first the shared title, turn and
 * result texts, then the checkers-specific chk_ messages. Each call builds a new list, so a caller
 * may change it without affecting later calls.
 */
package com.att.pgc.games.checkers.logic;

import com.att.pgc.R;

import java.util.ArrayList;
import java.util.List;

public class CheckersStrings {

    public static List<Integer> neededStrings(){
        List<Integer> res = new ArrayList<>();

        res.add(R.string.checkers);
        res.add(R.string.playerwon);
        res.add(R.string.playersturn);
        res.add(R.string.yourturn);
        res.add(R.string.notyourturn);
        res.add(R.string.you);
        res.add(R.string.draw);
        res.add(R.string.leftGame);

        /** Needed Checkers Strings **/
        res.add(R.string.chk_moveToSquare);
        res.add(R.string.chk_finishgame);
        res.add(R.string.chk_makeMove);
        res.add(R.string.chk_noGameInProgress);
        res.add(R.string.chk_continueJumping);
        res.add(R.string.chk_noMovesLeft);
        res.add(R.string.chk_moveMustJump);
        res.add(R.string.chk_clickPieceToMove);

        return res;
    }
}
