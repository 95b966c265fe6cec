/*
 * Implemented by the game side and reached by modules through a static reference, as
 * InterstitialPreLayer does through AdsModule.sBridge to get the background drawable. Its methods
 * fall into three groups: access to platform objects, a queue of calls toward the native engine,
 * and reporting hooks named for each ad kind's shown, tap, and video start and end events.
 */
package com.nortarix.global_module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the shared modules need from the game: its activity, context, preferences and views, the
 * queue of calls to the native side, and the ad reporting hooks.
 */
public interface BridgeInterfaceHeader {
    Activity getActivity();

    Context getContext();

    SharedPreferences getSharedPreferncesInstance();

    boolean isCocosLoaded();

    /**
     * InterstitialPreLayer paints its full-screen cover with this drawable while an interstitial
     * shows.
     */
    Drawable getBgDrawable();

    ViewGroup getActivityContentView();

    /**
     * A call is described by object name, method name, and the parameter classes passed alongside
     * the argument values.
     */
    void addToNativeMethodsQueue(String objName, String methodName, Class[] argsClass, Object[] args);

    ActivityResultLauncher<String> getRequestPermissionLauncher();

    FirebaseAnalytics getFireBaseAnalyticsInstance();

    boolean hasVideoAd();

    void reportEventAdOpenTap();

    void reportEventBannerShown(String Key);

    void reportEventBannerTap(String Key);

    void reportEventInterstitialShown(String Key);

    void reportEventInterstitialTap(String Key);

    void reportVideoStarted(String VideoKey);

    void reportVideoEnded(String VideoKey);

    void reportVideoTap(String VideoKey);

    /**
     * The value is a long and the id an int; the three trailing Strings are told apart only by
     * position, so their order matters.
     */
    void trackEventAppsFlyerPaidEvent(String eventName, long eventValue, String country, int eventId, String productID, String orderID);
}
