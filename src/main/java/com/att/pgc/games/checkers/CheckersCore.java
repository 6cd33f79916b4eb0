/*
 * Runs a checkers match as a libGDX Game. The constructor stores the collaborators and, when a
 * receiver is given, registers itself as that receiver's listener. create then builds the
 * CheckersGameScreen from them and shows it. Pause calls and incoming network messages are
 * forwarded to that screen, and dispose also frees the shared CheckersAssets.
 */
package com.att.pgc.games.checkers;

import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.checkers.game.CheckersGameScreen;
import com.att.pgc.games.checkers.images.CheckersAssets;
import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.badlogic.gdx.Game;

public class CheckersCore extends Game implements PGCListener{
	/**
	 * The constructor overwrites this default with player1FirstTurn.
	 */
	private boolean player1sTurn = true;

	private GameEndInterface gameEnd;
	private PGCReceiver receiver;
	private PGCMessageSender sender;
	private CheckersGameScreen gs;
	private GameMode mode;
	private CheckersBoard board;
	private String aiName;

	public CheckersCore(GameEndInterface gameEnd, PGCReceiver receiver,
			PGCMessageSender sender, CheckersBoard board, GameMode mode,
			boolean player1FirstTurn, String aiName) {
		this.gameEnd = gameEnd;
		this.receiver = receiver;
		this.sender = sender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn = player1FirstTurn;
		// A null receiver is accepted, and registration is then skipped.
		if (this.receiver != null)
			this.receiver.setListener(this);
		this.aiName = aiName;
	}

	@Override
	public void create() {
		gs = new CheckersGameScreen(gameEnd, sender, board, mode,
				player1sTurn, aiName);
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
		CheckersAssets.dispose();
	}
	
	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// passes the received message on to the game screen
		if (gs != null) {
			gs.onMessageReceived(msg);
		}
		return true;
	}
}
