package com.att.pgc.objects;

import com.google.android.gms.games.leaderboard.Leaderboards;

public interface ScoreRetriever {
	/**
	 * Callback for a player score load, giving the raw result together with the found flag and the
	 * score.
	 */
	void onScoreRetrieved(Leaderboards.LoadPlayerScoreResult result, boolean userfound, int score);
}
