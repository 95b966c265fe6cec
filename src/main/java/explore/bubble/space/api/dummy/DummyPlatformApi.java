/*
 * Builds a platform API around the null-client leaderboard and achievement variants, with sign-in,
 * silent sign-in and sign-in-result hooks that do nothing when called.
 */
package explore.bubble.space.api.dummy;

import android.app.Activity;
import android.content.Intent;

import explore.bubble.space.api.AbstractPlatformApi;

public class DummyPlatformApi extends AbstractPlatformApi {
    public DummyPlatformApi(Activity activity) {
        super(activity, new DummyLeaderboardsApi(), new DummyAchievementsApi());
    }

    @Override
    public void signIn() {

    }

    @Override
    public void silentSignIn() {

    }

    @Override
    protected void onSignInResult(int requestCode, Intent data) {
    }
}
