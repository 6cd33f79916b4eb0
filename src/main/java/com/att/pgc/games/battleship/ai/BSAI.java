/*
 * Plays one side of a battleship game as a computer opponent. init places the fleet on its own
 * board by random tries with fallbacks, then picks the opponent's board to shoot at. The first
 * sendNewMove sends that board. Each later call fires at a chosen cell, marks cells that can no
 * longer hold a ship as misses, and sends the move. Between turns, processLatestMove starts a
 * BSSimpleAI that returns a first free cell at once and may later write a better target into the
 * static betterMove from its own thread; sendNewMove prefers that target and then tells the helper
 * its time is up. init must run before the first sendNewMove, which sends aiBoard.
 */
package com.att.pgc.games.battleship.ai;

import android.graphics.Point;

import com.att.pgc.games.battleship.logic.BSBoard;
import com.att.pgc.games.battleship.logic.BSBoatChar;
import com.att.pgc.games.battleship.logic.BSCommunication;
import com.att.pgc.games.battleship.logic.BSPlayerBoard;
import com.att.pgc.games.battleship.logic.BSShootingResult;
import com.att.pgc.objects.PGCAI;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class BSAI extends PGCAI {

	private BSBoard board;
	/**
	 * Index k holds the number of boats of length k+1; index 0, the one-field boats, is placed
	 * last by setBoatType1.
	 */
	private int[] shipCount;
	private char playerSign;
	private char otherSign;
	/**
	 * Stays true until the first sendNewMove has sent aiBoard; until then simpleAI does nothing.
	 */
	private boolean boatsHasToBeSet = true;
	/**
	 * The opponent's board as this AI sees it. It is replaced whenever a board message arrives and
	 * is written to with shots and miss marks.
	 */
	private BSPlayerBoard playerBoard;
	private BSPlayerBoard aiBoard;
	private BSSimpleAI simp;
	private Point nextMove = null;
	/**
	 * Static and shared across threads: the BSSimpleAI thread writes it, simpleAI clears it before
	 * each search, and sendNewMove reads and clears it.
	 */
	public static Point betterMove = null;

	public BSAI(int[] shipCount, BSBoard board) {
		this.shipCount = shipCount;
		this.board = board;
	}

	@Override
	public void processLatestMove() {
		simpleAI();
	}

	public boolean init() {
		boolean allBoatsSet = false;
		int count = 0;
		// Up to five attempts, each on a fresh empty board, because greedy placement of the long
		// boats can leave too little room for the one-field boats.
		while (!allBoatsSet && count < 5) {
			aiBoard = new BSPlayerBoard();
			// Runs type 4 down to 1, which places boats of length 5 down to 2, so the longest go
			// onto the emptiest board.
			for (int i = 4; i > 0; i--) {
				setBoatsOfType(i);
			}
			allBoatsSet = setBoatType1();
			count++;
		}
		if (!allBoatsSet)
			return false;
		else {
			// The target is whichever player board does not belong to the player carrying this
			// AI's name.
			if (this.name.equals(board.getPlayer1().getName())) {
				playerBoard = board.getPlayer2board();
			} else {
				playerBoard = board.getPlayer1board();
			}
			return true;
		}
	}

	private void setBoatsOfType(int type) {
		// type is an array index and the boat length is type+1; for example, type 4 reads
		// shipCount[4] and places boats of length 5.
		int count = shipCount[type];
		for (int i = 0; i < count; i++) {
			setBoat(type + 1);
		}
	}

	private boolean setBoatType1() {
		boolean result = false;
		int count = shipCount[0];
		int runs = 100;
		while (runs > 0 && count != 0) {
			runs--;
			// try probable places first (centre of the board)
			int y = new Random().nextInt(5) + 3;
			int x = new Random().nextInt(5) + 3;
			// make sure we have a place for this boat to exist in
			if (checkSpaceForBoat1(x, y)) {
				aiBoard.setBoat(x, y, BSBoatChar.B1E);
				count--;
			}
		}
		int scans = 0;
		if (count > 0) {
			// Fallback scan: each pass walks the board from (0,0) and places a boat in the first
			// free cell. It then breaks out of both loops, so the next pass rescans from the start
			// with that boat counted.
			while (count > 0 && scans < 10000) {
				scans++;
				boolean boatSet = false;

				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						if (checkSpaceForBoat1(i, j)) {
							aiBoard.setBoat(i, j, BSBoatChar.B1W);
							count--;
							boatSet = true;
							break;
						}
					}
					if (boatSet)
						break;
				}
			}
		}
		// true whenever fewer than 10000 fallback passes were used; if the centre tries placed
		// every boat, scans stays 0 and the result is true.
		result = scans != 10000 ? true : false;
		return result;
	}

	private void setBoat(int size) {
		boolean vertical = false;

		// nextInt(100) <= 49 covers 50 of the 100 values, giving an even chance of a vertical
		// boat.
		if (new Random().nextInt(100) <= 49)
			vertical = true;

		if (vertical) {
			setBoatVertical(size);
		} else {
			setBoatHorizontal(size);
		}
	}

	private void setBoatHorizontal(int size) {
		int y = new Random().nextInt(10);
		// Length 4 and 5 boats first try an edge row, 0 or 9. Any boat then gets one random row
		// and then rows 0 to 9 in order; if all of these fail, the method returns with the boat
		// unplaced.
		if (size == 5 || size == 4) {
			// 5 and 4 should be preferred on a side of the board
			int side = new Random().nextInt(2);
			if (side == 0) {
				y = 0;
			} else {
				y = 9;
			}
		}

		boolean boatSet = trySetBoatInRow(y, size);
		if (!boatSet) {
			y = new Random().nextInt(10);
			boatSet = trySetBoatInRow(y, size);
		}
		if (!boatSet) {
			for (int i = 0; i < 10; i++) {
				if (trySetBoatInRow(i, size))
					break;
			}
		}
	}

	private void setBoatVertical(int size) {
		int x = new Random().nextInt(10);
		if (size == 5 || size == 4) {
			// 5 and 4 should be preferred on a side of the board
			int side = new Random().nextInt(2);
			if (side == 0) {
				x = 0;
			} else {
				x = 9;
			}
		}
		
		boolean boatSet = trySetBoatInCol(x, size);
		if (!boatSet) {
			x = new Random().nextInt(10);
			boatSet = trySetBoatInCol(x, size);
		}
		if (!boatSet) {
			for (int i = 0; i < 10; i++) {
				if (trySetBoatInCol(i, size))
					break;
			}
		}
	}

	/**
	 * Walks column x from index 0, building a run of consecutive cells that pass checkCol, and
	 * stops once the run reaches size. Any failing cell clears the run. If a run of size cells is
	 * found, the first cell gets the starting boat character and the rest get the standard one;
	 * for a size 3 boat in an empty column the run is 0, 1, 2.
	 */
	private boolean trySetBoatInCol(int x, int size) {
		char[][] privBoard = aiBoard.getBoard();

		char empty = BSBoatChar.EMPTY.c();

		int smallestSoFar = -1;
		List<Integer> indexesOfFreeSpot = new LinkedList<Integer>();

		for (int i = 0; i < 10; i++) {
			if (checkCol(x, i)) {
				// possible spot available. Make sure we don't place the boat
				// nearby another ship
				if (smallestSoFar == -1) {
					// checkCol does not look at the cell before the run, so the first cell of a
					// run also needs that cell and its two diagonal neighbours to be empty or off
					// the board.
					if (!(aiBoard.isValidBoardField(x, i - 1) && privBoard[x][i - 1] != empty)
							&& !(aiBoard.isValidBoardField(x - 1, i - 1) && privBoard[x - 1][i - 1] != empty)
							&& !(aiBoard.isValidBoardField(x + 1, i - 1) && privBoard[x + 1][i - 1] != empty)) {
						smallestSoFar = i;
					}
					else continue;
				}
				indexesOfFreeSpot.add(i);
			} else {
				smallestSoFar = -1;
				indexesOfFreeSpot.clear();
			}

			// Stopping here keeps the run at exactly size; without it the run would grow past size
			// and the test below would fail.
			if (indexesOfFreeSpot.size() == size)
				break;
		}

		boolean result = false;

		if (indexesOfFreeSpot.size() == size) {
			result = true;
			// we found a permitted place for the boat. Put a boat in it now.
			boolean first = true;
			BSBoatChar startingBoat = BSBoatChar.startingFromSize(size);
			BSBoatChar aftBoat = BSBoatChar.stdFromSize(size);
			for (Integer y : indexesOfFreeSpot) {
				if (first) {
					aiBoard.setBoat(x, y, startingBoat);
				} else {
					aiBoard.setBoat(x, y, aftBoat);
				}
				first = false;
			}
		}

		return result;
	}

	/**
	 * Same search as trySetBoatInCol, but along row y, with x as the moving index.
	 */
	private boolean trySetBoatInRow(int y, int size) {
		char[][] privBoard = aiBoard.getBoard();

		char empty = BSBoatChar.EMPTY.c();

		int smallestSoFar = -1;
		List<Integer> indexesOfFreeSpot = new LinkedList<Integer>();

		for (int i = 0; i < 10; i++) {
			if (checkRow(i, y)) {
				// possible spot available. Make sure we don't place the boat
				// nearby another ship
				if (smallestSoFar == -1) {
					// The cell left of the run start and its two diagonal neighbours must be empty
					// or off the board.
					if (!(aiBoard.isValidBoardField(i - 1, y) && privBoard[i - 1][y] != empty)
							&& !(aiBoard.isValidBoardField(i - 1, y - 1) && privBoard[i - 1][y - 1] != empty)
							&& !(aiBoard.isValidBoardField(i - 1, y + 1) && privBoard[i - 1][y + 1] != empty)) {
						smallestSoFar = i;
					}
					else continue;
				}
				indexesOfFreeSpot.add(i);
			} else {
				smallestSoFar = -1;
				indexesOfFreeSpot.clear();
			}

			if (indexesOfFreeSpot.size() == size)
				break;
		}

		boolean result = false;

		if (indexesOfFreeSpot.size() == size) {
			result = true;
			// we found a permitted place for the boat. Put a boat in it now.
			boolean first = true;
			BSBoatChar startingBoat = BSBoatChar.startingFromSize(size);
			BSBoatChar aftBoat = BSBoatChar.stdFromSize(size);
			for (Integer x : indexesOfFreeSpot) {
				if (first) {
					aiBoard.setBoat(x, y, startingBoat);
				} else {
					aiBoard.setBoat(x, y, aftBoat);
				}
				first = false;
			}
		}

		return result;
	}

	/**
	 * Requires cell [x][i] to be empty, as well as the next cell along the column and the left and
	 * right neighbours of both cells. Off-board neighbours count as empty, so boats may touch the
	 * edge.
	 */
	private boolean checkCol(int x, int i) {
		char[][] privBoard = aiBoard.getBoard();
		char empty = BSBoatChar.EMPTY.c();

		return (privBoard[x][i] == empty)
				&& (!aiBoard.isValidBoardField(x, i + 1) || privBoard[x][i + 1] == empty)
				&& (!aiBoard.isValidBoardField(x - 1, i) || privBoard[x - 1][i] == empty)
				&& (!aiBoard.isValidBoardField(x + 1, i) || privBoard[x + 1][i] == empty)
				&& (!aiBoard.isValidBoardField(x - 1, i + 1) || privBoard[x - 1][i + 1] == empty)
				&& (!aiBoard.isValidBoardField(x + 1, i + 1) || privBoard[x + 1][i + 1] == empty);
	}

	/**
	 * Row counterpart of checkCol: it checks the cell, the next cell along the row, and the cells
	 * above and below both of them.
	 */
	private boolean checkRow(int i, int y) {
		char[][] privBoard = aiBoard.getBoard();

		char empty = BSBoatChar.EMPTY.c();

		return (privBoard[i][y] == empty)
				&& (!aiBoard.isValidBoardField(i + 1, y) || privBoard[i + 1][y] == empty)
				&& (!aiBoard.isValidBoardField(i, y - 1) || privBoard[i][y - 1] == empty)
				&& (!aiBoard.isValidBoardField(i, y + 1) || privBoard[i][y + 1] == empty)
				&& (!aiBoard.isValidBoardField(i + 1, y - 1) || privBoard[i + 1][y - 1] == empty)
				&& (!aiBoard.isValidBoardField(i + 1, y + 1) || privBoard[i + 1][y + 1] == empty);
	}

	@Override
	public void otherMoveReceived(String message) {
		// Only board messages replace playerBoard; other messages are ignored here.
		if (BSCommunication.isBSLogicCommunication(message)) {
			String board = BSCommunication.isBoardMessage(message);
			if (board != null) {
				this.playerBoard = BSPlayerBoard.fromString(board);
			}
		}
	}

	/**
	 * Acts only after the boats were sent and when the inherited moveReceived flag is set.
	 * betterMove is cleared before the new thread starts, so a target from the previous search
	 * cannot carry over. The first free cell serves as a fallback in case the thread finds nothing
	 * in time, and moveReceived is cleared so each received move starts one search.
	 */
	private void simpleAI() {
		if (!boatsHasToBeSet) {
			if (moveReceived) {

				betterMove = null;
				simp = new BSSimpleAI(playerBoard);
				nextMove = simp.getNextTurn();
				simp.runNewThread();
				moveReceived = false;
			}
		}
	}

	@Override
	public void sendNewMove() {
		if (boatsHasToBeSet) {
			// send our board, boats don't have to be placed anymore
			boatsHasToBeSet = false;
			makeMove(BSCommunication.getMyBoard(aiBoard.toString()));
		} else {
			if (betterMove != null) {
				nextMove = betterMove;
				betterMove = null;
			}

			// shoot takes (y, x), matching the [y][x] indexing of playerBoard.
			BSShootingResult result = playerBoard.shoot(nextMove.y, nextMove.x);
			// The diagonal cells of any hit are marked as misses; a kill also marks the cells past
			// the boat's ends.
			if (result == BSShootingResult.HIT1) {
				setHitOnBoard(nextMove.y, nextMove.x);
			}
			if (result == BSShootingResult.HITANDKILLED) {
				setHitOnBoard(nextMove.y, nextMove.x);
				setEndMarksOnKill(nextMove.y, nextMove.x);
			}
			makeMove(BSCommunication.getMoveString(nextMove.x, nextMove.y));
			// Ends the helper's random guessing loop once the move has been sent.
			simp.setTimeUp(true);
		}
	}

	/**
	 * Marks the cells just past both ends of a sunk boat as misses. With no hit orthogonal
	 * neighbour the boat is one field, and all four sides are marked. Otherwise, for each side with
	 * a hit, the cell on the other side is marked unless it is a hit too, and a walk along the hits
	 * marks the first cell that is not a hit.
	 */
	private void setEndMarksOnKill(int y, int x) {
		// Walk offset along the hits; it is set back to 1 before the rightward and downward walks.
		int i = 1;
		boolean oneFielder = true;
		if (playerBoard.isValidBoardField(y, x - 1) && (playerBoard.getBoard())[y][x - 1] == BSBoatChar.BOATHIT.c())
			oneFielder = false;
		if (oneFielder && playerBoard.isValidBoardField(y - 1, x) && (playerBoard.getBoard())[y - 1][x] == BSBoatChar.BOATHIT.c())
			oneFielder = false;
		if (oneFielder && playerBoard.isValidBoardField(y + 1, x) && (playerBoard.getBoard())[y + 1][x] == BSBoatChar.BOATHIT.c())
			oneFielder = false;
		if (oneFielder && playerBoard.isValidBoardField(y, x + 1) && (playerBoard.getBoard())[y][x + 1] == BSBoatChar.BOATHIT.c())
			oneFielder = false;

		if (oneFielder) {
			boattype1Hit(y, x);
		} else {
			// Example: a kill at y=2, x=5 with hits at x=4 and x=3. Cell x=6 is not a hit and is
			// marked a miss; the walk left passes i=1 and i=2 and marks x=2.
			if (playerBoard.isValidBoardField(y, x - 1) && (playerBoard.getBoard())[y][x - 1] == BSBoatChar.BOATHIT.c()) {
				if (playerBoard.isValidBoardField(y, x + 1) && playerBoard.getBoard()[y][x + 1] != BSBoatChar.BOATHIT.c())
					playerBoard.getBoard()[y][x + 1] = BSBoatChar.BOATMISS.c();
				while (playerBoard.isValidBoardField(y, x - i)) {
					if (playerBoard.getBoard()[y][x - i] != BSBoatChar.BOATHIT.c()) {
						playerBoard.getBoard()[y][x - i] = BSBoatChar.BOATMISS.c();
						break;
					}
					i++;
				}
			}
			if (playerBoard.isValidBoardField(y, x + 1) && (playerBoard.getBoard())[y][x + 1] == BSBoatChar.BOATHIT.c()) {
				if (playerBoard.isValidBoardField(y, x - 1) && playerBoard.getBoard()[y][x - 1] != BSBoatChar.BOATHIT.c())
					playerBoard.getBoard()[y][x - 1] = BSBoatChar.BOATMISS.c();
				i = 1;
				while (playerBoard.isValidBoardField(y, x + i)) {
					if (playerBoard.getBoard()[y][x + i] != BSBoatChar.BOATHIT.c()) {
						playerBoard.getBoard()[y][x + i] = BSBoatChar.BOATMISS.c();
						break;
					}
					i++;
				}
			}
			if (playerBoard.isValidBoardField(y - 1, x) && playerBoard.getBoard()[y - 1][x] == BSBoatChar.BOATHIT.c()) {
				if (playerBoard.isValidBoardField(y + 1, x) && playerBoard.getBoard()[y + 1][x] != BSBoatChar.BOATHIT.c())
					playerBoard.getBoard()[y + 1][x] = BSBoatChar.BOATMISS.c();
				while (playerBoard.isValidBoardField(y - i, x)) {
					if (playerBoard.getBoard()[y - i][x] != BSBoatChar.BOATHIT.c()) {
						playerBoard.getBoard()[y - i][x] = BSBoatChar.BOATMISS.c();
						break;
					}
					i++;
				}
			}
			if (playerBoard.isValidBoardField(y + 1, x) && playerBoard.getBoard()[y + 1][x] == BSBoatChar.BOATHIT.c()) {
				if (playerBoard.isValidBoardField(y - 1, x) && playerBoard.getBoard()[y - 1][x] != BSBoatChar.BOATHIT.c())
					playerBoard.getBoard()[y - 1][x] = BSBoatChar.BOATMISS.c();
				i = 1;
				while (playerBoard.isValidBoardField(y + i, x)) {
					if (playerBoard.getBoard()[y + i][x] != BSBoatChar.BOATHIT.c()) {
						playerBoard.getBoard()[y + i][x] = BSBoatChar.BOATMISS.c();
						break;
					}
					i++;
				}
			}
		}
	}

	/**
	 * Only the four orthogonal neighbours are marked here; the diagonals were already marked by
	 * setHitOnBoard before this call.
	 */
	private void boattype1Hit(int y, int x) {
		if (playerBoard.isValidBoardField(y, x - 1))
			playerBoard.getBoard()[y][x - 1] = BSBoatChar.BOATMISS.c();
		if (playerBoard.isValidBoardField(y - 1, x))
			playerBoard.getBoard()[y - 1][x] = BSBoatChar.BOATMISS.c();
		if (playerBoard.isValidBoardField(y + 1, x))
			playerBoard.getBoard()[y + 1][x] = BSBoatChar.BOATMISS.c();
		if (playerBoard.isValidBoardField(y, x + 1))
			playerBoard.getBoard()[y][x + 1] = BSBoatChar.BOATMISS.c();
	}

	/**
	 * Marks the four diagonal neighbours of a hit as misses, so BSSimpleAI, which only targets
	 * empty or non-hit-boat cells, never chooses them.
	 */
	private void setHitOnBoard(int y, int x) {
		if (playerBoard.isValidBoardField(y - 1, x - 1))
			playerBoard.getBoard()[y - 1][x - 1] = BSBoatChar.BOATMISS.c();
		if (playerBoard.isValidBoardField(y - 1, x + 1))
			playerBoard.getBoard()[y - 1][x + 1] = BSBoatChar.BOATMISS.c();
		if (playerBoard.isValidBoardField(y + 1, x - 1))
			playerBoard.getBoard()[y + 1][x - 1] = BSBoatChar.BOATMISS.c();
		if (playerBoard.isValidBoardField(y + 1, x + 1))
			playerBoard.getBoard()[y + 1][x + 1] = BSBoatChar.BOATMISS.c();
	}

	/**
	 * Requires the whole 3x3 block around (x, y) to be empty. Off-board cells count as empty, so
	 * at (0,0) only four on-board cells are checked.
	 */
	private boolean checkSpaceForBoat1(int x, int y) {
		char[][] privBoard = aiBoard.getBoard();

		char empty = BSBoatChar.EMPTY.c();

		return (!aiBoard.isValidBoardField(x, y) || privBoard[x][y] == empty)
				&& (!aiBoard.isValidBoardField(x - 1, y) || privBoard[x - 1][y] == empty)
				&& (!aiBoard.isValidBoardField(x - 1, y - 1) || privBoard[x - 1][y - 1] == empty)
				&& (!aiBoard.isValidBoardField(x, y - 1) || privBoard[x][y - 1] == empty)
				&& (!aiBoard.isValidBoardField(x + 1, y - 1) || privBoard[x + 1][y - 1] == empty)
				&& (!aiBoard.isValidBoardField(x + 1, y) || privBoard[x + 1][y] == empty)
				&& (!aiBoard.isValidBoardField(x + 1, y + 1) || privBoard[x + 1][y + 1] == empty)
				&& (!aiBoard.isValidBoardField(x, y + 1) || privBoard[x][y + 1] == empty)
				&& (!aiBoard.isValidBoardField(x - 1, y + 1) || privBoard[x - 1][y + 1] == empty);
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

	public BSBoard getBoard() {
		return board;
	}

	public void setBoard(BSBoard board) {
		this.board = board;
	}

	public int[] getShipCount() {
		return shipCount;
	}

	public void setShipCount(int[] shipCount) {
		this.shipCount = shipCount;
	}

}
