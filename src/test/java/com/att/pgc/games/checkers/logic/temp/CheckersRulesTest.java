package com.att.pgc.games.checkers.logic.temp;

import static com.att.pgc.games.checkers.logic.temp.S_AfterMoveState.*;
import static org.junit.Assert.*;

import android.graphics.Point;

import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.att.pgc.games.checkers.logic.CheckersGameInfo;
import com.att.pgc.games.checkers.logic.CheckersStrings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules as the game plays them: row = screen x, col = screen y from the bottom. */
@RunWith(RobolectricTestRunner.class)
public class CheckersRulesTest {

	@Before
	public void strings() {
		// as GameCheckersInitActivity fills them
		for (int id : CheckersStrings.neededStrings())
			PGCStrings.add(id, RuntimeEnvironment.getApplication().getString(id));
	}

	/** A game with red to move in the given position, lines from the top (col 7) down, ".rRbB". */
	private S_CheckersGUI position(String... lines) {
		S_CheckersGUI gui = new S_CheckersGUI("Ann", "Bob");
		int[][] b = gui.getBoard().getBoard();
		for (int col = 0; col < 8; col++)
			for (int row = 0; row < 8; row++)
				b[row][col] = ".rRbB".indexOf(lines[7 - col].charAt(row));
		gui.legalMoves = gui.getBoard().getLegalMoves(1);
		return gui;
	}

	@Test
	public void movesAndForcedJumps() {
		CheckersBoard b = new CheckersGameInfo(true, "Ann", "", "", "Ann", "Bob", GameMode.SAMESCREEN).prepareBoard();
		int[][] p = b.getCurrentBoard();
		assertEquals(1, p[0][0]); // red at the bottom, on the bottom left square's colour
		assertEquals(3, p[7][7]);
		assertEquals(0, p[1][0]); // only on squares where row + col is even
		String start = b.boardToString();
		assertEquals(NOMOVE, b.enterMove("Ann", 1, 3)); // nothing selected
		assertEquals(NOMOVE, b.enterMove("Ann", 2, 2));
		assertEquals(new Point(2, 2), b.getSelected());
		assertEquals(NOMOVE, b.enterMove("Ann", 2, 4)); // not diagonal
		assertEquals(NOMOVE, b.enterMove("Ann", 4, 4)); // too far
		assertEquals(start, b.boardToString());
		assertEquals(MOVED, b.enterMove("Ann", 3, 3));
		assertEquals(0, p[2][2]);
		assertEquals(1, p[3][3]);
		assertEquals(NOMOVE, b.enterMove("Bob", 3, 3)); // not black's piece
		assertEquals(NOMOVE, b.enterMove("Bob", 5, 5));
		assertEquals(MOVED, b.enterMove("Bob", 4, 4));
		// red must jump (3,3) over (4,4): the jumping piece is selected, other moves do nothing
		assertEquals("Ann: you must jump.", b.getMessage());
		assertEquals(new Point(3, 3), b.getSelected());
		String before = b.boardToString();
		assertEquals(NOMOVE, b.enterMove("Ann", 0, 2));
		assertEquals(NOMOVE, b.enterMove("Ann", 1, 3));
		assertEquals(NOMOVE, b.enterMove("Ann", 3, 3));
		assertEquals(NOMOVE, b.enterMove("Ann", 2, 4)); // no step back
		assertEquals(before, b.boardToString());
		assertEquals(MOVED, b.enterMove("Ann", 5, 5));
		assertEquals(0, p[4][4]);
		assertEquals(1, p[5][5]);
		for (S_CheckersMove m : b.getLegalMoves()) // black must take back
			assertTrue(m.isJump());
	}

	@Test
	public void multiJumpCrownsAndKingsMoveBothWays() {
		S_CheckersGUI g = position(
				".b......",
				"......b.",
				"........",
				"....b...",
				"........",
				"..b.....",
				".r...r..",
				"........");
		int[][] p = g.getBoard().getBoard();
		assertEquals(NOMOVE, g.doClickSquare(1, 1));
		assertEquals(JUMPAGAIN, g.doClickSquare(3, 3));
		assertEquals(0, p[2][2]);
		assertEquals("Ann: you must go on jumping.", g.getMessage());
		assertEquals(NOMOVE, g.doClickSquare(5, 1)); // the other piece can't move now
		assertEquals(NOMOVE, g.doClickSquare(6, 2));
		assertEquals(new Point(3, 3), g.getSelected());
		assertEquals(JUMPAGAIN, g.doClickSquare(5, 5));
		assertEquals(MOVED, g.doClickSquare(7, 7));
		assertEquals(2, p[7][7]); // crowned on the far side
		assertEquals(0, p[4][4] + p[6][6]);
		assertEquals(NOMOVE, g.doClickSquare(1, 7));
		assertEquals(MOVED, g.doClickSquare(0, 6));
		assertEquals(NOMOVE, g.doClickSquare(7, 7));
		assertEquals(MOVED, g.doClickSquare(6, 6)); // the king goes down
		assertEquals(2, p[6][6]);
	}

	@Test
	public void sideThatCannotMoveLoses() {
		S_CheckersGUI g = position(
				"........",
				"..b.....",
				".b......",
				"r.......",
				"........",
				"..b.....",
				"........",
				"....r...");
		int[][] p = g.getBoard().getBoard();
		assertEquals(NOMOVE, g.doClickSquare(4, 0));
		assertEquals(MOVED, g.doClickSquare(3, 1));
		assertEquals(NOMOVE, g.doClickSquare(2, 6)); // black men don't go up
		assertEquals(NOMOVE, g.doClickSquare(3, 7));
		assertEquals(new Point(2, 2), g.getSelected()); // the only jump
		assertEquals(BLACKWON, g.doClickSquare(4, 0)); // red's man (0,4) is blocked
		assertEquals(4, p[4][0]); // crowned
		assertEquals(0, p[3][1]);
		assertEquals("Ann has no moves left. Bob wins.", g.getMessage());
		assertNull(g.getLegalMoves());
	}
}
