package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * Stand-in for the achievements client: it keeps what was unlocked and the steps incremented, and
 * its UI intent carries them as extras, "unlocked:id" and "steps:id".
 * Part of the Play Games stand-in: play-services-games is not served here.
 */
public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    private final SharedPreferences mStore;

    AchievementsClient(SharedPreferences store) {
        mStore = store;
    }

    public void unlock(String id) {
        mStore.edit().putBoolean("unlocked:" + id, true).apply();
    }

    public void increment(String id, int numSteps) {
        mStore.edit().putInt("steps:" + id, mStore.getInt("steps:" + id, 0) + numSteps).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS);
        for (Map.Entry<String, ?> entry : mStore.getAll().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
            } else {
                intent.putExtra(entry.getKey(), (Integer) entry.getValue());
            }
        }
        return Tasks.forResult(intent);
    }
}
