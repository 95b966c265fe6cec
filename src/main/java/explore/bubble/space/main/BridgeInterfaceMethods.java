/*
 * Supplies the shared module, through BridgeInterfaceHeader, with host objects: the game activity,
 * the Cocos2d-x context, shared preferences, the background drawable, the content view, the
 * permission launcher, Firebase Analytics and video-ad availability. Most getters read static
 * state on BubbleShooterOriginal, so they need that activity to exist first. Native method calls
 * are queued through NativeMethodsExecutorManager. The ad, video and paid-event reporting hooks
 * have empty bodies.
 */
package explore.bubble.space.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;

import explore.bubble.space.R;
import explore.bubble.space.tools.NativeMethodsExecutorManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BridgeInterfaceMethods implements BridgeInterfaceHeader {

    @Override
    public Activity getActivity() {
        // Returns the static field as it stands, so callers get null until it is set.
        return BubbleShooterOriginal._activity;
    }

    @Override
    public Context getContext() {
        return Cocos2dxActivity.getContext();
    }

    @Override
    public SharedPreferences getSharedPreferncesInstance() {
        // Lazily initialises the preferences manager with the Cocos2d-x context the first time it
        // is needed here. Later calls reuse the same instance.
        if (!SharedPreferncesManager.isInitialised())
            SharedPreferncesManager.init(getContext());
        return SharedPreferncesManager.getInstance();
    }

    @Override
    public boolean isCocosLoaded() {
        return BubbleShooterOriginal.isCocos2dxLoaded;
    }

    @Override
    public Drawable getBgDrawable() {
        // Resolved from the activity's resources on each call, so a new Drawable comes back each
        // time.
        return BubbleShooterOriginal._activity.getResources().getDrawable(R.drawable.bg);
    }

    @Override
    public ViewGroup getActivityContentView() {
        return BubbleShooterOriginal._activity.mActivityContentView;
    }

    @Override
    public void addToNativeMethodsQueue(String objName, String methodName, Class[] argsClass, Object[] args) {
        Log.i("CallBackExecutorManager", "addToNativeMethodsQueue !");
        // Does not run the method itself; it only hands the object name, method name, argument
        // types and values to the executor's queue.
        NativeMethodsExecutorManager.addToQueue(objName, methodName, argsClass, args);
    }

    @Override
    public ActivityResultLauncher<String> getRequestPermissionLauncher() {
        return BubbleShooterOriginal._activity.getRequestPermissionLauncher();
    }

    @Override
    public FirebaseAnalytics getFireBaseAnalyticsInstance() {
        // Fetched from the activity on every call rather than cached in a field.
        return FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity);
    }

    @Override
    public boolean hasVideoAd() {
        return AdsModule.hasVideoAd();
    }

    /**
     * These reporting hooks and the paid-event hook below return without doing anything.
     */
    @Override
    public void reportEventAdOpenTap() {

    }

    @Override
    public void reportEventBannerShown(String Key) {

    }

    @Override
    public void reportEventBannerTap(String Key) {

    }

    @Override
    public void reportEventInterstitialShown(String Key) {

    }

    @Override
    public void reportEventInterstitialTap(String Key) {

    }

    @Override
    public void reportVideoStarted(String VideoKey) {

    }

    @Override
    public void reportVideoEnded(String VideoKey) {

    }

    @Override
    public void reportVideoTap(String VideoKey) {

    }

    @Override
    public void trackEventAppsFlyerPaidEvent(String eventName, long eventValue, String country, int eventId, String productID, String orderID) {

    }
}
