package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games services' Leaderboards (not to be had here): keeps the best
 * score submitted per leaderboard in memory, answers loads from it, and gives a plain Intent
 * naming the leaderboard a real screen would show.
 */
public class Leaderboards
{
	public static final String ACTION_SHOW_LEADERBOARD = Leaderboards.class.getName() + ".SHOW";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	private final Map<String, Long> scores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score)
	{
		Long best = scores.get(leaderboardId);
		if (best == null || score > best)
			scores.put(leaderboardId, score);
	}

	/** span and collection are not told apart: this device has one player. */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int collection)
	{
		Long best = scores.get(leaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(
				new LoadPlayerScoreResult(best == null ? null : new LeaderboardScore(best)));
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
	{
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	/** The answer of a score load: null when the player has no score there yet. */
	public static class LoadPlayerScoreResult
	{
		private final LeaderboardScore score;

		LoadPlayerScoreResult(LeaderboardScore score)
		{
			this.score = score;
		}

		public LeaderboardScore getScore()
		{
			return score;
		}
	}
}
