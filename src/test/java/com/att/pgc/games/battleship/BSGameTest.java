package com.att.pgc.games.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.att.pgc.GameDriver;
import com.att.pgc.activities.gameactivities.bs.GameBSActivity;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.battleship.game.BSWorldRenderer;
import com.att.pgc.games.battleship.game.BoatSetOnBoard;
import com.att.pgc.games.battleship.logic.BSBoard;
import com.att.pgc.games.battleship.logic.BSBoatChar;
import com.att.pgc.games.battleship.logic.BSGameInfo;
import com.att.pgc.games.battleship.logic.BSGameState;
import com.att.pgc.games.battleship.logic.BSPlayerBoard;
import com.att.pgc.games.battleship.logic.BSStrings;
import com.att.pgc.objects.PGCGameResult;

/** Battleship against the AI on its game view, started as GameBSInitActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class BSGameTest {

	private GameDriver<GameBSActivity> game;

	/** One boat of size 1 and one of size 2. */
	private void start() {
		start(new int[] { 1, 1, 0, 0, 0 });
	}

	/** fleet[i]: the number of boats of size i + 1. */
	private void start(int[] fleet) {
		BSGameInfo info = new BSGameInfo(true, "Ann", "", "", "Ann", "Random Tom", GameMode.VSAI, fleet);
		game = new GameDriver<>(GameBSActivity.class, "BSGAMEINFO", info, BSStrings.neededStrings());
	}

	private BSBoard board() {
		return game.board();
	}

	private List<BoatSetOnBoard> boatsOnBoard() {
		BSWorldRenderer renderer = GameDriver.read(GameDriver.read(GameDriver.read(game.activity, "core"), "gs"),
				"renderer");
		return renderer.getBoatsOnBoard();
	}

	/** Taps the cell in column c, row r (from the top) of the board drawn from (1, 6) to (11, 16). */
	private void cell(int c, int r) {
		game.tap(1.5f + c, 15.5f - r);
	}

	/** Places the small boat in column 2 and the long one upright in column 6, and is ready. */
	private void placeFleet() {
		game.tap(11.3f, 5.5f); // the boat of size 1 into the spinner
		cell(2, 2);
		game.tap(10.1f, 5f); // the boat of size 2
		cell(6, 5);
		assertEquals(2, boatsOnBoard().size());
		game.tap(2.8f, 2.4f); // ready
		assertTrue(game.waitFor(() -> board().getGameState() == BSGameState.GAMEONGOING, 5000));
	}

	@Test
	public void placingRotatingRefusingAndTakingBack() {
		start();
		game.controller.pause(); // paused: no boat is taken or set
		game.tap(10.1f, 5f);
		cell(4, 4);
		assertEquals(0, boatsOnBoard().size());
		game.controller.resume();
		game.tap(10.1f, 5f); // size 2 into the spinner
		game.tap(4.5f, 4.5f); // rotate
		cell(4, 4);
		assertEquals(1, boatsOnBoard().size());
		game.tap(11.3f, 5.5f); // size 1: a cell touching the long boat is refused
		cell(4, 5);
		cell(6, 4);
		assertEquals(1, boatsOnBoard().size());
		cell(4, 4); // tapping a set boat takes it back, and the spinner's boat too
		assertEquals(0, boatsOnBoard().size());
		game.tap(2.8f, 2.4f); // not ready while boats are left
		assertEquals(BSGameState.SETTINGSHIPS, board().getGameState());
		placeFleet();
		assertNotNull(board().getEnemyBoard());
	}

	@Test
	public void aMissPassesTheTurnAHitShootsAgainAndSinkingAllWins() {
		start();
		placeFleet();
		char[][] enemy = board().getPlayer2board().getBoard();
		int miss = -1;
		for (int i = 0; i < 100 && miss < 0; i++)
			if (enemy[i / 10][i % 10] == BSBoatChar.EMPTY.c())
				miss = i;
		fire(miss % 10, miss / 10);
		assertEquals(BSBoatChar.BOATMISS.c(), enemy[miss / 10][miss % 10]);
		assertTrue(game.waitFor(() -> !board().isMyTurn(), 6000));
		assertTrue(game.waitFor(() -> board().isMyTurn(), 15000));

		for (int i = 0; i < 100; i++) {
			if (BSBoatChar.isNonHitBoat(enemy[i / 10][i % 10])) {
				fire(i % 10, i / 10);
				assertEquals(BSBoatChar.BOATHIT.c(), enemy[i / 10][i % 10]);
				assertTrue(board().isMyTurn());
			}
		}
		PGCGameResult result = game.result(10000);
		assertEquals(GameEnding.PLAYER1_WON, result.getGe());
		assertTrue(result.isWon());
		game.frames(3); // the ended screen's frames until the activity goes draw nothing
	}

	@Test
	public void theAiSinkingABoatByItsMiddleKeepsBothEndsHit() {
		start(new int[] { 0, 0, 1, 0, 0 });
		game.tap(8.9f, 4.5f); // the boat of size 3, upright
		cell(6, 5);
		game.tap(2.8f, 2.4f); // ready
		assertTrue(game.waitFor(() -> board().getGameState() == BSGameState.GAMEONGOING, 5000));
		// The AI has hit both ends of Ann's boat and shot at every other cell but the middle one.
		char[][] own = board().getPlayer1board().getBoard();
		char[][] seen = GameDriver.<BSPlayerBoard> read(GameDriver.read(game.activity, "ai"), "playerBoard").getBoard();
		int top = 99;
		while (!BSBoatChar.isNonHitBoat(own[top / 10][top % 10]))
			top--;
		top -= 20;
		for (int i = 0; i < 100; i++)
			if (i != top + 10)
				seen[i / 10][i % 10] = i == top || i == top + 20 ? BSBoatChar.BOATHIT.c() : BSBoatChar.BOATMISS.c();
		own[top / 10][top % 10] = own[top / 10 + 2][top % 10] = BSBoatChar.BOATHIT.c();

		char[][] enemy = board().getPlayer2board().getBoard();
		int miss = 0;
		while (enemy[miss / 10][miss % 10] != BSBoatChar.EMPTY.c())
			miss++;
		fire(miss % 10, miss / 10); // Ann misses, the AI sinks the boat
		assertEquals(GameEnding.PLAYER2_WON, game.result(15000).getGe());
		for (int r = 0; r < 3; r++)
			assertEquals(BSBoatChar.BOATHIT.c(), seen[top / 10 + r][top % 10]);
	}

	/** Taps a cell twice (select, fire) and waits for the rocket and the shot's result. */
	private void fire(int c, int r) {
		cell(c, r);
		cell(c, r);
		assertTrue(board().isBlocked());
		assertTrue(game.waitFor(
				() -> board().getWinString() != null || !board().isBlocked() || !board().isMyTurn(), 8000));
	}
}
