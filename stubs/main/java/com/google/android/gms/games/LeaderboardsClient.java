// Stand-in for Play Games' leaderboards: each board keeps its best score in memory; the board
// screen's Intent names a screen that is not here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient
{
	public static final Map<String, Long> s_Scores = new HashMap<>();

	public void submitScore(String id, long score)
	{
		s_Scores.merge(id, score, Math::max);
	}

	public Task<Intent> getLeaderboardIntent(String id)
	{
		return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id));
	}
}
