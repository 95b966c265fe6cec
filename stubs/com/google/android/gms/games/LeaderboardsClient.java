package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the leaderboards client: it keeps the player's best score of each leaderboard, and
 * the UI intent of a leaderboard carries its id and that score.
 * Part of the Play Games stand-in: play-services-games is not served here.
 */
public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_BEST_SCORE = "best_score";
    private final SharedPreferences mStore;

    LeaderboardsClient(SharedPreferences store) {
        mStore = store;
    }

    public void submitScore(String leaderboardId, long score) {
        if (!mStore.contains(leaderboardId) || score > mStore.getLong(leaderboardId, 0L)) {
            mStore.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (mStore.contains(leaderboardId)) {
            intent.putExtra(EXTRA_BEST_SCORE, mStore.getLong(leaderboardId, 0L));
        }
        return Tasks.forResult(intent);
    }
}
