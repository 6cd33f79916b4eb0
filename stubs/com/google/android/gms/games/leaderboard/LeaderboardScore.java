package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Google Play games services' LeaderboardScore (not to be had here): the player's
 * score on one leaderboard.
 */
public class LeaderboardScore
{
	private final long rawScore;

	LeaderboardScore(long rawScore)
	{
		this.rawScore = rawScore;
	}

	public long getRawScore()
	{
		return rawScore;
	}
}
