package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play games services' AchievementBuffer (not to be had here): the loaded
 * achievements; release frees nothing.
 */
public class AchievementBuffer implements Iterable<Achievement>
{
	private final List<Achievement> achievements;

	AchievementBuffer(List<Achievement> achievements)
	{
		this.achievements = achievements;
	}

	@Override
	public Iterator<Achievement> iterator()
	{
		return achievements.iterator();
	}

	public void release()
	{
	}
}
