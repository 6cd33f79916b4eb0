package com.google.android.gms.games.achievement;

/**
 * Stand-in for Google Play games services' Achievement (not to be had here): one achievement of
 * the player with its steps. The stand-in knows no step totals, so it never counts one unlocked.
 */
public class Achievement
{
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	private final String id;
	private final int steps;

	Achievement(String id, int steps)
	{
		this.id = id;
		this.steps = steps;
	}

	public String getAchievementId()
	{
		return id;
	}

	public int getState()
	{
		return STATE_REVEALED;
	}

	public int getCurrentSteps()
	{
		return steps;
	}
}
