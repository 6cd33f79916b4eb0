package com.att.pgc.core;

/**
 * A message the game screens show to the player for a number of seconds.
 */
public class ErrorMessage {

	private final int duration;
	private final String text;

	public ErrorMessage(int duration, String text) {
		this.duration = duration;
		this.text = text;
	}

	/** How many seconds the message stays on the screen. */
	public int getDuration() {
		return duration;
	}

	public String getText() {
		return text;
	}
}
