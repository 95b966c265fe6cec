/*
 * Base of the game tests. Before each test it puts back the statics that the game, the ads module
 * and the call queue keep, clears the remote config and no-fill properties, and sets an Android
 * ID. Tests then pick remote config and ad units that get no fill, start the game with start or
 * startLoaded, and advance time with idle. They check the outcome with logged, child and the calls
 * GameNativeSide recorded.
 */
package explore.bubble.space;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.StandInAdServer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.ANRhandler.ANRWatchdog;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;

import explore.bubble.space.main.BubbleShooterOriginal;
import explore.bubble.space.tools.NativeMethodsExecutorManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game as Android would, with the game's native side recorded by GameNativeSide.
 * Statics outlive a test in one JVM as they outlive an activity in one process: each test starts
 * from a fresh process's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameNativeSide.class)
public abstract class GameTestBase {
    protected static final String ANDROID_ID = "5d2c0a9f3b7e4c61";
    protected ActivityController<BubbleShooterOriginal> controller;

    @Before
    public void startFromAFreshProcess() {
        // The watchdog measures real time, while idle moves looper time ahead in an instant, so a
        // long idle must not look like a frozen main thread.
        ANRWatchdog.setTimeout(Integer.MAX_VALUE);
        Logger.setLoggingEnabled(true);
        GameNativeSide.calls.clear();
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
        System.clearProperty(StandInAdServer.NO_FILL_PROPERTY);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        ((List<?>) ReflectionHelpers.getStaticField(NativeMethodsExecutorManager.class, "sQueue")).clear();
        BubbleShooterOriginal.isCocos2dxLoaded = false;
        AdsModule.sIsCocosLoaded = false;
        AdsModule.sIsPremium = false;
        AdsModule.sShouldCallVideoAvailable = false;
        // All three ad types go back to the same mediator, whatever an earlier test set.
        AdsModule.mBannerMediator = AdsModule.mInterstitialMediator = AdsModule.mRvMediator = EMediators.ADMOB;
        CrossPromotion.isCPOpened = false;
        // Robolectric has no ANDROID_ID until one is set.
        setAndroidId(ANDROID_ID);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setAndroidId(String androidId) {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /**
     * The remote config file that the next start fetches.
     */
    protected static void remote(String... lines) throws IOException {
        // Each call writes a new temp file with one property per line and points the property at
        // it, so only the latest call counts.
        File file = File.createTempFile("remote", ".properties");
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getPath());
    }

    /**
     * The ids are joined with commas into a single property value.
     */
    protected static void noFill(String... adUnitIds) {
        System.setProperty(StandInAdServer.NO_FILL_PROPERTY, String.join(",", adUnitIds));
    }

    protected static String string(int id) {
        return context().getString(id);
    }

    /**
     * Launches the game and lets the ads SDK initialise and fill its first requests.
     */
    protected BubbleShooterOriginal start() {
        // setup takes the activity through create, start and resume. One second of idle then lets
        // the SDK initialise and fill its first requests.
        controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        idle(1);
        return controller.get();
    }

    /**
     * As start, then the game's engine reports that it has loaded.
     */
    protected BubbleShooterOriginal startLoaded() {
        // The calls made by the load are cleared, so a test sees only the calls it causes.
        start().onCocosLoaded();
        GameNativeSide.calls.clear();
        return controller.get();
    }

    /**
     * Moves the main looper's clock ahead by that many seconds and runs every task that falls due.
     */
    protected static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A substring match against every log message since the log was last cleared.
     */
    protected static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T child(ViewGroup parent, Class<T> type) {
        // Only direct children are searched, and the first one of the type is returned; null means
        // there is none.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return (T) parent.getChildAt(i);
            }
        }
        return null;
    }
}
