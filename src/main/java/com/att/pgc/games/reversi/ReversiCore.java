/*
 * Acts as the libGDX game entry for Reversi, linking the platform's message receiver and sender to
 * a single game screen. The constructor stores its collaborators, registers itself as the
 * receiver's listener, and takes the turn time from the AI level, falling back to 4 when no level
 * is given. create builds the screen from those values. Later messages are passed to it, and pause
 * and dispose reach it too.
 */
package com.att.pgc.games.reversi;

import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.reversi.ai.ReversiAILevel;
import com.att.pgc.games.reversi.game.ReversiGameScreen;
import com.att.pgc.games.reversi.images.ReversiAssets;
import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.badlogic.gdx.Game;

public class ReversiCore extends Game implements PGCListener {

	private PGCMessageSender sender;
	private PGCReceiver receiver;
	private GameEndInterface gameEnd;
	private ReversiBoard board;
	private GameMode mode;
	private ReversiGameScreen gs;
	private boolean player1sTurn = true;
	private int time = 4;

	public ReversiCore(GameEndInterface gameEnd, PGCReceiver receiver,
			PGCMessageSender sender, ReversiBoard board, GameMode mode,
			boolean player1FirstTurn, ReversiAILevel lvl) {
		this.gameEnd = gameEnd;
		this.receiver = receiver;
		this.sender = sender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn = player1FirstTurn;
		// Receiver may be null, in which case no listener is registered and onMessageReceived is
		// never called from it.
		if (receiver != null) {
			receiver.setListener(this);
		}
		if (lvl != null) {
			time = lvl.getTime();
		}
	}

	@Override
	public void create() {
		// Uses whatever player1sTurn and time hold at this point; for example LEVEL2 gives time 3.
		gs = new ReversiGameScreen(gameEnd, sender, board, mode, player1sTurn, time);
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
		ReversiAssets.dispose();
	}

	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// Messages arriving before create has built the screen are dropped, yet still reported as
		// handled.
		if (gs != null) {
			gs.onMessageReceived(msg);
		}
		return true;
	}

}
