package com.att.pgc.games.checkers;

import static org.junit.Assert.*;

import android.graphics.Point;

import com.att.pgc.GameDriver;
import com.att.pgc.activities.gameactivities.checkers.GameCheckersActivity;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.checkers.ai.CheckersAI;
import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.att.pgc.games.checkers.logic.CheckersGameInfo;
import com.att.pgc.games.checkers.logic.CheckersStrings;
import com.att.pgc.games.checkers.logic.temp.S_CheckersMove;
import com.att.pgc.objects.PGCGameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GameCheckersActivity as GameCheckersInitActivity starts it. Fields are (row, col): the row along
 * the screen's x, the col up its y; red starts at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckersGameTest {

	private GameDriver<GameCheckersActivity> d;
	private CheckersBoard b;

	private void start(String name2, GameMode mode) {
		d = new GameDriver<>(GameCheckersActivity.class, "CHECKERSINFO",
				new CheckersGameInfo(true, "Ann", "", "", "Ann", name2, mode), CheckersStrings.neededStrings());
		b = d.board();
	}

	private void tap(int row, int col) {
		d.tap(1.6f + 1.25f * row, 4.6f + 1.25f * col);
	}

	/** Random Tom's turn, each step after his timer; the steps given are played instead of random ones. */
	private void black(int[]... steps) {
		int i = 0;
		while (!b.isPlayer1sturn() && b.getWinString() == null) {
			if (i < steps.length)
				CheckersAI.betterMove = new S_CheckersMove(steps[i][0], steps[i][1], steps[i][2], steps[i++][3]);
			final String before = b.boardToString();
			d.timers(); // Random Tom's 4 s
			assertTrue(d.waitFor(() -> !before.equals(b.boardToString()), 3000));
		}
	}

	/** Plays turns "rc,rc[,rc...]" (the piece, then each square it goes to) by taps. */
	private void play(String turns) {
		for (String turn : turns.split(" "))
			for (String f : turn.split(","))
				tap(f.charAt(0) - '0', f.charAt(1) - '0');
	}

	/** Plays taps that must move nothing. */
	private void unchanged(String turns) {
		String s = b.boardToString();
		play(turns);
		assertEquals(s, b.boardToString());
	}

	@Test
	public void againstRandomTom() {
		long t = System.currentTimeMillis();
		start("Random Tom", GameMode.VSAI);
		d.waitFor(() -> false, 1000); // Ann thinks for a second
		String s = b.boardToString();
		tap(2, 2);
		assertEquals(new Point(2, 2), b.getSelected());
		tap(2, 4);
		tap(1, 1);
		tap(4, 4);
		assertEquals(s, b.boardToString()); // not legal: nothing moved
		tap(2, 2);
		tap(3, 3);
		assertEquals(0, b.getCurrentBoard()[2][2]);
		assertEquals(1, b.getCurrentBoard()[3][3]);
		s = b.boardToString();
		black();
		int changed = 0; // one black man stepped
		for (int i = 0; i < 64; i++)
			if (s.charAt(i) != b.boardToString().charAt(i))
				changed += s.charAt(i) + b.boardToString().charAt(i) == '0' + '3' ? 1 : 9;
		assertEquals(2, changed);
		for (int n = 0; b.getWinString() == null; n++) {
			assertTrue(n < 1000);
			S_CheckersMove m = b.getLegalMoves()[0];
			tap(m.getFromRow(), m.getFromCol());
			tap(m.getToRow(), m.getToCol());
			black();
		}
		PGCGameResult r = d.result(3000);
		assertEquals(r.isWon() ? GameEnding.PLAYER1_WON : GameEnding.PLAYER2_WON, r.getGe());
		assertTrue(r.getSeconds() >= 1 && r.getSeconds() <= (System.currentTimeMillis() - t) / 1000);
	}

	@Test
	public void jumps() {
		start("Random Tom", GameMode.VSAI);
		play("22,33");
		black(new int[] {5, 5, 4, 4});
		assertEquals("Ann: you must jump.", b.getMessage());
		unchanged("02,13");
		play("33,55");
		assertEquals(0, b.getCurrentBoard()[4][4]);
		black(new int[] {4, 6, 6, 4});
		play("62,73");
		black(new int[] {3, 7, 4, 6});
		play("73,55");
		assertEquals("Ann: you must go on jumping.", b.getMessage());
		unchanged("02,13");
		play("37");
		assertEquals(2, b.getCurrentBoard()[3][7]); // crowned
		black(new int[] {1, 5, 2, 4});
		play("37,15,33"); // the king goes down
		black(new int[] {5, 7, 4, 6});
		play("02,13");
		black(new int[] {3, 5, 4, 4});
		play("33,55,37"); // and up
		assertEquals(2, b.getCurrentBoard()[3][7]);
		assertEquals(0, b.getCurrentBoard()[3][3] + b.getCurrentBoard()[4][4] + b.getCurrentBoard()[4][6]);
		black(new int[] {1, 7, 2, 6});
		play("37,15");
		black(new int[] {0, 6, 2, 4}, new int[] {2, 4, 0, 2}); // Random Tom goes on jumping too
		assertEquals(3, b.getCurrentBoard()[0][2]);
		assertEquals(0, b.getCurrentBoard()[1][5] + b.getCurrentBoard()[1][3]);
		assertTrue(b.isPlayer1sturn());
	}

	@Test
	public void onOneScreen() {
		start("Bob", GameMode.SAMESCREEN);
		Object renderer = d.renderer();
		d.controller.pause();
		unchanged("62,73"); // paused: the board takes no tap
		d.controller.resume();
		play("62,73");
		unchanged("02,13"); // red again
		play("15,24");
		unchanged("73,62"); // men don't step back
		play("71,62");
		unchanged("24,15");
		play("26,15 73,64 75,53,71 42,33 24,42 51,33 35,24 60,51 24,42,60 22,33 15,04"
				+ " 40,51 60,42,24 11,22 55,44 22,33 44,22,40 00,11 04,13 20,31 40,22,00");
		assertEquals(1, b.getCurrentBoard()[0][2]); // red's last man is blocked: black has won
		PGCGameResult r = d.result(3000);
		assertEquals(GameEnding.PLAYER2_WON, r.getGe());
		assertFalse(r.isWon());
		assertTrue(GameDriver.fontsReleased(renderer)); // the ended screen's fonts
	}
}
