/*
 * Plays Nine Men's Morris rules straight through MainController. Each two-digit tap becomes a
 * touch event, and EngineWait.settle then waits until the engine's buffers are empty and its
 * threads wait. This is needed because the engine drops taps that arrive while it pauses after a
 * move. The flags the controller reports through its callback are collected in changes. The tests
 * check which stones a mill may take and the dead counts, and that a player left without a move
 * loses.
 */
package com.att.pgc.games.nmm.controller;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.att.pgc.games.nmm.EngineWait;
import com.att.pgc.games.nmm.NMMTouchEvent;
import com.att.pgc.games.nmm.interfaces.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules, played by taps on points ("xy", y counted up) through MainController as NMMBoard uses it. */
@RunWith(RobolectricTestRunner.class)
public class MainControllerTest {

	/** 18 stones placed without a mill; black moves next. */
	private static final String PLACED = "34 03 11 13 66 15 53 31 23 60 36 51 00 30 32 06 63 22";

	private final List<Boolean> changes = new ArrayList<Boolean>();
	private MainController mc;

	private void start() {
		// Cleared, so each game's reported flags are counted from zero.
		changes.clear();
		mc = new MainController("black", "white", changes::add);
		mc.startGame();
	}

	private void play(String taps) throws Exception {
		for (String t : taps.trim().split(" +")) {
			mc.processInput(new NMMTouchEvent(new Point(t.charAt(0) - '0', t.charAt(1) - '0')));
			EngineWait.settle(mc);
		}
	}

	private Token at(int x, int y) throws Exception {
		return mc.getField().getFieldStatus(x, y);
	}

	@Test
	public void aMillTakesAStoneNotFromAMillWhileOthersAreFree() throws Exception {
		start();
		// White closes the mill 11-13-15, so tapping its own 11 is refused and the state stays
		// TAKE.
		play("00 11 30 13 06 15 11");
		assertEquals(GameState.TAKE, mc.getCurrentState());
		assertEquals("white", mc.getCurrentPlayer().getName());
		assertEquals(Token.WHITE, at(1, 1));
		play("30");
		assertEquals(Token.EMPTY, at(3, 0));
		assertEquals(1, mc.getBlackStonesDead());
		assertEquals("black", mc.getCurrentPlayer().getName());
		// Black's mill 00-03-06 may not take 11 from white's mill while 55 is free.
		play("60 55 03 11");
		assertEquals(GameState.TAKE, mc.getCurrentState());
		assertEquals(Token.WHITE, at(1, 1));
		play("55 31 63 51 00 63");
		assertEquals(Token.BLACK, at(0, 0));
		assertEquals(Token.EMPTY, at(6, 3));
		// Black's mill 00-30-60 takes 11, allowed now because all of white's stones stand in
		// mills.
		play("30 11");
		assertEquals(Token.EMPTY, at(1, 1));
		assertEquals(2, mc.getWhiteStonesDead());
		assertEquals(2, mc.getBlackStonesDead());
		assertEquals(13, changes.size());
		// Player 1 plays black and begins.
		assertEquals(Arrays.asList(false, true), changes.subList(0, 2));
	}

	@Test
	public void noMoveLoses() throws Exception {
		start();
		// Black's step from 34 to 35 leaves white with no move.
		play(PLACED + " 34 35");
		assertEquals("black", mc.getWinner().getName());
	}
}
