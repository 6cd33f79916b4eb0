/*
 * Callback that receives loaded Google Play Games achievements and reconciles them with a map of
 * new values.
 */
package com.att.pgc.objects;

import com.google.android.gms.games.achievement.Achievements;

import java.util.Map;

public interface AchievementsRetriever{

	public void onAchievementsLoaded(Achievements.LoadAchievementsResult result);

	void correctAchievements(Achievements.LoadAchievementsResult result, Map<String, Integer> newAchievements);

}
