/*
 * Plays Nine Men's Morris on one screen through GameDriver by tapping points of a 7x7 grid and
 * checking NMMBoard state. start runs before every test and caches the board. play taps each point
 * and then settles the engine through the board's mainController field, so each tap and each
 * assertion sees the state left by the previous tap. Black, Alex, places first, and white, Robin,
 * is player 2.
 */
package com.att.pgc.activities.gameactivities.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.att.pgc.GameDriver;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.nmm.EngineWait;
import com.att.pgc.games.nmm.controller.GameState;
import com.att.pgc.games.nmm.interfaces.Token;
import com.att.pgc.games.nmm.logic.NMMBoard;
import com.att.pgc.games.nmm.logic.NMMGameInfo;
import com.att.pgc.games.nmm.logic.NMMStrings;
import com.att.pgc.objects.PGCGameResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One screen, two players: black (Alex, this side) and white (Robin) tap points on the game view. */
@RunWith(RobolectricTestRunner.class)
public class GameNMMActivityTest {

	private GameDriver<GameNMMActivity> game;
	private NMMBoard board;

	@Before
	public void start() throws Exception {
		game = new GameDriver<GameNMMActivity>(GameNMMActivity.class, "NMMGAMEINFO",
				new NMMGameInfo(true, "Alex", "", "", "Alex", "Robin", GameMode.SAMESCREEN), NMMStrings.neededStrings());
		board = game.board();
	}

	/** Taps points "xy" of the 7x7 grid (y counted up), each in the middle of its cell. */
	private void play(String taps) throws Exception {
		for (String t : taps.split(" ")) {
			// The digits are x and y on the grid; with cells 1.25 wide and a 0.625 half-cell
			// offset, "03" lands at (2.125, 9.875).
			game.tap(2.125f + 1.25f * (t.charAt(0) - '0'), 6.125f + 1.25f * (t.charAt(1) - '0'));
			// Settling after every tap keeps the next tap from arriving while the controller is
			// still handling the previous one.
			EngineWait.settle(GameDriver.read(board, "mainController"));
		}
	}

	private Token at(int x, int y) throws Exception {
		return board.getGamefield().getFieldStatus(x, y);
	}

	@Test
	public void blackThenWhitePlaceOnFreePoints() throws Exception {
		assertTrue(board.isMyTurn()); // Alex, player 1 and black, begins
		// Point 10 is not a point on the grid and 00 is taken by then, so only the first tap
		// places a stone.
		play("00 10 00");
		assertEquals(Token.BLACK, at(0, 0));
		assertEquals("Robin", board.getCurrentPlayerName());
		play("30");
		assertEquals(Token.WHITE, at(3, 0));
		// Robin has placed one of her nine stones and has 8 left to place.
		assertEquals(8, board.getCurrentPlayer().getNumberOfStonesLeftToPlace());
	}

	@Test
	public void aMillTakesAStone() throws Exception {
		// Black's stones on 00, 30 and 60 close a mill along the bottom row, so Black must take a
		// stone next.
		play("00 11 30 13 60");
		assertEquals(GameState.TAKE, board.getCurrentState());
		play("11");
		assertEquals(Token.EMPTY, at(1, 1));
		assertEquals(1, board.getWhiteStonesDead());
	}

	@Test
	public void stonesMoveThenFlyAndTwoLose() throws Exception {
		play("11 00 51 03 22 06 11 42 30 24 60 51 44 63 15 66 22 55 36 42 13 53 13 31");
		// Not a neighbour: the same player moves again.
		assertEquals(Token.EMPTY, at(3, 1));
		play("13 23");
		assertEquals(Token.BLACK, at(2, 3));
		play("30 31 23 13 31 30 55 13 23 30 31 23 13 31 30 15 13 51");
		assertEquals(Token.BLACK, at(5, 1));
		// The pause makes the game last at least one second, which the getSeconds check relies on.
		Thread.sleep(1000);
		play("30 31 51 13 31 30 24");
		PGCGameResult res = game.result(8000);
		assertEquals(PGCGame.NineMensMorris.getNo(), res.getGame());
		// Black is reduced to two stones, so white, player 2, wins.
		assertEquals(GameEnding.PLAYER2_WON, res.getGe());
		assertEquals(false, res.isWon());
		assertTrue(res.getSeconds() >= 1);
	}

	@Test
	public void fiftyMovesWithoutAMillEndInADraw() throws Exception {
		// The renderer is fetched while the game runs so that its fonts can be checked after the
		// game ends.
		Object renderer = game.renderer();
		// There are 18 placements, then 12 repeats of 4 moves plus the move 23-24, making 49 moves
		// without a mill; the tap on 15 selects a stone and the tap on 35 makes the 50th move.
		play("34 03 11 13 66 15 53 31 23 60 36 51 00 30 32 06 63 22 " + "23 24 15 35 24 23 35 15 ".repeat(12) + "23 24 15");
		assertEquals(GameState.MOVE, board.getCurrentState());
		play("35");
		PGCGameResult res = game.result(8000);
		assertEquals(GameEnding.DRAW, res.getGe());
		assertEquals(false, res.isWon());
		assertTrue(GameDriver.fontsReleased(renderer)); // the ended screen's fonts
		game.frames(3); // and its frames until the activity goes draw nothing
	}
}
