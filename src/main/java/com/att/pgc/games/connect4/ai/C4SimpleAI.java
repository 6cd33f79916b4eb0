/*
 * Picks Connect Four columns on a board held as row strings, with the top row first and one
 * character per column. A ' ' marks an empty cell, and 'r' and 'y' mark the two players.
 * getNextTurn gives an instant fallback column. run, started on its own thread by runNewThread,
 * drops a test piece into each column of a board copy. It first uses mySign to find a winning
 * column and then otherSign to find one to block, and writes the first hit into C4AI.betterMove.
 * Setting timeUp stops the search between columns.
 */
package com.att.pgc.games.connect4.ai;

public class C4SimpleAI  implements Runnable {
	private String[] boardPriv;
	public char mySign, otherSign;
	public boolean timeUp = false;
	
	public static int getNextTurn(String[] board) {
		
		String topRow = board[0];
		// Prefers the centre column 3, then 4, 2, 1, 5, 0, 6. A column is open while its top cell
		// is ' ', and -1 means every column is full.
		if (topRow.charAt(3) != ' ') {
			if (topRow.charAt(4) == ' ') return 4;
			if (topRow.charAt(2) == ' ') return 2;
			if (topRow.charAt(1) == ' ') return 1;
			if (topRow.charAt(5) == ' ') return 5;
			if (topRow.charAt(0) == ' ') return 0;
			if (topRow.charAt(6) == ' ') return 6;
			return -1;
		} else {
			return 3;
		}
	}
	
	
	public void  runNewThread(String[] board, char mySign, char otherSign) {
		this.boardPriv = board;
		this.mySign = mySign;
		this.otherSign = otherSign;
		new Thread(this).start();
	}


	@Override
	public void run() {
		int i = 0;
		// check if I can win the game with one move
		for (i = 0; i < 7; i++) {
			// check for myself
			String bcpy[] = copyBoard();
			if (isMoveAllowed(bcpy, i)) {
				String won = handleMove(bcpy, i, mySign);
				if (won != null) {
					C4AI.betterMove = i;
					return;
				}
				if (timeUp) return;
			}
		}
		// Reached only when no column wins for mySign. The second pass looks for a column where
		// otherSign would win, so dropping there blocks it.
		if (timeUp) return;
		
		// check for other possible move where he could win next turn
		for (i = 0; i < 7; i++) {
			// check for other player
			String bcpy[] = copyBoard();
			if (isMoveAllowed(bcpy, i)) {
				String won = handleMove(bcpy, i, otherSign);
				if (won != null) {
					C4AI.betterMove = i;
					return;
				}
				if (timeUp) return;
			}
		}

		
	}
	
	public boolean isMoveAllowed(String brd[], int column) {
		boolean allowed = false;
		// A column of -1, which getNextTurn returns for a full board, is never allowed.
		if (column != -1) {
			String topRow = brd[0];
			if (topRow.charAt(column) == ' ') {
				allowed = true;
			}
		}
		return allowed;
	}


	public void setTimeUp(boolean timeUp) {
		this.timeUp = timeUp;
	}
	
	private String[] copyBoard() {
		// Copies only the array and shares the row strings. This works because handleMove replaces
		// a row rather than changing it.
		String cpy[] = new String[boardPriv.length];
		for (int i = 0; i < boardPriv.length; i++) {
			cpy[i] = boardPriv[i];
		}
		return cpy;
	}
	
	private String handleMove(String board[], int column, char sign) {
		int targetRow = 0;
		// Walks down from the top while cells are empty and stops at the first filled one, so
		// targetRow is the lowest free cell. With rows 0 to 3 empty and row 4 filled, the piece
		// lands in row 3.
		for (int i = 0; i < board.length; i++) {
			String s = board[i];
			if (s.charAt(column) == ' ') targetRow = i;
			else break;
		}
		
		StringBuilder row = new StringBuilder(board[targetRow]);
		row.setCharAt(column, sign);
		board[targetRow] = row.toString();
		
		return playerWon(board);
	}
	
	
	public String playerWon(String[] board) {
		// Returns "p1" for four 'r' in a line and "p2" for four 'y'. It checks the rows, then the
		// seven columns, then both diagonal directions, and returns null when there is no line of
		// four.
		for (int i = 0; i < board.length; i++) {
			if (board[i].contains("rrrr")) return "p1";
			if (board[i].contains("yyyy")) return "p2";
		}
		for (int i = 0; i < 7; i++) {
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < board.length; k++) {
				sb.append(board[k].charAt(i));
			}
			String s = sb.toString();
			if (s.contains("rrrr")) return "p1";
			if (s.contains("yyyy")) return "p2";
		}
		String s = null;
		s = checkRDDiagonals(board);
		if (s == null) s = checkLDDiagonals(board);
		return s;
	}

	
	private String checkStringForWinner(String s) {
		if (s.contains("rrrr")) return "p1";
		if (s.contains("yyyy")) return "p2";
		return null;
	}
	
	private String checkRDDiagonals(String[] board) {
		String s;
		// These six starts cover every down-right diagonal of four or more cells on a 6-row,
		// 7-column board. For example, (2,0) reads (2,0), (3,1), (4,2) and (5,3).
		s = checkStringForWinner(buildDiagonalStringRightDownFromStart(2, 0, board));
		if (s == null) {
			s = checkStringForWinner(buildDiagonalStringRightDownFromStart(1, 0, board));
			if (s == null) {
				s = checkStringForWinner(buildDiagonalStringRightDownFromStart(0, 0, board));
				if (s == null) {
					s = checkStringForWinner(buildDiagonalStringRightDownFromStart(0, 1, board));
					if (s == null) {
						s = checkStringForWinner(buildDiagonalStringRightDownFromStart(0, 2, board));
						if (s == null) {
							s = checkStringForWinner(buildDiagonalStringRightDownFromStart(0, 3, board));
						}
					}
				}
			}
		}
		
		return s;
	}
	
	private String checkLDDiagonals(String[] board) {
		String s;
		// Mirrors the down-right case, with starts along column 6 and the top row.
		s = checkStringForWinner(buildDiagonalStringLeftDownFromStart(2, 6, board));
		if (s == null) {
			s = checkStringForWinner(buildDiagonalStringLeftDownFromStart(1, 6, board));
			if (s == null) {
				s = checkStringForWinner(buildDiagonalStringLeftDownFromStart(0, 6, board));
				if (s == null) {
					s = checkStringForWinner(buildDiagonalStringLeftDownFromStart(0, 5, board));
					if (s == null) {
						s = checkStringForWinner(buildDiagonalStringLeftDownFromStart(0, 4, board));
						if (s == null) {
							s = checkStringForWinner(buildDiagonalStringLeftDownFromStart(0, 3, board));
						}
					}
				}
			}
		}
		
		return s;
	}

	private String buildDiagonalStringLeftDownFromStart(int startRow, int startColumn, String[] board) {
		String s = "";
		int cr = startRow, cc = startColumn;
		do {
			s = s + board[cr].charAt(cc);
			// Stops at the bottom row 5 or the left edge. From (0,3) it reads four cells, ending
			// at (3,0).
			if (cr == 5 || cc == 0) return s;
			cr++; cc--;
		} while (true);
	}
	
	private String buildDiagonalStringRightDownFromStart(int startRow, int startColumn, String[] board) {
		String s = "";
		int cr = startRow, cc = startColumn;
		do {
			s = s + board[cr].charAt(cc);
			// Stops at row 5 or column 6. From (0,3) it reads (0,3), (1,4), (2,5) and (3,6).
			if (cr == 5 || cc == 6) return s;
			cr++; cc++;
		} while (true);
	}
}
