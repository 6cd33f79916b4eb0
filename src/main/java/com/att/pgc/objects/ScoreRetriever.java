package com.att.pgc.objects;

import com.google.android.gms.games.leaderboard.Leaderboards;

public interface ScoreRetriever {
	/**
	 * Callback for a player score load, giving the raw result together with the won flag and the
	 * game number the request was made with.
	 */
	void onScoreRetrieved(Leaderboards.LoadPlayerScoreResult result, boolean won, int gameNo);
}
