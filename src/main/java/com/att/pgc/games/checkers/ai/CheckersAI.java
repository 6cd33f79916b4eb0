/*
 * Acts as the computer opponent and chooses moves in two steps. When a move arrives, it picks a
 * random legal move from the board and starts a helper thread. When asked to send, it uses the
 * static betterMove instead if something has set it. It then sends the from square and the to
 * square as two separate move strings.
 */
package com.att.pgc.games.checkers.ai;

import android.graphics.Point;

import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.att.pgc.games.checkers.logic.CheckersCommunication;
import com.att.pgc.games.checkers.logic.temp.S_CheckersMove;
import com.att.pgc.objects.PGCAI;

public class CheckersAI extends PGCAI
{
	/**
	 * Static, so every instance shares it; it is cleared on each new move and used up by
	 * sendNewMove.
	 */
	public static S_CheckersMove betterMove = null;
	private CheckersBoard board;

	private int playerColor;

	private int otherColor;

	public CheckersBoard getBoard()
	{
		return board;
	}

	public void setBoard(CheckersBoard board)
	{
		this.board = board;
	}

	S_CheckersMove nextMove = null;
	private CheckersSimpleAI simp;

	public void setPlayerSign()
	{
		playerColor = board.getPlayerColor(name);
		otherColor = board.getOtherColor(name);
	}

	@Override
	public void processLatestMove()
	{
		simpleAI();
	}

	private void simpleAI()
	{
		if(moveReceived)
		{
			betterMove = null;
			// Null when the board has no legal moves.
			nextMove = CheckersSimpleAI.getNextTurn(board);
			simp = new CheckersSimpleAI();
			simp.runNewThread(board, playerColor, otherColor);
			moveReceived = false;
		}
	}

	@Override
	public void sendNewMove()
	{
		if(betterMove != null)
		{
			nextMove = betterMove;
			betterMove = null;
		}

		// Send move from;
		String s = CheckersCommunication.getMoveString(new Point(nextMove.getFromRow(), nextMove.getFromCol()));
		makeMove(s);

		// then send move to;
		s = CheckersCommunication.getMoveString(new Point(nextMove.getToRow(), nextMove.getToCol()));
		makeMove(s);
		
		// simp is assigned only in simpleAI, so a move must have been processed before this method
		// is called.
		simp.setTimeUp(true);
	}
}
