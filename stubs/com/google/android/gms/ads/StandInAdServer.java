package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Stand-in for Google's ad server, behind the Google Mobile Ads stand-ins (ad services are not
 * rebuilt here). Each request is filled a moment later on the main thread, except for ad unit ids
 * named, separated by commas, in the system property ads.nofill, which fail with no fill. A shown
 * full-screen ad reports that it showed, and a while later, after the reward of a rewarded ad,
 * that it closed.
 */
public final class StandInAdServer {
    public static final String NO_FILL_PROPERTY = "ads.nofill";
    public static final long RESPONSE_MILLIS = 300;
    public static final long SHOW_MILLIS = 3000;

    public static void request(String adUnitId, Runnable onFill, Consumer<LoadAdError> onNoFill) {
        Log.i("Ads", "Ad request for " + adUnitId + ", child-directed treatment "
                + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (Arrays.asList(System.getProperty(NO_FILL_PROPERTY, "").split(",")).contains(adUnitId)) {
                onNoFill.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN));
            } else {
                onFill.run();
            }
        }, RESPONSE_MILLIS);
    }

    public static void present(FullScreenContentCallback callback, Runnable onReward) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        handler.postDelayed(() -> {
            if (onReward != null) {
                onReward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }, SHOW_MILLIS);
    }
}
