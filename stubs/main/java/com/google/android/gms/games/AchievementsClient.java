// Stand-in for Play Games' achievements: unlocks and steps are kept in memory; the list screen's
// Intent names a screen that is not here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient
{
	public static final Set<String> s_Unlocked = new HashSet<>();
	public static final Map<String, Integer> s_Steps = new HashMap<>();

	public void unlock(String id)
	{
		s_Unlocked.add(id);
	}

	public void increment(String id, int steps)
	{
		s_Steps.merge(id, steps, Integer::sum);
	}

	public Task<Intent> getAchievementsIntent()
	{
		return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
	}
}
