package explore.bubble.space;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.nortarix.global_module.ANRhandler.ANRWatchdog;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import explore.bubble.space.main.BubbleShooterOriginal;
import explore.bubble.space.main.CarnivalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The app's start under Robolectric, run by the README's start command (it is no test, and the
 * test command leaves it out). The application finds logging_enabled stored, as QA leaves it; the
 * game launches, gets window focus, and its engine reports that it has loaded; then the main
 * looper runs a minute of the game's time. Everything that the app logs is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.QaDevice.class)
public class AppStart {

    public static class QaDevice extends CarnivalApplication {
        @Override
        public void onCreate() {
            SharedPreferncesManager.init(this);
            SharedPreferncesManager.setBool(Logger.KEY_LOGGING, true);
            super.onCreate();
        }
    }

    @Test
    public void start() {
        // The watchdog measures real time, while the game's time below passes in an instant.
        ANRWatchdog.setTimeout(Integer.MAX_VALUE);
        // Every device has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2c0a9f3b7e4c61");
        ActivityController<BubbleShooterOriginal> controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        controller.windowFocusChanged(true);
        controller.get().onCocosLoaded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }
}
