package com.att.pgc.games.reversi.logic;

import static org.junit.Assert.*;

import android.graphics.Point;

import com.att.pgc.core.game.GameMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The board's rules as ReversiWorldController and ReversiAI use them. */
@RunWith(RobolectricTestRunner.class)
public class ReversiBoardTest {
	static final ReversiTileKind B = ReversiTileKind.black, W = ReversiTileKind.white, N = ReversiTileKind.nil;

	static ReversiBoard board() {
		return new ReversiGameInfo(true, "Ann", "a1", "a2", "Ann", "Bob", GameMode.SAMESCREEN, null).prepareBoard();
	}

	static ReversiBoard emptyBoard() {
		ReversiBoard b = board();
		for (ReversiTileKind[] col : b.getCurrentState())
			java.util.Arrays.fill(col, N);
		return b;
	}

	public static int count(ReversiBoard b, ReversiTileKind k) {
		int n = 0;
		for (ReversiTileKind[] col : b.getCurrentState())
			for (ReversiTileKind t : col)
				if (t == k)
					n++;
		return n;
	}

	static List<String> spots(ReversiBoard b, ReversiTileKind k) {
		List<String> l = new ArrayList<String>();
		for (ReversiMove m : b.getAllFreeSpots(k))
			l.add(m.getX() + "," + m.getY());
		return l;
	}

	@Test
	public void startLegalMovesAndFlipsInAllEightDirections() {
		ReversiBoard b = board();
		assertTrue(b.isPlayer1sturn());
		assertEquals(B, b.getCurrentState()[3][4]);
		assertEquals(W, b.getCurrentState()[3][3]);
		assertEquals(java.util.Arrays.asList("2,3", "3,2", "4,5", "5,4"), spots(b, B));
		assertFalse(b.isMoveAllowed(new Point(3, 3))); // taken
		assertFalse(b.isMoveAllowed(new Point(0, 0))); // turns nothing
		assertFalse(b.isMoveAllowed(new Point(8, 2))); // tap on the right edge
		assertFalse(b.isMoveAllowed(new Point(2, 8))); // tap on the top edge
		assertNull(b.enterMove("Ann", new Point(3, 2)));
		assertEquals(4, count(b, B));
		assertEquals(1, count(b, W));
		assertTrue(b.isPlayer1sturn()); // the controller flips the turn
		b.setPlayer1sturn(false);
		assertTrue(b.isMoveAllowed(new Point(2, 2)));
		assertFalse(b.isMoveAllowed(new Point(3, 1)));

		// white plays (4,4): a black line in each direction closed by a white disc, two long to the
		// right
		b = emptyBoard();
		ReversiTileKind[][] s = b.getCurrentState();
		int[][] d = { { 1, 0 }, { 1, 1 }, { 0, 1 }, { -1, 1 }, { -1, 0 }, { -1, -1 }, { 0, -1 }, { 1, -1 } };
		for (int[] e : d) {
			s[4 + e[0]][4 + e[1]] = B;
			s[4 + 2 * e[0]][4 + 2 * e[1]] = W;
		}
		s[6][4] = B;
		s[7][4] = W;
		b.setPlayer1sturn(false);
		assertEquals(W, b.enterMove("Bob", new Point(4, 4))); // wiped out
		assertEquals(0, count(b, B));
		assertEquals(18, count(b, W));

		// lines to the top edge or up to a gap are not closed: they stay
		b = emptyBoard();
		s = b.getCurrentState();
		for (int y = 1; y < 8; y++)
			s[0][y] = B;
		s[1][0] = B;
		s[2][0] = B;
		s[3][0] = W;
		s[1][1] = B;
		b.enterMove("Bob", new Point(0, 0));
		assertEquals(W, s[2][0]);
		assertEquals(8, count(b, B));
	}

	@Test
	public void passThenEndWithMoreDiscsWinning() {
		ReversiBoard b = emptyBoard();
		ReversiTileKind[][] s = b.getCurrentState();
		s[0][0] = B;
		s[1][0] = W;
		s[0][7] = B;
		s[1][7] = W;
		for (int x = 5; x < 8; x++)
			for (int y = 5; y < 8; y++)
				s[x][y] = W;
		assertNull(b.enterMove("Ann", new Point(2, 0)));
		// white can't answer: as the controller asks, the turn stays with black
		assertEquals(W, b.getOtherPlayerTileKind());
		assertFalse(b.userCanMove(b.getOtherPlayerTileKind()));
		assertTrue(b.isMoveAllowed(new Point(2, 7)));
		// neither side can move now: white has more discs though black moved last
		assertEquals(W, b.enterMove("Ann", new Point(2, 7)));
		assertFalse(b.userCanMove(B));

		s[2][7] = N;
		s[1][7] = W;
		s[5][5] = s[6][5] = s[7][5] = N; // 6:6 gives a draw
		assertEquals(N, b.enterMove("Ann", new Point(2, 7)));
	}
}
