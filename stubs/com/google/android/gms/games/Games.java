package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play games services' Games entry point (not to be had here): the
 * leaderboards and achievements of the player signed in on this device, kept in memory.
 */
public final class Games
{
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();

	private Games()
	{
	}
}
