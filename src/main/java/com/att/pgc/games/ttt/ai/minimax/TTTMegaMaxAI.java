/*
 * runNewThread stores the board and signs, prepares a TTTPlayerMinimax and starts a thread. The
 * thread's run writes the chosen cell as m[0]*3+m[1] into TTTAI.betterMove, so [2,1] gives 7.
 * getNextTurn picks the centre if it is empty, otherwise the first empty cell, otherwise -1.
 */
package com.att.pgc.games.ttt.ai.minimax;

import com.att.pgc.games.ttt.ai.TTTAI;
import com.att.pgc.games.ttt.ai.TTT_AIBase;

public class TTTMegaMaxAI extends TTT_AIBase {
	public String board;
	public char mySign;
	public char otherSign;
	private TTTPlayerMinimax ai;

	public static int getNextTurn(String board) {
		if (board.charAt(4) == ' ') {
			// Take the center piece
			return 4;

		}
		for (int i = 0; i < 9; i++) {
			if (board.charAt(i) == ' ') {
				return i;
			}
		}

		return -1;
	}

	@Override
	public void runNewThread(String board, char mySign, char otherSign) {
		this.board = board;
		this.mySign = mySign;
		this.otherSign = otherSign;
		ai = new TTTPlayerMinimax(mySign);
		ai.setCells(board);
		new Thread(this).start();
	}

	@Override
	public void run() {
		int[] m = ai.move();
		TTTAI.betterMove = m[0] * 3 + m[1];
	}
}
