/*
 * Runs a match as a libGDX Game: the constructor keeps the collaborators and the starting turn,
 * create builds the one game screen from them and shows it, and received network messages are
 * handed to that screen. Pause and dispose are forwarded to the screen, and dispose also frees the
 * shared assets.
 */
package com.att.pgc.games.nmm;

import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.nmm.game.NMMGameScreen;
import com.att.pgc.games.nmm.logic.NMMAssets;
import com.att.pgc.games.nmm.logic.NMMBoard;
import com.badlogic.gdx.Game;

public class NMMCore extends Game implements PGCListener {

	private boolean player1sTurn = true;
	private PGCReceiver receiver;
	private PGCMessageSender sender;
	private NMMBoard board;
	private GameMode mode;
	private GameEndInterface gameEnd;
	private NMMGameScreen gs;

	public NMMCore(GameEndInterface gameEnd, PGCReceiver receiver, PGCMessageSender sender, NMMBoard board,
			GameMode mode, boolean player1FirstTurn) {
		this.gameEnd = gameEnd;
		this.receiver = receiver;
		this.sender = sender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn = player1FirstTurn;
		// A null receiver is accepted, and then nothing calls onMessageReceived.
		if (this.receiver != null) {
			this.receiver.setListener(this);
		}

	}

	public void create() {
		gs = new NMMGameScreen(gameEnd, sender, board, mode, player1sTurn);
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
		// Dispose Assets
		NMMAssets.dispose();
	}

	@Override
	public boolean onMessageReceived(String message, boolean mainActionHandled) {
		// Messages received before create has built the screen are dropped, and true is returned
		// either way.
		if (gs != null) {
			gs.onMessageReceived(message);
		}
		return true;
	}
}
