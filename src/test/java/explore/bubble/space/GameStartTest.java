/*
 * Checks the start-up wiring: what the application sets up before any activity exists, what the
 * activity hands to the ads module, the platform API and the watchdog, and how logging, the bridge
 * and network callbacks behave. It also checks that calls to the game are held back until the
 * engine loads and then run in order.
 */
package explore.bubble.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;

import com.nortarix.global_module.ANRhandler.ANRWatchdog;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.crashhandler.CrashHandler;
import com.nortarix.global_module.crashhandler.handlers.AppCrashHandler;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;

import explore.bubble.space.api.Platform;
import explore.bubble.space.api.google.GooglePlatformApi;
import explore.bubble.space.main.BubbleShooterOriginal;
import explore.bubble.space.main.CarnivalApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.stream.Collectors;

public class GameStartTest extends GameTestBase {

    @Test
    public void appStartsAndJoinsItsModules() {
        // These hold before any activity exists, because the application's onCreate has already
        // run: preferences are ready, the game is the crash handler's home activity, and the
        // handler catches uncaught exceptions.
        assertTrue(SharedPreferncesManager.isInitialised());
        assertSame(BubbleShooterOriginal.class, CrashHandler.getInstance().getConfiguration().getHomeActivity());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppCrashHandler);
        assertTrue(logged("reported with dev key"));

        BubbleShooterOriginal game = start();
        // One start must put the same live activity into the game's static field, the ads module,
        // the platform API and the watchdog's view.
        assertSame(game, BubbleShooterOriginal._activity);
        assertSame(game, AdsModule.getInstance().getActivity());
        assertTrue(Platform.getApiInstance() instanceof GooglePlatformApi);
        assertSame(game, Platform.getApiInstance().getActivity());
        assertSame(game.mActivityContentView, ReflectionHelpers.getStaticField(ANRWatchdog.class, "coco2dView"));
    }

    @Test
    public void loggingFlagIsStoredAndLinesAreWrittenOnlyWhileOn() {
        // Logging is turned off and then onCreate is run again; it must come back on from the
        // stored flag.
        Logger.setJavaLogFlagEnable(true);
        Logger.setLoggingEnabled(false);
        ((CarnivalApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(Logger.isLoggingEnabled());

        ShadowLog.clear();
        // "score %d" with 5 becomes "Score 5.", with a capital letter and a full stop. With a
        // String argument the format fails and the fallback line is written. Nothing is written
        // once logging is off.
        Logger.logmsg("tag", "score %d", 5);
        Logger.logmsg("tag", "score %d", "five");
        Logger.setLoggingEnabled(false);
        Logger.logmsg("tag", "hidden");
        assertEquals(Arrays.asList("Score 5.", "Couldn't format log line message."),
                ShadowLog.getLogsForTag("IlyonQaLogs>>>>tag").stream().map(item -> item.msg).collect(Collectors.toList()));
    }

    @Test
    public void bridgeHandsTheLiveGameToTheAds() {
        BubbleShooterOriginal game = start();
        // The bridge must give the ads module the live activity and its views, preferences,
        // background drawable and analytics.
        BridgeInterfaceHeader bridge = AdsModule.sBridge;
        assertSame(game, bridge.getContext());
        assertSame(game.mActivityContentView, bridge.getActivityContentView());
        assertSame(SharedPreferncesManager.getInstance(), bridge.getSharedPreferncesInstance());
        assertEquals(R.drawable.bg, shadowOf(bridge.getBgDrawable()).getCreatedFromResId());
        assertNotNull(bridge.getFireBaseAnalyticsInstance());
        assertTrue(bridge.hasVideoAd());

        // Launching through the bridge's launcher must reach the activity as a permission request.
        bridge.getRequestPermissionLauncher().launch(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void callsToTheGameWaitForItsEngineThenRunInOrder() {
        BubbleShooterOriginal game = start();
        GameNativeSide.calls.clear();
        // Before the engine loads, both calls wait in the queue and none reaches the game.
        AdsModule.callBackInterstitialAdFinished();
        AdsModule.callBackVideoAvailableInternal(false);
        assertTrue(GameNativeSide.calls.isEmpty());

        // Loading runs the queue in order: first the EEA call queued during the start, then the
        // two calls above, then the availability that the load itself reports. After that a call
        // runs at once and lands at index 4.
        game.onCocosLoaded();
        assertEquals(Arrays.asList("setUserInEea true", "callBackAdFinished", "callBackVideoAvailable false", "callBackVideoAvailable true"),
                GameNativeSide.calls);
        AdsModule.callBackInterstitialAdFinished();
        assertEquals("callBackAdFinished", GameNativeSide.calls.get(4));
    }

    @Test
    public void losingAndRegainingTheNetworkFlipsHasInternet() {
        BubbleShooterOriginal game = start();
        // The first network callback the game registered stands in for the network; losing it and
        // getting it back must flip hasInternet.
        ConnectivityManager.NetworkCallback callback =
                shadowOf(game.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        callback.onLost(null);
        assertFalse(AdsModule.hasInternet());
        callback.onAvailable(null);
        assertTrue(AdsModule.hasInternet());
    }
}
