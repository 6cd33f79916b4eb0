package com.att.pgc.activities.gameactivities.reversi;

import static org.junit.Assert.*;

import android.graphics.Point;

import com.att.pgc.GameDriver;
import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.reversi.ai.ReversiAILevel;
import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.att.pgc.games.reversi.logic.ReversiBoardTest;
import com.att.pgc.games.reversi.logic.ReversiGameInfo;
import com.att.pgc.games.reversi.logic.ReversiMove;
import com.att.pgc.games.reversi.logic.ReversiStrings;
import com.att.pgc.games.reversi.logic.ReversiTileKind;
import com.att.pgc.objects.PGCGameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reversi as its init screen starts it: taps on the board, the AI's timer, the result. */
@RunWith(RobolectricTestRunner.class)
public class GameReversiActivityTest {
	GameDriver<GameReversiActivity> g;
	ReversiBoard board;

	void start(GameMode mode, ReversiAILevel lvl, String name2) {
		ReversiGameInfo info = new ReversiGameInfo(true, "Robin", "", "", "Robin", name2, mode, lvl);
		g = new GameDriver<GameReversiActivity>(GameReversiActivity.class, "REVERSIGAMEINFO", info,
				ReversiStrings.neededStrings());
		board = g.board();
	}

	/** Taps the middle of cell (x, y): the board lies at (1,5), 1.25 a cell. */
	void tap(int x, int y) {
		g.tap(1.6f + 1.25f * x, 5.6f + 1.25f * y);
	}

	int discs(ReversiTileKind k) {
		return ReversiBoardTest.count(board, k);
	}

	String error() {
		ErrorMessage e = GameDriver.read(
				GameDriver.read(GameDriver.read(GameDriver.read(g.activity, "core"), "gs"), "renderer"), "errorMessage");
		return e == null ? null : e.getText();
	}

	@Test
	public void againstTheAiEveryMoveIsAnsweredAndTheGameEnds() {
		// level 1: each answer is a legal move of white that turns discs
		start(GameMode.VSAI, ReversiAILevel.RANDOM, "Rita");
		for (int i = 0; i < 3; i++) {
			ReversiMove m = board.getAllFreeSpots(ReversiTileKind.black).get(0);
			tap(m.getX(), m.getY());
			final ReversiBoard before = board.cloneThisBoard();
			final int white = discs(ReversiTileKind.white);
			g.timers(); // no search at level 1: the random move is ready
			assertTrue(g.waitFor(() -> discs(ReversiTileKind.nil) < ReversiBoardTest.count(before, ReversiTileKind.nil), 4000));
			int answered = 0;
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 8; y++)
					if (before.getCurrentState()[x][y] == ReversiTileKind.nil
							&& board.getCurrentState()[x][y] != ReversiTileKind.nil) {
						assertTrue(before.isMoveAllowed(new Point(x, y)));
						answered++;
					}
			assertEquals(1, answered);
			assertTrue(discs(ReversiTileKind.white) >= white + 2);
		}

		// level 5 searches; this line loses every disc of black in five answers
		start(GameMode.VSAI, ReversiAILevel.LEVEL5, "Max");
		for (String c : "23 54 32 53 52".split(" ")) {
			final int empty = discs(ReversiTileKind.nil);
			tap(c.charAt(0) - '0', c.charAt(1) - '0');
			assertTrue(c, g.waitFor(() -> discs(ReversiTileKind.nil) == empty - 2, 8000));
		}
		PGCGameResult r = g.result(15000);
		assertEquals(GameEnding.PLAYER2_WON, r.getGe());
		assertFalse(r.isWon());
		assertTrue(r.getSeconds() >= 20);
		assertEquals(7, r.getGame());
	}

	@Test
	public void onOneScreenTheTwoAlternateAndAnIllegalCellIsRefused() {
		start(GameMode.SAMESCREEN, null, "Kim");
		tap(0, 0); // turns nothing
		assertEquals(PGCStrings.get(R.string.reversiNotAllowed), error());
		tap(2, 3);
		assertEquals(4, discs(ReversiTileKind.black));
		tap(4, 5); // black's cell, but white is to move
		assertEquals(4, discs(ReversiTileKind.black));
		tap(2, 2);
		assertEquals(3, discs(ReversiTileKind.black));
		assertTrue(board.isPlayer1sturn());
	}

	@Test
	public void aSideThatCantMoveIsSkippedAndTheMoreDiscsWin() {
		start(GameMode.SAMESCREEN, null, "Kim");
		// a whole game in which white passes twice; white moves last, black has 45 discs
		for (String c : ("45 53 62 35 26 63 23 13 52 17 64 73 25 75 74 56 55 66 12 51 41 36 03 61 76 46 72 14 47 "
				+ "30 67 57 42 15 22 11 50 60 37 27 21 01 70 32 07 71 31 54 40 20 02 04 77 24 00 10 65 16 05 06").split(" "))
			tap(c.charAt(0) - '0', c.charAt(1) - '0');
		assertEquals(45, discs(ReversiTileKind.black));
		PGCGameResult r = g.result(15000);
		assertEquals(GameEnding.PLAYER1_WON, r.getGe());
		assertTrue(r.isWon());
	}
}
