/*
 * Plays Reversi as a computer player. When a move arrives it picks a random legal move at once,
 * and above the RANDOM level it also starts a search thread on a copy of the board. That thread
 * may post a stronger move into the static betterMove field. sendNewMove prefers that stronger
 * move, sends it, and tells the search its time is up. The two move fields are static, so every
 * instance and search thread shares them.
 */
package com.att.pgc.games.reversi.ai;

import android.graphics.Point;

import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.att.pgc.games.reversi.logic.ReversiCommunication;
import com.att.pgc.games.reversi.logic.ReversiMove;
import com.att.pgc.games.reversi.logic.ReversiTileKind;
import com.att.pgc.objects.PGCAI;

public class ReversiAI extends PGCAI {
	private ReversiAILevel level;
	private ReversiTileKind playerColor;
	private ReversiTileKind otherColor;
	private ReversiBoard board;
	public static ReversiMove nextMove = null;
	public static volatile ReversiMove betterMove = null;
	private ReversiMinMaxAI minMaxReversiAI;

	public ReversiAI() {
		super();
	}

	public ReversiBoard getBoard() {
		return board;
	}

	public void setBoard(ReversiBoard board) {
		this.board = board;
	}

	/**
	 * Needs setBoard first; any color other than black makes the opponent black.
	 */
	public void setPlayerSign() {
		this.playerColor = board.getPlayerColor(this.name);
		if (this.playerColor == ReversiTileKind.black){
			this.otherColor = ReversiTileKind.white;
		} else {
			this.otherColor = ReversiTileKind.black;		
		}
	}

	@Override
	public void processLatestMove() {
		simpleAI();
	}

	public ReversiAILevel getLevel() {
		return level;
	}

	public void setLevel(ReversiAILevel level) {
		this.level = level;
	}

	private void simpleAI() {

		if (moveReceived) {
			// Cleared before a new search starts so a result from an earlier turn can't be sent.
			betterMove = null;
			nextMove = ReversiMinMaxAI.getNextTurn(board, playerColor);
			if (level != ReversiAILevel.RANDOM){
				minMaxReversiAI = new ReversiMinMaxAI();
				minMaxReversiAI.runNewThread(board, playerColor, otherColor, this.level.getLvl());
			}
			moveReceived = false;
		}
	}

	@Override
	public void sendNewMove() {
		if (betterMove != null){
			nextMove = betterMove;
			betterMove = null;
		}
		String s = ReversiCommunication.getMoveString(new Point(nextMove.getX(),
				nextMove.getY()));
		makeMove(s);

		if (minMaxReversiAI != null) {
			// Stops a search that is still running from storing its move after this one was sent.
			minMaxReversiAI.setTimeUp(true);
		}
	}

}
