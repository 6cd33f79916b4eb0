/*
 * Drives whole TicTacToe games through the game activity's touch input, then checks the board
 * string and the final result. Each test first calls start, which replaces game with a fresh
 * GameDriver for the chosen mode and AI; tap, cells and playAgainstAi all read that field, so
 * start must come first. The board reads back as nine characters: 'o' for the circle, 'x' for the
 * other side and a space for a free cell. Against the AI, playAgainstAi alternates one human tap
 * with a wait for the AI's answer until someone wins or the activity closes.
 */
package com.att.pgc.games.ttt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.att.pgc.GameDriver;
import com.att.pgc.activities.gameactivities.ttt.GameTTTActivity;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.ttt.ai.TTTAIEnum;
import com.att.pgc.games.ttt.logic.TTTBoard;
import com.att.pgc.games.ttt.logic.TTTGameInfo;
import com.att.pgc.games.ttt.logic.TTTStrings;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;

/** TicTacToe played on its game view, started as GameTTTInitActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class TTTGameTest {

	/**
	 * Set only by start; every helper below needs it.
	 */
	private GameDriver<GameTTTActivity> game;

	private void start(GameMode mode, TTTAIEnum ai) {
		// The second player is called Simple Joe for any AI kind, and Player 2 for two people on
		// one screen.
		String second = mode == GameMode.VSAI ? "Simple Joe" : "Player 2";
		TTTGameInfo info = new TTTGameInfo(true, "Ann", "", "", "Ann", second, mode, ai);
		game = new GameDriver<>(GameTTTActivity.class, "TTTGAMEINFO", info, TTTStrings.neededStrings());
	}

	private String cells() {
		return game.<TTTBoard> board().getCurrentState();
	}

	/** Taps cell i (0 top left, 8 bottom right) of the board drawn at (1, 4), 3.325 a cell. */
	private void tap(int i) {
		// Column i % 3 sets x and row i / 3 sets y; the 2 - row flips y, so row 0 is drawn
		// highest. For i = 5: x = 1 + 3.325 * 2.5 = 9.3125 and y = 4 + 3.325 * 1.5 = 8.9875.
		game.tap(1 + 3.325f * (i % 3 + 0.5f), 4 + 3.325f * (2 - i / 3 + 0.5f));
	}

	/** The human (circle) takes each free cell of the list in turn; the AI answers each move. */
	private PGCGameResult playAgainstAi(int... preference) {
		// Runs until the board has a win string or the activity is closing.
		while (!game.activity.isFinishing() && game.<TTTBoard> board().getWinString() == null) {
			// Takes the first free cell in preference order; if none is free, this round makes no
			// move.
			for (int i : preference) {
				if (cells().charAt(i) == ' ') {
					tap(i);
					// Confirms the tap hit the intended cell and the circle owned the turn.
					assertEquals('o', cells().charAt(i));
					break;
				}
			}
			// Snapshot after the human's move: the wait ends when the AI changes the board or a
			// winner appears, within 6 seconds.
			final String after = cells();
			game.waitFor(() -> !cells().equals(after) || game.<TTTBoard> board().getWinString() != null, 6000);
		}
		return game.result(8000);
	}

	@Test
	public void simpleJoeLosesToAFork() {
		start(GameMode.VSAI, TTTAIEnum.SIMPLE);
		PGCGameResult result = playAgainstAi(4, 8, 2, 6, 0, 1, 3, 5, 7);
		// Circles on 2, 4, 6 and 8 mean the 2-4-6 diagonal won, while x blocked only at 0, 1 and
		// 5.
		assertEquals("xxo oxo o", cells());
		assertEquals(GameEnding.PLAYER1_WON, result.getGe());
		assertTrue(result.isWon());
	}

	@Test
	public void intelligentBobAnswersTheForkAndWins() {
		start(GameMode.VSAI, TTTAIEnum.MINIMAX);
		PGCGameResult result = playAgainstAi(4, 8, 2, 6, 0, 1, 3, 5, 7);
		assertEquals(GameEnding.PLAYER2_WON, result.getGe());
		assertFalse(result.isWon());
	}

	@Test
	public void twoPeopleOnOneScreenAlternateToAWin() {
		start(GameMode.SAMESCREEN, null);
		tap(0);
		tap(0); // occupied: nothing changes, circle still to move
		assertEquals("o        ", cells());
		tap(3);
		tap(1);
		tap(4);
		assertEquals("oo xx    ", cells());
		// o holds 0 and 1, so 2 completes the top row.
		tap(2);
		PGCGameResult result = game.result(8000);
		assertEquals(GameEnding.PLAYER1_WON, result.getGe());
	}

	@Test
	public void aFullBoardIsADraw() {
		start(GameMode.SAMESCREEN, null);
		// Taps alternate o and x, so o gets 0, 2, 3, 7 and 8 and x gets 1, 4, 5 and 6. Neither
		// side has a line of three.
		for (int i : new int[] { 0, 1, 2, 4, 3, 5, 7, 6, 8 })
			tap(i);
		assertEquals("oxooxxxoo", cells());
		assertEquals(GameEnding.DRAW, game.result(8000).getGe());
	}

	@Test
	public void aTapWhilePausedMovesNothing() {
		start(GameMode.SAMESCREEN, null);
		// While paused, a tap must leave the board unchanged; after resume, the same tap counts.
		game.controller.pause();
		tap(4);
		assertEquals("         ", cells());
		game.controller.resume();
		tap(4);
		assertEquals("    o    ", cells());
	}

	@Test
	public void closeAborts() {
		start(GameMode.SAMESCREEN, null);
		// Taps half a unit inside the close control's position, which ends the game as ABORT.
		game.tap(PGCRenderer.CLOSE_POSITION.x + 0.5f, PGCRenderer.CLOSE_POSITION.y + 0.5f);
		assertEquals(GameEnding.ABORT, game.result(2000).getGe());
	}
}
