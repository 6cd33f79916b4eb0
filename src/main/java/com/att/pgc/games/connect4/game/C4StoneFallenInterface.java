/*
 * Landing callback that receives the column index; C4GameScreen implements it and passes itself to
 * each FallingDot.
 */
package com.att.pgc.games.connect4.game;

public interface C4StoneFallenInterface {
	public void handleFallenStone(int column);
}
