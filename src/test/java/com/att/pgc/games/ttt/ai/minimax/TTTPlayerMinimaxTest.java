/*
 * Searches every line of play to check that the minimax player, moving second as 'x', never lets
 * the circle win. circleCanWin tries each free cell for 'o', asks a fresh player for its answer on
 * the resulting string, and recurses until a circle win, an 'x' win or a full board. The test also
 * checks that move returns {-1, -1} on a full or already won board.
 */
package com.att.pgc.games.ttt.ai.minimax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Intelligent Bob ('x', moving second) against every line of play of the circle. */
public class TTTPlayerMinimaxTest {

	private static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 }, { 1, 4, 7 },
			{ 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };

	private static boolean won(char[] b, char sign) {
		for (int[] l : LINES)
			if (b[l[0]] == sign && b[l[1]] == sign && b[l[2]] == sign)
				return true;
		return false;
	}

	/** Tries every circle move; Bob answers each; answers whether the circle ever wins. */
	private static boolean circleCanWin(char[] b) {
		for (int i = 0; i < 9; i++) {
			if (b[i] != ' ')
				continue;
			char[] next = b.clone();
			next[i] = 'o';
			if (won(next, 'o'))
				return true;
			// A board filled by the circle's move without a circle win is a draw.
			if (new String(next).indexOf(' ') < 0)
				continue;
			TTTPlayerMinimax bob = new TTTPlayerMinimax('x');
			bob.setCells(new String(next));
			int[] m = bob.move();
			// move answers row and column; row * 3 + column gives the string index, so {1, 2}
			// becomes 5.
			next[m[0] * 3 + m[1]] = 'x';
			if (!won(next, 'x') && circleCanWin(next))
				return true;
		}
		return false;
	}

	@Test
	public void neverLosesAndHasNoMoveOnAFullOrWonBoard() {
		assertFalse(circleCanWin("         ".toCharArray()));

		TTTPlayerMinimax bob = new TTTPlayerMinimax('x');
		bob.setCells("oxooxxxoo");
		assertArrayEquals(new int[] { -1, -1 }, bob.move());
		bob.setCells("ooo xx   ");
		assertArrayEquals(new int[] { -1, -1 }, bob.move());
	}
}
