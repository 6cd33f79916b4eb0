/*
 * Plays Connect Four by taps on the game view through GameDriver, started with a C4GameInfo under
 * "C4GAMEINFO" against the AI or on one screen. rows() snapshots the board as strings with a space
 * for each empty cell, and stones() counts the filled cells. drop() taps a column's field twice
 * and advances frames until that count grows, so later checks see the landed stone. The tests
 * cover a bottom-row and a column win, a pause that blocks drops, a full board ending in a draw,
 * and aborts by close and by back.
 */
package com.att.pgc.games.connect4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.att.pgc.GameDriver;
import com.att.pgc.activities.gameactivities.c4.GameC4Activity;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.connect4.logic.C4Board;
import com.att.pgc.games.connect4.logic.C4GameInfo;
import com.att.pgc.games.connect4.logic.C4Strings;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;

/** Connect Four played on its game view, started as GameC4InitActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class C4GameTest {

	private GameDriver<GameC4Activity> game;

	private void start(GameMode mode) {
		String second = mode == GameMode.VSAI ? "Stupid Jim" : "Player 2";
		C4GameInfo info = new C4GameInfo(true, "Ann", "", "", "Ann", second, mode);
		game = new GameDriver<>(GameC4Activity.class, "C4GAMEINFO", info, C4Strings.neededStrings());
	}

	private String[] rows() {
		// The array is copied, so a kept snapshot such as full can be compared with later rows.
		return game.<C4Board> board().getBoard().clone();
	}

	private int stones() {
		return String.join("", rows()).replace(" ", "").length();
	}

	/** Taps the field above column c twice (select, drop) and lets the stone land. */
	private void drop(int c) {
		// Column 3 gives 1.65 + 3.75 + 0.6 = 6.0, a point inside that 1.25-wide column.
		float x = 1.65f + 1.25f * c + 0.6f;
		int before = stones();
		game.tap(x, 14.6f);
		game.tap(x, 14.6f);
		// When no stone lands, as while paused or on a full column, the loop gives up after 300
		// frames instead of failing.
		for (int frame = 0; frame < 300 && stones() == before; frame++)
			game.frames(1);
	}

	@Test
	public void againstTheAiThreeInTheBottomRowWin() {
		start(GameMode.VSAI);
		for (int c : new int[] { 3, 2, 4 }) {
			int before = stones();
			drop(c);
			// Row 5 is the bottom row, and Ann's stones show as 'r'.
			assertEquals('r', rows()[5].charAt(c));
			assertTrue(game.waitFor(() -> stones() == before + 2, 5000));
		}
		// With red on columns 2 to 4, either column 1 or 5 makes four, so the open end is taken.
		drop(rows()[5].charAt(1) == ' ' ? 1 : 5);
		PGCGameResult result = game.result(8000);
		assertEquals(GameEnding.PLAYER1_WON, result.getGe());
		assertTrue(result.isWon());
	}

	@Test
	public void onOneScreenFourInAColumnWin() {
		start(GameMode.SAMESCREEN);
		for (int c : new int[] { 0, 1, 0, 1, 0, 1 })
			drop(c);
		// After alternating columns 0 and 1, row 3 holds each column's third stone, and the next
		// drop gives red four in column 0.
		assertEquals("ry     ", rows()[3]);
		drop(0);
		assertEquals(GameEnding.PLAYER1_WON, game.result(8000).getGe());
	}

	@Test
	public void whilePausedAColumnTakesNoStone() {
		start(GameMode.SAMESCREEN);
		game.tap(10.4f, 19f); // the pause button
		drop(0);
		game.tap(10.5f, 16f); // continue
		drop(1);
		assertEquals(" r     ", rows()[5]);
	}

	@Test
	public void aFullBoardIsADrawAndAFullColumnTakesNothing() {
		start(GameMode.SAMESCREEN);
		String moves = "000000111111422222233333344444555556666665";
		for (int i = 0; i < moves.length(); i++) {
			drop(moves.charAt(i) - '0');
			// At i == 5 column 0 holds six stones and is full, so another drop there must change
			// nothing.
			if (i == 5) {
				String[] full = rows();
				drop(0);
				assertArrayEquals(full, rows());
			}
		}
		assertEquals(GameEnding.DRAW, game.result(8000).getGe());
	}

	/** Either way the screen's fonts release their textures. */
	@Test
	public void closeAndBackAbort() {
		start(GameMode.SAMESCREEN);
		Object renderer = game.renderer();
		// The half-cell offset taps inside the close button.
		game.tap(PGCRenderer.CLOSE_POSITION.x + 0.5f, PGCRenderer.CLOSE_POSITION.y + 0.5f);
		assertEquals(GameEnding.ABORT, game.result(2000).getGe());
		assertTrue(GameDriver.fontsReleased(renderer));

		start(GameMode.VSAI);
		renderer = game.renderer();
		assertEquals(GameEnding.ABORT, game.back().getGe());
		assertTrue(GameDriver.fontsReleased(renderer));
	}
}
