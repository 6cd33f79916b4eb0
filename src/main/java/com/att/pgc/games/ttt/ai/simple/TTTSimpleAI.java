/*
 * Picks Tic-Tac-Toe moves on a 9-character board string, where indices 0-8 run row by row and a
 * space marks an empty cell. The static getNextTurn gives a quick fallback move. runNewThread
 * stores the board and both signs in public fields and then starts a thread that runs run(). run()
 * first looks for a cell that wins at once, then for a cell that would block the opponent's win.
 * It stores the chosen index in TTTAI.betterMove, and it stops early whenever timeUp becomes set.
 */
package com.att.pgc.games.ttt.ai.simple;

import com.att.pgc.games.ttt.ai.TTTAI;
import com.att.pgc.games.ttt.ai.TTT_AIBase;

public class TTTSimpleAI extends TTT_AIBase{
	
	
	public TTTSimpleAI(){
		
	}
	
	
	/**
	 * Returns 4 when the center is empty, otherwise the lowest empty index, and -1 when all nine
	 * cells are taken; for example, with the center taken and cell 0 empty it returns 0.
	 */
	public static int getNextTurn(String board){
		
		if(board.charAt(4)==' ')
			return 4; //always center if possible
		
		for (int i = 0; i < 9; i++) {
			if (board.charAt(i) == ' ') {
				return i;
			}
		}
		return -1;
	}


	/**
	 * These three fields are written by runNewThread before the thread starts, so run() reads the
	 * values of the latest call.
	 */
	public String board;
	public char mySign;
	public char otherSign;
	
	@Override
	public void runNewThread(String board, char mySign, char otherSign) {
		this.board = board;
		this.mySign = mySign;
		this.otherSign = otherSign;
		// The fields are assigned before start(), so the new thread is sure to see them.
		new Thread(this).start();
	}


	@Override
	public void run() {
		//search for possible moves for me
		for (int i = 0; i < 9; i++) {
			if (board.charAt(i) == ' ') {
				StringBuilder boardsb = new StringBuilder(board);
				boardsb.setCharAt(i, mySign);
				String s = boardsb.toString();
				boolean won = haveIWon(s);
				
				// A win found after time has run out is not reported.
				if (won && !timeUp) {
					
						TTTAI.betterMove = i;
						return;
					
				}
			}
			if(timeUp)
				break;
		}
		// Tries the opponent's sign in each empty cell; a cell where that would win is taken to
		// block it. If neither loop finds a cell, betterMove is left unchanged.
		if (!timeUp) {
			//search for possible moves for enemy
			for (int i = 0; i < 9; i++) {
				if (board.charAt(i) == ' ') {
					StringBuilder boardsb = new StringBuilder(board);
					boardsb.setCharAt(i, otherSign);
					String s = boardsb.toString();
					boolean lost = haveILost(s);
					
					if (lost && !timeUp) {
						TTTAI.betterMove = i;
						return;
					}
				}
				if(timeUp)
					return;
			}
		}
		
	}


	/**
	 * Counts as lost when the winning character is neither this AI's sign nor a space, that is,
	 * any other sign completed a line.
	 */
	private boolean haveILost(String currentState){
		
		char x = getWinChar(currentState);
		if(mySign!=x && ' '!=x)
			return true; //i have lost
		return false;
	}
	private boolean haveIWon(String currentState){
		char s = getWinChar(currentState);
		return (mySign == s);
	}
	
	/**
	 * Checks the rows 0-1-2, 3-4-5 and 6-7-8, then the columns, then the diagonals 2-4-6 and
	 * 0-4-8, and returns the sign of the first full line. It returns a space when there is none,
	 * and the string needs at least 9 characters.
	 */
	private static char getWinChar(String currentState){
		char res = ' ';
		if (currentState.charAt(0) != ' ' && currentState.charAt(0) == currentState.charAt(1)
				&& currentState.charAt(1) == currentState.charAt(2)) {
			res = currentState.charAt(0);
		} else if ( currentState.charAt(3) != ' '  && currentState.charAt(3) == currentState.charAt(4)
				&& currentState.charAt(4) == currentState.charAt(5)) {
			res = currentState.charAt(3);
		} else if ( currentState.charAt(6) != ' '  && currentState.charAt(6) == currentState.charAt(7)
				&& currentState.charAt(7) == currentState.charAt(8)) {
			res = currentState.charAt(6);
		} 

		else if ( currentState.charAt(0) != ' '  && currentState.charAt(0) == currentState.charAt(3)
				&& currentState.charAt(3) == currentState.charAt(6)) {
			res = currentState.charAt(0);
		} else if ( currentState.charAt(1) != ' '  && currentState.charAt(1) == currentState.charAt(4)
				&& currentState.charAt(4) == currentState.charAt(7)) {
			res = currentState.charAt(1);
		} else if ( currentState.charAt(2) != ' '  && currentState.charAt(2) == currentState.charAt(5)
				&& currentState.charAt(5) == currentState.charAt(8)) {
			res = currentState.charAt(2);
		}

		else if ( currentState.charAt(2) != ' '  && currentState.charAt(2) == currentState.charAt(4)
				&& currentState.charAt(4) == currentState.charAt(6)) {
			res = currentState.charAt(2);
		} else if ( currentState.charAt(0) != ' '  && currentState.charAt(0) == currentState.charAt(4)
				&& currentState.charAt(4) == currentState.charAt(8)) {
			res = currentState.charAt(0);
		} else{
			res = ' ';
		}
		return res;
	}
	
	
}
