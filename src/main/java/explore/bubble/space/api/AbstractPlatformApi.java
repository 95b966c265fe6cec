/*
 * Holds the activity and the leaderboard and achievement facades of one games platform, and leaves
 * sign-in to subclasses. The activity forwards its results through onActivityResult, which passes
 * only the sign-in request code on to onSignInResult. Subclasses report outcomes through
 * onSignInSuccess and onSignInFailure, which here only log.
 */
package explore.bubble.space.api;

import android.app.Activity;
import android.content.Intent;

import com.nortarix.global_module.Logger;

/**
 * A games platform: its sign-in, and its leaderboards and achievements.
 */
public abstract class AbstractPlatformApi {
    protected final Activity _activity;
    private final AbstractLeaderboardsApi _leaderboardsApi;
    private final AbstractAchievementsApi _achievementsApi;

    public AbstractPlatformApi(Activity activity, AbstractLeaderboardsApi leaderboardsApi,
                               AbstractAchievementsApi achievementsApi) {
        _activity = activity;
        _leaderboardsApi = leaderboardsApi;
        _achievementsApi = achievementsApi;
    }

    public Activity getActivity() {
        return _activity;
    }

    public AbstractLeaderboardsApi getLeaderboardsApi() {
        return _leaderboardsApi;
    }

    public AbstractAchievementsApi getAchievementsApi() {
        return _achievementsApi;
    }

    public abstract void signIn();

    public abstract void silentSignIn();

    protected abstract void onSignInResult(int requestCode, Intent data);

    /**
     * The activity hands every result here; only the sign-in UI's goes on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not passed on, so onSignInResult must judge the outcome from data alone;
        // results of the leaderboard and achievement screens are dropped.
        if (requestCode == PlatformRequestCode.SIGN_IN.getId()) {
            onSignInResult(requestCode, data);
        }
    }

    protected void onSignInSuccess() {
        Logger.logmsg(Logger.GOOGLE_SIGN_IN, "Signed in to the games platform");
    }

    protected void onSignInFailure(String error) {
        Logger.logmsg(Logger.GOOGLE_SIGN_IN, "Sign in to the games platform failed: %s", error);
    }
}
