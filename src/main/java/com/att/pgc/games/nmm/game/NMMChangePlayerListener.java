/*
 * Declares a callback that receives a flag telling whether player one moves next.
 */
package com.att.pgc.games.nmm.game;

public interface NMMChangePlayerListener {

	void playerChanged(boolean player1sTurn);
}
