/*
 * Drives the game activity under Robolectric to check its games-platform sign-in, its leaderboard
 * and achievement calls, and the do-nothing platform picked on a Huawei device. Sign-in is played
 * out in four steps: pop the activity's next started-for-result intent, build the sign-in activity
 * from it, click its first content child, and hand its result back to the game. The APIs are
 * reached through the static Platform.getApiInstance(), and the checks read log lines, request
 * codes and intent extras.
 */
package explore.bubble.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.SignInHubActivity;

import explore.bubble.space.api.AbstractAchievementsApi;
import explore.bubble.space.api.AbstractLeaderboardsApi;
import explore.bubble.space.api.Platform;
import explore.bubble.space.api.PlatformRequestCode;
import explore.bubble.space.api.dummy.DummyPlatformApi;
import explore.bubble.space.main.BubbleShooterOriginal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

public class PlayGamesTest extends GameTestBase {

    /**
     * The sign-in screen that the game opened, 4 s after its start.
     */
    private static ShadowActivity.IntentForResult signInScreen(BubbleShooterOriginal game) {
        // Four seconds is long enough here for the silent sign-in to fail and the sign-in screen
        // to be started.
        idle(4);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PlatformRequestCode.SIGN_IN.getId(), signIn.requestCode);
        return signIn;
    }

    /**
     * The player chooses the screen's account, and the game gets the screen's result.
     */
    private static void signIn(BubbleShooterOriginal game, ShadowActivity.IntentForResult signIn) {
        // setup() takes the screen through create, start and resume, so its content view exists
        // before the click.
        SignInHubActivity screen = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The game gets the same intent back with the result code and data the screen set, as the
        // system would hand them when that screen finishes.
        shadowOf(game).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(1);
    }

    @Test
    public void firstStartSignsInOnTheScreenAndTheNextOnesSilently() {
        BubbleShooterOriginal game = start();
        // start() alone has already tried and failed the silent sign-in of a first run, before any
        // idle time.
        assertTrue(logged("Could not sign in silently"));
        ShadowActivity.IntentForResult signIn = signInScreen(game);
        // A cancelled result with no data makes the game log a failure, and the same screen's
        // intent is answered again below with an account.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle(1);
        assertTrue(logged("Sign in to the games platform failed"));

        signIn(game, signIn);
        assertTrue(logged("Signed in to the games platform"));
        assertTrue(logged("Popups will show on " + game.mActivityContentView));

        ShadowLog.clear();
        // A second start in the same test finds the earlier sign-in kept and starts no screen, as
        // the null below shows.
        BubbleShooterOriginal next = start();
        idle(4);
        assertTrue(logged("Already has a valid account"));
        assertNull(shadowOf(next).getNextStartedActivityForResult());

        // An hour later the sign-in has expired: the silent one renews it, with no screen.
        context().getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putLong("sign_in_time", 0).commit();
        ShadowLog.clear();
        // With the stored sign-in time set to zero, this start logs a fresh sign-in in place of
        // "Already has a valid account", yet still starts no activity.
        BubbleShooterOriginal later = start();
        idle(4);
        assertTrue(logged("Signed in to the games platform"));
        assertNull(shadowOf(later).getNextStartedActivityForResult());
    }

    @Test
    public void signedInPlayerReachesLeaderboardsAndAchievements() {
        BubbleShooterOriginal game = start();
        AbstractLeaderboardsApi leaderboards = Platform.getApiInstance().getLeaderboardsApi();
        AbstractAchievementsApi achievements = Platform.getApiInstance().getAchievementsApi();
        // These three calls come before sign-in and open nothing, or signInScreen would pop their
        // intent in place of the sign-in request; the 900 is not counted later either.
        leaderboards.submitScore("weekly", 900);
        leaderboards.showLeaderboards("weekly");
        achievements.showAchievements();
        signIn(game, signInScreen(game));
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        leaderboards.submitScore("weekly", 120);
        leaderboards.submitScore("weekly", 80);
        leaderboards.showLeaderboards("weekly");
        idle(1);
        ShadowActivity.IntentForResult leaderboard = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PlatformRequestCode.LEADERBOARD_UI.getId(), leaderboard.requestCode);
        // 120 is the best of the two scores sent after sign-in (120 and 80); the 900 sent before
        // sign-in is absent.
        assertEquals(120, leaderboard.intent.getLongExtra("best_score", 0));

        achievements.unlock("first_pop");
        achievements.increment("pop_100", 30);
        achievements.increment("pop_100", 12);
        achievements.showAchievements();
        idle(1);
        ShadowActivity.IntentForResult achievementsUi = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PlatformRequestCode.ACHIEVEMENTS_UI.getId(), achievementsUi.requestCode);
        assertTrue(achievementsUi.intent.getBooleanExtra("unlocked:first_pop", false));
        // Increments add up: 30 then 12 give 42 steps.
        assertEquals(42, achievementsUi.intent.getIntExtra("steps:pop_100", 0));
    }

    @Test
    public void huaweiDeviceGetsThePlatformThatDoesNothing() {
        ShadowBuild.setManufacturer("HUAWEI");
        BubbleShooterOriginal game = start();
        assertTrue(Platform.getApiInstance() instanceof DummyPlatformApi);
        Platform.getApiInstance().getLeaderboardsApi().showLeaderboards("weekly");
        Platform.getApiInstance().getAchievementsApi().unlock("first_pop");
        // Five seconds covers the four in which a sign-in screen opens elsewhere, so the null
        // means no screen at all, not one still to come.
        idle(5);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }
}
