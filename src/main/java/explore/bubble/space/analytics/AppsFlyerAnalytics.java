package explore.bubble.space.analytics;

import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.nortarix.global_module.Logger;

/**
 * Install attribution through the AppsFlyer SDK.
 */
public class AppsFlyerAnalytics {
    /**
     * Kept in code: the application asks isEnabled before anything has handed this class a
     * context to read a resource with. An empty key turns AppsFlyer off.
     */
    private static final String DEV_KEY = "bubble-space-dev-key";
    private static AppsFlyerAnalytics sInstance;

    public static synchronized AppsFlyerAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerAnalytics();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(DEV_KEY);
    }

    public void initAppsFlyer(Application application) {
        AppsFlyerLib.getInstance().init(DEV_KEY, null, application);
        AppsFlyerLib.getInstance().start(application);
        Logger.logmsg(Logger.APPSFLYER, "AppsFlyer SDK started");
    }
}
