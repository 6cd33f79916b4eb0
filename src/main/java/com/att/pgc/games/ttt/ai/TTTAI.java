/*
 * Computer opponent for tic-tac-toe. After a move is received, processLatestMove takes a quick
 * fallback cell from TTTSimpleAI and starts a background AI of the chosen version, which may
 * publish a better cell. sendNewMove sends that better cell if one is set, otherwise the fallback,
 * and then tells the background AI its time is up. setBoard and setPlayerSign must be called
 * before any move is processed.
 */
package com.att.pgc.games.ttt.ai;

import com.att.pgc.games.ttt.ai.minimax.TTTMegaMaxAI;
import com.att.pgc.games.ttt.ai.simple.TTTSimpleAI;
import com.att.pgc.games.ttt.logic.TTTBoard;
import com.att.pgc.games.ttt.logic.TTTCommunication;
import com.att.pgc.objects.PGCAI;

public class TTTAI extends PGCAI {
	private TTTBoard board;
	int nextMove = -1;
	/**
	 * Static and written by the worker thread; -1 means no result yet, and it is reset when a new
	 * search starts or after it is used.
	 */
	public static int betterMove = -1;
	private char playerSign;
	private char otherSign;
	private TTT_AIBase localAi;
	private TTTAIEnum version;

	public TTTAI(TTTAIEnum version) {
		this.version = version;
	}

	public TTTAIEnum getVersion() {
		return version;
	}

	public void setVersion(TTTAIEnum version) {
		this.version = version;
	}

	public TTTBoard getBoard() {
		return board;
	}

	public void setBoard(TTTBoard board) {
		this.board = board;
	}

	public void setPlayerSign() {
		playerSign = board.getPlayerSign(name);
		otherSign = board.getOtherSign(name);
	}

	@Override
	public void processLatestMove() {
		if (version == TTTAIEnum.SIMPLE)
			simpleAI();
		if (version == TTTAIEnum.MINIMAX)
			minimax();
	}

	private void minimax() {
		if (moveReceived) {
			betterMove = -1;
			nextMove = TTTSimpleAI.getNextTurn(board.getCurrentState());
			localAi = new TTTMegaMaxAI();
			localAi.runNewThread(board.getCurrentState(), playerSign, otherSign);
			moveReceived = false;
		}
	}

	private void simpleAI() {
		if (moveReceived) {
			betterMove = -1;
			nextMove = TTTSimpleAI.getNextTurn(board.getCurrentState());
			localAi = new TTTSimpleAI();
			localAi.runNewThread(board.getCurrentState(), playerSign, otherSign);
			moveReceived = false;
		}
	}

	@Override
	public void sendNewMove() {
		if (betterMove != -1) {
			this.nextMove = betterMove;
			betterMove = -1;

		}
		makeMove(TTTCommunication.getMoveString(nextMove));
		if (localAi != null)
			localAi.setTimeUp(true);
	}

}
