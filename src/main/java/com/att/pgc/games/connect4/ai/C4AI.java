/*
 * Chooses the computer's Connect Four moves. After a move is received, processLatestMove takes a
 * quick fallback column and starts a C4SimpleAI search in the background. sendNewMove later sends
 * the search result if one was found, otherwise the fallback, and stops the search.
 */
package com.att.pgc.games.connect4.ai;

import com.att.pgc.games.connect4.logic.C4Board;
import com.att.pgc.games.connect4.logic.C4Communication;
import com.att.pgc.objects.PGCAI;

public class C4AI extends PGCAI {
	/**
	 * Written by the C4SimpleAI thread; -1 means no better column has been found.
	 */
	public static int betterMove = -1;
	private C4Board board;
	private char playerSign, otherSign;
	int nextMove = -1;
	private C4SimpleAI simp;

	@Override
	public void processLatestMove() {
		simpleAI();
	}
	
	public C4Board getBoard() {
		return board;
	}

	public void setBoard(C4Board board) {
		this.board = board;
	}

	private void simpleAI() {
		
		if (moveReceived) {
			// Clears a result left from the previous search before the new search starts.
			betterMove = -1;
			nextMove = C4SimpleAI.getNextTurn(board.getBoard());
			simp = new C4SimpleAI();
			simp.runNewThread(board.getBoard(), playerSign, otherSign);
			moveReceived = false;
		}
	}
	
	@Override
	public void sendNewMove() {
		if (betterMove != -1) {
			nextMove = betterMove;
			betterMove = -1;
		}
		makeMove(C4Communication.getMoveString(nextMove));
		simp.setTimeUp(true);
	}

	public char getPlayerSign() {
		return playerSign;
	}

	public void setPlayerSign(char playerSign) {
		this.playerSign = playerSign;
	}

	public char getOtherSign() {
		return otherSign;
	}

	public void setOtherSign(char otherSign) {
		this.otherSign = otherSign;
	}

}
