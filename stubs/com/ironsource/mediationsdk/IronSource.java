package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the IronSource SDK, an ad service not rebuilt here: it notes the activity's pause
 * and resume in the log.
 */
public class IronSource {
    private static final String TAG = "IronSource";

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }
}
