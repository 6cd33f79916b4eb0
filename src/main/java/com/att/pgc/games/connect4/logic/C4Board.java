package com.att.pgc.games.connect4.logic;

import com.att.pgc.R;
import com.att.pgc.core.PGCPlayer;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.badlogic.gdx.math.Vector2;

/**
 * This class is a wrapper class for all relevant game information.
 */
public class C4Board {
	/**
	 * Seven spaces, one per column; a space is an empty cell, 'r' and 'y' are stones.
	 */
	private final String emptyLine = "       "; // as the format for board is
												// [0] => top row, [5] =>
												// bottom row
	private char player1Sign = 'r';
	private char player2Sign = 'y';
	private boolean player1sturn = true;
	private boolean thisIsPlayer1 = true;

	private int selectedColumn = -1;
	private boolean blocked = false;
	/**
	 * Six rows of seven cells. Rows are replaced with new strings because strings cannot be
	 * changed.
	 */
	private final String[] board = { emptyLine, emptyLine, emptyLine,
			emptyLine, emptyLine, emptyLine };

	private PGCPlayer player1;
	private PGCPlayer player2;
	private boolean thisPlayerWon;
	private GameMode mode;
	private GameEnding gameEnding;

	private String winString;

	public C4Board(PGCPlayer player1, PGCPlayer player2,
			boolean player1FirstTurn, boolean thisIsPlayer1, GameMode mode, Vector2 screenSize) {
		// The flag given here decides who moves first.
		this.player1sturn = player1FirstTurn;
		this.player1 = player1;
		this.player2 = player2;
		this.mode = mode;
		this.thisIsPlayer1 = thisIsPlayer1;

	}

	/**
	 * Any name other than player 1's gets player 2's sign.
	 */
	public char getPlayerSign(String playername) {
		return playername.equals(player1.getName()) ? player1Sign : player2Sign;
	}

	public char getOtherPlayerSign(String playername) {
		return playername.equals(player1.getName()) ? player2Sign : player1Sign;
	}

	public boolean isMyTurn() {
		return thisIsPlayer1 == player1sturn;
	}

	/**
	 * Scans from the top and returns the first occupied cell, or null for an empty column.
	 */
	public C4StoneAtPosition getTopStoneInColumn(int column) {
		for (int i = 0; i < board.length; i++) {
			char s = board[i].charAt(column);
			if (s != ' ') {
				return new C4StoneAtPosition(i, s);
			}
		}
		return null;
	}

	public int getLowestEmptyRow(int column) {
		// lowest empty row of the column, 0 if the top row is already taken
		int targetRow = 0;
		// Example: with stones in rows 4 and 5 the loop stops at row 4 and returns 3.
		for (int i = 0; i < board.length && board[i].charAt(column) == ' '; i++) {
			targetRow = i;
		}
		return targetRow;
	}

	/**
	 * Throws for a column outside 0–6 or one whose top cell is taken. Otherwise the stone goes
	 * into the lowest empty row, e.g. row 5 in an empty column.
	 */
	public String handleMove(int column) {
		if (column < 0 || column >= emptyLine.length() || board[0].charAt(column) != ' ') {
			throw new IllegalArgumentException("C4 move not possible: " + column);
		}
		int targetRow = 0;
		for (int i = 0; i < board.length && board[i].charAt(column) == ' '; i++) {
			targetRow = i;
		}
		char sign = player1sturn ? player1Sign : player2Sign;
		StringBuilder b = new StringBuilder(board[targetRow]);
		b.setCharAt(column, sign);
		board[targetRow] = b.toString();
		// The turn flips even on a winning move, so after a win the flag points at the player who
		// did not win.
		player1sturn = !player1sturn;

		return playerWon();

	}

	/**
	 * checks board for winner. the board is a [6][7] String.
	 * 
	 * @return "p1" or "p2" for the winning player or null if no
	 *         player won.
	 */

	public String playerWon() {
		// check horizontal
		int i = 0;
		// The whole board is checked each time, not just the last move. Horizontal lines are
		// checked first, then vertical, then the diagonals.
		for (i = 0; i < board.length; i++) {
			if (board[i].contains("rrrr")) {
				return "p1";
			}
			if (board[i].contains("yyyy")) {
				return "p2";
			}
		}

		// vertical
		for (i = 0; i < 7; i++) {
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < board.length; k++) {
				sb.append(board[k].charAt(i));
			}
			String s = sb.toString();
			if (s.contains("rrrr")) {
				return "p1";
			}
			if (s.contains("yyyy")) {
				return "p2";
			}
		}

		// top left -> bottom right
		String win = checkRDDiagonals();

		// top right -> bottom left
		if (win == null) {
			win = checkLDDiagonals();
		}

		return win;

	}

	/**
	 * checks every right-down diagonal that can hold four stones.
	 * 
	 * @return
	 */
	private String checkRDDiagonals() {
		// These six starts are every right-down diagonal with at least four cells; their lengths
		// are 4, 5, 6, 6, 5, 4.
		String win = checkStringForWinner(buildDiagonalStringRightDownFromStart(
				2, 0));
		if (win == null) {
			win = checkStringForWinner(buildDiagonalStringRightDownFromStart(1,
					0));
			if (win == null) {
				win = checkStringForWinner(buildDiagonalStringRightDownFromStart(
						0, 0));
				if (win == null) {
					win = checkStringForWinner(buildDiagonalStringRightDownFromStart(
							0, 1));
					if (win == null) {
						win = checkStringForWinner(buildDiagonalStringRightDownFromStart(
								0, 2));
						if (win == null) {
							win = checkStringForWinner(buildDiagonalStringRightDownFromStart(
									0, 3));
						}
					}
				}
			}
		}
		return win;
	}

	/**
	 * Checks every left-down diagonal that can hold four stones.
	 * 
	 * @return
	 */
	private String checkLDDiagonals() {
		// Mirror of the right-down starts, from the right edge; lengths 4, 5, 6, 6, 5, 4.
		String win = checkStringForWinner(buildDiagonalStringLeftDownFromStart(
				2, 6));
		if (win == null) {
			win = checkStringForWinner(buildDiagonalStringLeftDownFromStart(1,
					6));
			if (win == null) {
				win = checkStringForWinner(buildDiagonalStringLeftDownFromStart(
						0, 6));
				if (win == null) {
					win = checkStringForWinner(buildDiagonalStringLeftDownFromStart(
							0, 5));
					if (win == null) {
						win = checkStringForWinner(buildDiagonalStringLeftDownFromStart(
								0, 4));
						if (win == null) {
							win = checkStringForWinner(buildDiagonalStringLeftDownFromStart(
									0, 3));
						}
					}
				}
			}
		}
		return win;
	}

	/**
	 * builds a string containing the chars from top left to bottom right.
	 * 
	 * @param startRow
	 * @param startColumn
	 * @return
	 */
	private String buildDiagonalStringRightDownFromStart(int startRow,
			int startColumn) {
		String s = "";
		int cr = startRow;
		int cc = startColumn;

		while (true) {
			s += board[cr].charAt(cc);
			if (cr == board.length - 1 || cc == board[cr].length() - 1) {
				// bottom or right is reached
				break;
			} else {
				// some place in the middle
				cr++;
				cc++;
			}
		}

		return s;
	}

	/**
	 * builds a string containing the chars from top right to bottom left.
	 * 
	 * @param startRow
	 * @param startColumn
	 * @return
	 */
	private String buildDiagonalStringLeftDownFromStart(int startRow,
			int startColumn) {
		String s = "";
		int cr = startRow;
		int cc = startColumn;

		while (true) {
			s += board[cr].charAt(cc);
			if (cr == board.length - 1 || cc == 0) {
				// bottom or left is reached
				break;
			} else {
				// some place in the middle
				cr++;
				cc--;
			}
		}

		return s;
	}

	/**
	 * column must be -1 (nothing selected) or 0–6; larger values throw from charAt.
	 */
	public boolean isMoveAllowed(int column) {
		boolean allowed = false;
		if (blocked == false && column != -1) {
			String topRow = board[0];
			if (topRow.charAt(column) == ' ') {
				allowed = true;
			}
		}
		return allowed;
	}

	public void printBoard() {
		for (int i = 0; i < board.length; i++) {
			System.out.println(board[i]);
		}
	}

	/**
	 * Check given string. returns "p1" if four red chars were found and "p2" if
	 * four yellow chars were found
	 * 
	 * @return "p1" or "p2" if there was a winner.
	 */
	private String checkStringForWinner(String s) {
		// Red is checked first, so red wins if both runs occur.
		if (s.contains("rrrr")) {
			return "p1";
		} else {
			if (s.contains("yyyy")) {
				return "p2";
			}
		}
		return null;
	}

	public PGCPlayer getPlayer1() {
		return player1;
	}

	public PGCPlayer getPlayer2() {
		return player2;
	}

	public boolean isThisIsPlayer1() {
		return thisIsPlayer1;
	}

	public String getWinString() {
		return winString;
	}

	/**
	 * Stays ABORT when winnerName matches neither player. A null winnerName means DRAW.
	 */
	public void setWinString(String winString, String winnerName) {
		this.winString = winString;
		this.thisPlayerWon = false;
		this.gameEnding = GameEnding.ABORT;
		if (winnerName == null) {
			this.thisPlayerWon = false;
			this.gameEnding = GameEnding.DRAW;
		} else {
			if (winnerName.equals(player1.getName())) {
				this.gameEnding = GameEnding.PLAYER1_WON;
			}
			if (winnerName.equals(player2.getName())) {
				this.gameEnding = GameEnding.PLAYER2_WON;
			}
			if (thisIsPlayer1) {
				if (winnerName.equals(player1.getName())) {
					this.thisPlayerWon = true;
				}
			} else {
				if (winnerName.equals(player2.getName())) {
					this.thisPlayerWon = true;
				}
			}
		}
	}

	public boolean boardIsFull() {
		// Checking the top row is enough, because stones stack from the bottom.
		return !board[0].contains(" ");
	}

	public void setPlayer1sturn(boolean player1sturn) {
		this.player1sturn = player1sturn;
	}

	public boolean isPlayer1sturn() {
		return player1sturn;
	}

	public String getCurrentPlayerName() {
		String s = "";
		
		// In network games the local player sees a "your turn" text; locally both players are
		// named.
		if (mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF) {
			if (player1sturn) {
				if (thisIsPlayer1) {
					s =  PGCStrings.get(R.string.yourturn); 
				} else {
					s = PGCStrings.get(R.string.playersturn).replace("$1", player1.getName());
				}
			} else {
				if (thisIsPlayer1) {
					s = PGCStrings.get(R.string.playersturn).replace("$1", player2.getName());
				} else {
					s =  PGCStrings.get(R.string.yourturn); 
				}
			}
		} else {
			if (player1sturn) {
				s =  PGCStrings.get(R.string.playersturn).replace("$1", player1.getName());
			} else {
				s =  PGCStrings.get(R.string.playersturn).replace("$1", player2.getName());
			}
		}
		return s;
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	public void setSelectedColumn(int selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	/**
	 * Returns the live array, so changes by callers change the board.
	 */
	public String[] getBoard() {
		return board;
	}

	public GameEnding getGameEnding() {
		return gameEnding;
	}

	public boolean isThisPlayerWon() {
		return this.thisPlayerWon;
	}

}
