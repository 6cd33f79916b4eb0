/*
 * Picks a uniformly random legal move from the board. It also stores the board and both colours
 * for a worker thread whose run body does nothing; timeUp is the flag callers set to end that
 * work.
 */
package com.att.pgc.games.checkers.ai;

import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.att.pgc.games.checkers.logic.temp.S_CheckersMove;

import java.util.Random;

public class CheckersSimpleAI implements Runnable
{
	public CheckersBoard board;
	public int myColor;
	public int otherColor;
	public boolean timeUp = false;

	public static S_CheckersMove getNextTurn(CheckersBoard board)
	{
		S_CheckersMove[] moves = board.getLegalMoves();

		if(moves.length != 0)
		{
			// For example, with 5 legal moves the index falls in 0..4.
			int i = new Random().nextInt(moves.length);
			return moves[i];
		}
		
		// Reached only when there are no legal moves.
		return null;
	}

	public void runNewThread(CheckersBoard board, int myColor, int otherColor)
	{
		this.board = board;
		this.myColor = myColor;
		this.otherColor = otherColor;
		Thread t = new Thread(this);
		t.start();
	}

	@Override
	public void run()
	{
	}

	public void setTimeUp(boolean b)
	{
		timeUp  = b;
	}
}
