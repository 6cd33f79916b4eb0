/*
 * Runs one tic-tac-toe match as a libGDX Game. The constructor stores the end handler, sender,
 * board, mode and who starts, and registers itself as the receiver's listener when a receiver is
 * given. create builds the game screen from these values and shows it. Received messages, pause
 * and dispose are passed on to that screen, and dispose also frees the TTT assets.
 */
package com.att.pgc.games.ttt;

import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.ttt.game.TTTGameScreen;
import com.att.pgc.games.ttt.images.TTTAssets;
import com.att.pgc.games.ttt.logic.TTTBoard;
import com.badlogic.gdx.Game;

/**
 * TTT main class
 */
public class TTTCore extends Game implements PGCListener {
	private TTTGameScreen gs;

	private boolean player1sTurn = true;
	private GameEndInterface gameEnd;
	private PGCReceiver receiver;
	private PGCMessageSender sender;

	private GameMode mode;

	private TTTBoard board;

	public TTTCore(GameEndInterface gameEnd,
			PGCReceiver receiver, PGCMessageSender sender, TTTBoard board,
			GameMode mode, boolean player1FirstTurn) {

		this.gameEnd = gameEnd;
		this.receiver = receiver;
		this.sender = sender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn = player1FirstTurn;

		if (this.receiver != null)
			this.receiver.setListener(this);
	}

	@Override
	public void create() {
		gs = new TTTGameScreen(gameEnd, sender, board, mode, player1sTurn);
		setScreen(gs);
	}

	@Override
	public void pause() {
		gs.pause();

	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void dispose() {
		super.dispose();
		gs.dispose();
		TTTAssets.dispose();
	}

	// PGCListener IMPL---------------------------
	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// Messages that arrive before create are dropped, since the screen does not exist yet;
		// true is returned either way.
		if (gs != null)
			gs.onMessageReceived(msg);
		return true;
	}

}
