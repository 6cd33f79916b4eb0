/*
 * Base for computer opponents, which act as a message sender. Messages sent to the opponent are
 * routed by their text to processing hooks, and the moves it makes are broadcast to the registered
 * receivers. Subclasses supply processLatestMove and sendNewMove.
 */
package com.att.pgc.objects;

import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.network.PGCReceiver;

import java.util.ArrayList;
import java.util.List;

public abstract class PGCAI implements PGCMessageSender {
	/**
	 * Set by the first incoming message and not reset anywhere in this class.
	 */
	protected boolean moveReceived = false;

	protected List<PGCReceiver> listener = new ArrayList<PGCReceiver>();
	protected String name;
	
	@Override
	public boolean sendMsg(String message) {
		newMoveReceived(message);
		return true;
	}

	/**
	 * Adds a listener that will be informed about a new message.
	 */
	public void addListener(PGCReceiver l) {
		listener.add(l);
	}

	/**
	 * Informs all the listeners about the given move.
	 */
	protected void makeMove(String move) {
		// The first receiver gets false, and each later receiver gets the previous receiver's
		// return value, so once one reports the main action handled, the rest see true.
		boolean mainActionHandled = false;
		for (PGCReceiver l : listener)
			mainActionHandled = l.onReceiveMessage(move, mainActionHandled);
	}

	public void newMoveReceived(String message) {
		moveReceived = true;
		// "AIPROCESS" runs processLatestMove, "AI_NEWMOVE" runs sendNewMove, and anything else,
		// including null, goes to otherMoveReceived, which does nothing unless overridden.
		if ("AIPROCESS".equals(message))
			processLatestMove();
		else if("AI_NEWMOVE".equals(message))
			sendNewMove();
		else
			otherMoveReceived(message);
	}
	
	public abstract void processLatestMove();
	public void otherMoveReceived(String message) {
	}

	public abstract void sendNewMove();
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
