package com.google.android.gms.games.achievement;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play games services' Achievements (not to be had here): keeps the steps
 * of each achievement in memory and answers loads from them, and gives a plain Intent naming the
 * screen a real service would show. The app's achievements are its string resources named
 * achievement_*, as a real service knows them from the app's configuration.
 */
public class Achievements
{
	public static final String ACTION_SHOW_ACHIEVEMENTS = Achievements.class.getName() + ".SHOW";

	private final Map<String, Integer> steps = new HashMap<String, Integer>();

	public void increment(GoogleApiClient client, String id, int numSteps)
	{
		steps.put(id, stepsOf(id) + numSteps);
	}

	/** Steps never go down, as with a real service. */
	public void setSteps(GoogleApiClient client, String id, int numSteps)
	{
		steps.put(id, Math.max(stepsOf(id), numSteps));
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload)
	{
		Map<String, Integer> all = new HashMap<String, Integer>();
		for (String id : appAchievements(client.getContext()))
			all.put(id, 0);
		all.putAll(steps);
		List<Achievement> list = new ArrayList<Achievement>();
		for (Map.Entry<String, Integer> e : all.entrySet())
			list.add(new Achievement(e.getKey(), e.getValue()));
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(new AchievementBuffer(list)));
	}

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}

	private int stepsOf(String id)
	{
		Integer s = steps.get(id);
		return s == null ? 0 : s;
	}

	private static List<String> appAchievements(Context context)
	{
		List<String> ids = new ArrayList<String>();
		try
		{
			for (Field f : Class.forName(context.getPackageName() + ".R$string").getFields())
				if (f.getName().startsWith("achievement_"))
					ids.add(context.getString(f.getInt(null)));
		}
		catch (ReflectiveOperationException e)
		{
			// an app without an R class has no achievements configured
		}
		return ids;
	}

	/** The answer of an achievements load. */
	public static class LoadAchievementsResult
	{
		private final AchievementBuffer achievements;

		LoadAchievementsResult(AchievementBuffer achievements)
		{
			this.achievements = achievements;
		}

		public AchievementBuffer getAchievements()
		{
			return achievements;
		}
	}
}
