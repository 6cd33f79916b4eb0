/*
 * Holds the result of a game as a Serializable value: an int game id, a GameEnding, a seconds
 * count and a won flag, each with a getter and a setter.
 */
package com.att.pgc.objects;

import com.att.pgc.core.game.GameEnding;

import java.io.Serializable;

public class PGCGameResult implements Serializable {
	/**
	 * A fixed serial version keeps previously serialized results readable while the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	private int game;
	private GameEnding ge;
	private int seconds;
	private boolean won;
	
	public PGCGameResult(int game, GameEnding ge, int seconds, boolean won) {
		this.game = game;
		this.ge = ge;
		this.seconds = seconds;
		this.won = won;
	}
	
	public int getGame() {
		return game;
	}
	public void setGame(int game) {
		this.game = game;
	}
	public GameEnding getGe() {
		return ge;
	}
	public void setGe(GameEnding ge) {
		this.ge = ge;
	}
	public int getSeconds() {
		return seconds;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	public boolean isWon() {
		return won;
	}
	public void setWon(boolean won) {
		this.won = won;
	}
	
}
