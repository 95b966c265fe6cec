package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Play Games services (play-services-games is not served here). Each player's
 * achievements and scores are kept in preferences on the device instead of on Google's servers.
 */
public final class Games {
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(store(activity, "achievements", account));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(store(activity, "leaderboards", account));
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    private static SharedPreferences store(Context context, String name, GoogleSignInAccount account) {
        return context.getSharedPreferences("play_games_" + name + "_" + account.getEmail(), Context.MODE_PRIVATE);
    }
}
