/*
 * Sets up the process before any activity starts. It installs MultiDex and initialises shared
 * preferences. Logging flags are set from the stored KEY_LOGGING value. A crash handler is
 * registered that sends users back to BubbleShooterOriginal. The AppsFlyer SDK starts only when
 * its wrapper reports it is enabled. Preferences must be initialised first, because the logging
 * flags read from them.
 */
package explore.bubble.space.main;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.crashhandler.CrashHandler;
import com.nortarix.global_module.crashhandler.CrashHandlerConfiguration;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import explore.bubble.space.analytics.AppsFlyerAnalytics;

public class CarnivalApplication extends MultiDexApplication {

    private static final String TAG = "CarnivalApplication";

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
    }

    public static int GENERAL_TRACKER = 0;
    public AppsFlyerAnalytics _AppsFlyerAnalytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, so secondary dex files
        // can be loaded before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before both getBool calls below; otherwise the logging flags could not be read
        // from preferences.
        SharedPreferncesManager.init(this);
        Logger.setJavaLogFlagEnable(SharedPreferncesManager.getBool(Logger.KEY_LOGGING, false));

        // The crash handler's home activity is the game activity, BubbleShooterOriginal.
        CrashHandlerConfiguration configuration = new CrashHandlerConfiguration.Builder(this)
                .setHomeActivity(BubbleShooterOriginal.class)
                .build();
        CrashHandler.getInstance().init(configuration);


        // The same stored flag also sets a second logger field, sLoggingEnabled, separate from the
        // Java log flag set above. Both default to false when the key is absent.
        Logger.sLoggingEnabled = SharedPreferncesManager.getBool(Logger.KEY_LOGGING, false);

        _AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
        // The wrapper is stored on the application either way; initialisation only happens when it
        // reports enabled.
        if (_AppsFlyerAnalytics.isEnabled()) {
            Logger.logmsg(Logger.APPSFLYER, "Carnival app asking to init AppsFlyer SDK");
            _AppsFlyerAnalytics.initAppsFlyer(this);
        } else {
            Logger.logmsg(Logger.APPSFLYER, "AppsFlyer is not enabled");
        }
    }
}
