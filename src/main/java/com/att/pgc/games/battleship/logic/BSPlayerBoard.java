/*
 * Keeps one player's 10×10 Battleship grid as marker characters and applies shots to it. shoot
 * reads a cell and marks it hit or miss. On a hit it asks checkIfCompletelyDestroyed, which picks
 * a vertical or horizontal scan from the neighbouring cells and walks over hit cells until it
 * reaches an empty or missed cell or the edge. toString and fromString convert the grid to and
 * from a 100-character string, line by line. transFormToBoard builds the grid from boats placed in
 * screen coordinates, and noBoatsLeft reports whether any unhit boat part remains.
 */
package com.att.pgc.games.battleship.logic;

import com.att.pgc.games.battleship.game.BSConstants;
import com.att.pgc.games.battleship.game.BoatSetOnBoard;
import com.att.pgc.games.battleship.game.Direction;

import java.util.List;

public class BSPlayerBoard {

	/**
	 * Grid of BSBoatChar marker characters; print and toString take the outer index as the line
	 * and the inner index as the position along it.
	 */
	private char[][] board;

	/**
	 * Every cell starts as EMPTY, which fromString and transFormToBoard rely on for any cell they
	 * do not write.
	 */
	public BSPlayerBoard() {
		board = new char[10][10];
		for (int i = 0; i < 10; ++i)
			for (int j = 0; j < 10; ++j)
				board[i][j] = BSBoatChar.EMPTY.c();
	}

	/**
	 * A cell may be shot unless it already holds the hit or miss marker, so both unhit boat parts
	 * and empty water return true.
	 */
	public boolean isMoveAllowed(int column, int row) {
		char c = board[row][column];
		return (c != BSBoatChar.BOATHIT.c() && c != BSBoatChar.BOATMISS.c());
	}

	public BSShootingResult shoot(int column, int row) {
		BSShootingResult result;

		// The original marker is read before it is overwritten, so any non-EMPTY value counts as a
		// hit.
		char x = board[column][row];

		if (x != BSBoatChar.EMPTY.c()) {
			// Must run before the hit marker is written, because checkIfCompletelyDestroyed reads
			// the cell's original character to recognise a one-cell boat.
			boolean completeDestroyed = checkIfCompletelyDestroyed(column, row);
			board[column][row] = BSBoatChar.BOATHIT.c();
			result = (completeDestroyed) ? BSShootingResult.HITANDKILLED
					: BSShootingResult.HIT1;
		} else {
			board[column][row] = BSBoatChar.BOATMISS.c();
			result = BSShootingResult.MISS;
		}
		return result;
	}

	/**
	 * Chooses the boat's axis from the two cells next to the shot in the second index. If either
	 * holds a hit or unhit boat part, the boat is scanned vertically, otherwise horizontally. For
	 * example, a shot at (3,4) with (3,3) already hit goes to checkVerticalCompleteDestroy.
	 */
	private boolean checkIfCompletelyDestroyed(int column, int row) {

		char hit = board[column][row];

		// return true if its a single boat
		if (BSBoatChar.isType1Boat(hit))
			return true;

		boolean foundNeighbourBoat = false;
		if (isValidBoardField(column, row - 1)) {
			char x = board[column][row - 1];
			if (x == BSBoatChar.BOATHIT.c() || BSBoatChar.isNonHitBoat(x))
				foundNeighbourBoat = true;
		}

		if (!foundNeighbourBoat && isValidBoardField(column, row + 1)) {
			char x = board[column][row + 1];
			if (x == BSBoatChar.BOATHIT.c() || BSBoatChar.isNonHitBoat(x))
				foundNeighbourBoat = true;
		}

		boolean completeDestroy;
		if (foundNeighbourBoat) {
			completeDestroy = checkVerticalCompleteDestroy(column, row);
		} else {
			completeDestroy = checkHorizontalCompleteDestroy(column, row);
		}

		return completeDestroy;
	}

	/**
	 * Walks away from the shot in both directions over hit cells and returns false as soon as it
	 * meets an unhit boat part. Example: boat at (2,3)-(2,5) with rows 3 and 5 hit, shot at row 4.
	 * The downward walk passes row 3 and stops at empty row 2, the upward walk passes row 5 and
	 * stops at row 6, so the result is true.
	 */
	private boolean checkVerticalCompleteDestroy(int column, int row) {

		boolean check = true;
		boolean destroyed = false;
		int counter = 1;
		// count downwards
		while (check) {
			if (isValidBoardField(column, row - counter)) {
				char x = board[column][row - counter];
				if (BSBoatChar.isNonHitBoat(x))
					return false;
				if (x == BSBoatChar.BOATMISS.c() || x == BSBoatChar.EMPTY.c()) {
					check = false;
				} else {
					counter++;
				}
			} else {
				check = false;
			}
		}

		// Only this second walk sets destroyed, and it ends either by returning false or by
		// setting destroyed to true.
		check = true;
		counter = 1;
		// count upwards
		while (check) {
			if (isValidBoardField(column, row + counter)) {
				char x = board[column][row + counter];
				if (BSBoatChar.isNonHitBoat(x))
					return false;
				if (x == BSBoatChar.BOATMISS.c() || x == BSBoatChar.EMPTY.c()) {
					check = false;
					destroyed = true;
				} else {
					counter++;
				}
			} else {
				check = false;
				destroyed = true;
			}
		}
		return destroyed;
	}
	
	/**
	 * Same scan as the vertical one, but along the first index.
	 */
	private boolean checkHorizontalCompleteDestroy(int column, int row) {

		boolean check = true;
		boolean destroyed = false;
		int counter = 1;
		// count left side
		while (check) {
			if (isValidBoardField(column - counter, row)) {
				char x = board[column - counter][row];
				if (BSBoatChar.isNonHitBoat(x))
					return false;
				if (x == BSBoatChar.BOATMISS.c() || x == BSBoatChar.EMPTY.c()) {
					check = false;
				} else {
					counter++;
				}
			} else {
				check = false;
			}
		}

		check = true;
		counter = 1;
		// count right side
		while (check) {
			if (isValidBoardField(column + counter, row)) {
				char x = board[column + counter][row];
				if (BSBoatChar.isNonHitBoat(x))
					return false;
				if (x == BSBoatChar.BOATMISS.c() || x == BSBoatChar.EMPTY.c()) {
					check = false;
					destroyed = true;
				} else {
					counter++;
				}
			} else {
				check = false;
				destroyed = true;
			}
		}
		return destroyed;
	}

	/**
	 * Both coordinates must lie in 0..9.
	 */
	public boolean isValidBoardField(int column, int row) {
		if (column < 0 || column >= 10 || row < 0 || row >= 10)
			return false;
		return true;

	}

	/**
	 * Checks all 100 cells and is true once no unhit boat character remains, including on a board
	 * that never had boats.
	 */
	public boolean noBoatsLeft() {

		for (int i = 0; i < 10; ++i)
			for (int j = 0; j < 10; ++j) {
				if (BSBoatChar.isNonHitBoat(board[i][j]))
					return false;
			}
		return true;
	}
	
	/**
	 * A line break comes before each line and another ends the output.
	 */
	public void print() {
		for (int i = 0; i < 10; ++i) {
			System.out.println("");
			for (int j = 0; j < 10; ++j) {
				System.out.print(board[i][j]);
			}
		}
		System.out.println("");
	}
	
	public void print2() {
		for (int i = 0; i < 10; ++i) {
			System.out.println("");
			for (int j = 0; j < 10; ++j) {
				// EMPTY cells are printed as blanks; all other cells print as they are.
				if(board[i][j] == BSBoatChar.EMPTY.c())
					System.out.print(" ");
				else
					System.out.print(board[i][j]);
			}
		}
		System.out.println("");
	}

	@Override
	public String toString() {
		// returns string of this board in order that a human reads it
		String s = "";
		// Character i of the result comes from board[i / 10][i % 10], the same layout fromString
		// reads back.
		for (int i = 0; i < 10; ++i)
			for (int j = 0; j < 10; ++j)
				s += board[i][j];
		return s;
	}

	public static BSPlayerBoard fromString(String s) {
		// recreates BSPlayerBoard object from given string s
		BSPlayerBoard res = new BSPlayerBoard();
		// j starts at -1 and steps up whenever c wraps to 0, so character i lands in board[i /
		// 10][i % 10]. A string shorter than 100 leaves the remaining cells EMPTY.
		for (int i = 0, j = -1; i < s.length(); i++) {
			int c = i % 10;
			if (c == 0)
				j++;
			res.board[j][c] = s.charAt(i);
		}
		return res;
	}

	public static BSPlayerBoard transFormToBoard(
			List<BoatSetOnBoard> boats) {
		// recreates a BSPlayerBoard from BoatsOnBoard
		BSPlayerBoard res = new BSPlayerBoard();

		for (BoatSetOnBoard b : boats) {
			int length = b.getLength();
			if (b.getDir() == Direction.up || b.getDir() == Direction.down) {
				// Subtracting from 10 flips the vertical axis, and subtracting the boat's height
				// puts y on its lowest-indexed cell. Example: vertical offset 2 and size.y 3 give
				// y = 10 - 2 - 3 = 5, which fills indices 5 to 7.
				int x = (int) (b.getPosition().x - BSConstants.BOARDPOSITION.x);
				int y = (int) (10 - (b.getPosition().y - BSConstants.BOARDPOSITION.y) - b
						.getSize().y);

				if (length == 1) {
					res.setBoat(y, x, b.getBoat1Char());
				} else {
					BSBoatChar c = b.getStdChar();
					BSBoatChar s = b.getStartingChar();
					// Every cell gets the standard character first, then one end is overwritten
					// with the starting character: the y end for up, the y + length - 1 end for
					// down.
					for (int i = y; i < y + length; ++i) {
						res.setBoat(i, x, c);
					}
					if (b.getDir() == Direction.up)
						res.setBoat(y, x, s);
					else
						res.setBoat(y + length - 1, x, s);
				}

			} else {

				int x = (int) (b.getPosition().x - BSConstants.BOARDPOSITION.x);
				// A horizontal boat is one cell tall, so 1 replaces size.y; a vertical offset of 2
				// gives y = 7.
				int y = (int) (10 - (b.getPosition().y - BSConstants.BOARDPOSITION.y) - 1);

				if (length == 1) {
					res.setBoat(y, x, b.getBoat1Char());
				} else {
					BSBoatChar c = b.getStdChar();
					BSBoatChar s = b.getStartingChar();
					// Fills x to x + length - 1, then marks the x end for right and the far end
					// otherwise.
					for (int i = x; i < x + length; ++i) {
						res.setBoat(y, i, c);
					}
					if (b.getDir() == Direction.right)
						res.setBoat(y, x, s);
					else
						res.setBoat(y, x + length - 1, s);
				}

			}
		}

		return res;

	}

	/**
	 * Writes board[column][row] directly; transFormToBoard passes the computed y first and x
	 * second.
	 */
	public void setBoat(int column, int row, BSBoatChar c) {
		board[column][row] = c.c();
	}

	/**
	 * Returns the internal array itself, so writes through it change this board.
	 */
	public char[][] getBoard() {
		return board;
	}
}
