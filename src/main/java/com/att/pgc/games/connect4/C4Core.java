/*
 * Runs a Connect Four match as a libGDX Game. It stores what the constructor is given and
 * registers itself with the receiver for incoming messages. On create it builds the C4GameScreen,
 * which then gets those messages along with the pause and dispose calls.
 */
package com.att.pgc.games.connect4;

import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.connect4.game.C4GameScreen;
import com.att.pgc.games.connect4.logic.C4Assets;
import com.att.pgc.games.connect4.logic.C4Board;
import com.badlogic.gdx.Game;

public class C4Core extends Game implements PGCListener {
	
	private C4GameScreen gs;
	private boolean player1sTurn = true;
	private GameEndInterface gameEnd;
	private PGCReceiver receiver;
	private PGCMessageSender sender;
	private GameMode mode;
	private C4Board board;
	
	public C4Core(GameEndInterface gameEnd, PGCReceiver receiver, PGCMessageSender sender, C4Board board, GameMode mode, boolean player1FirstTurn) {
		this.gameEnd = gameEnd;
		this.receiver = receiver;
		this.sender = sender;
		this.mode = mode;
		this.board = board;
		player1sTurn = player1FirstTurn;
		
		// A null receiver is accepted, and then no messages reach this object.
		if (this.receiver != null) {
			this.receiver.setListener(this);
		}
	}
	
	/**
	 * Must run before pause or dispose, because both call gs directly.
	 */
	public void create () {
		gs = new C4GameScreen(gameEnd, sender, board, mode, player1sTurn);
		setScreen(gs);
	}
	
	@Override
	public void pause() {
		this.gs.pause();
	}
	
	@Override
	public void resume() {
		super.resume();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		this.gs.dispose();
		C4Assets.dispose();
	}
	
	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// Messages that arrive before create has built the screen are dropped, yet true is still
		// returned.
		if (this.gs != null) {
			this.gs.onMessageReceived(msg);
		}
		return true;
	}
}
