package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppsFlyer SDK, whose attribution service can't be reached from here: init
 * keeps the dev key, and start reports the launch to the log instead of the service.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib sInstance;
    private String mDevKey;

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        mDevKey = devKey;
        return this;
    }

    public void start(Context context) {
        if (mDevKey == null) {
            Log.e(TAG, "start called before init");
            return;
        }
        Log.i(TAG, "Launch of " + context.getPackageName() + " reported with dev key " + mDevKey);
    }
}
