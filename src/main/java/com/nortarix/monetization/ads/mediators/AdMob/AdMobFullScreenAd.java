/*
 * Runs the load, show and reload cycle that the AdMob full-screen formats share; each subclass
 * holds its SDK ad object and answers hasAd, requestAd, showAd and clearAd. A request ends in
 * onLoaded, which stamps the load time that isExpired reads, or in onFailedToLoad, which schedules
 * another load on the main thread. The content callback tracks the showing state; on dismissal it
 * drops the used ad, calls the subclass's onDismissed and starts the next load. destroy cancels
 * pending retries and blocks further loads.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.interfaces.IAdInterface;

/**
 * What the AdMob full-screen ads share: one request at a time, a retry after a failed one, an
 * expiry an hour after the fill, and the showing state. A closed ad is used up and the next one is
 * requested.
 */
public abstract class AdMobFullScreenAd implements IAdInterface {
    /**
     * 60 × 60 × 1000 = 3,600,000 ms; an ad loaded at elapsed time 1,000,000 counts as expired from
     * 4,600,001 on.
     */
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000;
    protected final Activity mActivity;
    protected final AdsModule mAdsModule;
    protected final String mAdUnitId;
    protected String mLogTag;
    /**
     * Bound to the main looper, so retries run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsLoading;
    private boolean mIsShowing;
    private boolean mIsDestroyed;
    /**
     * SystemClock.elapsedRealtime at the last fill; this clock keeps counting through deep sleep.
     */
    private long mLoadTime;

    protected AdMobFullScreenAd(Activity activity, AdsModule adsModule, String adUnitId, String logTag) {
        mActivity = activity;
        mAdsModule = adsModule;
        mAdUnitId = adUnitId;
        mLogTag = logTag;
    }

    protected abstract boolean hasAd();

    protected abstract void requestAd(AdRequest adRequest);

    protected abstract void showAd();

    protected abstract void clearAd();

    protected abstract void onShowed();

    protected abstract void onDismissed();

    /**
     * Requests an ad unless one is on its way or a fresh one is held.
     */
    @Override
    public void load() {
        // A held ad that has expired falls through, is cleared and is replaced by a new request.
        if (mIsDestroyed || mIsLoading || (hasAd() && !isExpired())) {
            return;
        }
        clearAd();
        mIsLoading = true;
        Logger.logmsg(mLogTag, "Loading ad unit [%s]", mAdUnitId);
        requestAd(new AdRequest.Builder().build());
    }

    protected void onLoaded() {
        mIsLoading = false;
        mLoadTime = SystemClock.elapsedRealtime();
        Logger.logmsg(mLogTag, "Ad unit [%s] loaded", mAdUnitId);
    }

    protected void onFailedToLoad(LoadAdError adError) {
        mIsLoading = false;
        Logger.logmsg(mLogTag, "Ad unit [%s] failed to load: %s. Retrying in %d ms", mAdUnitId, adError.getMessage(), AdsModule.DELAY_MILLIS_ON_LOAD_FAIL);
        // The retry goes through load, so its guards still apply: a destroyed instance or a fresh
        // ad that arrived meanwhile ends it.
        mHandler.postDelayed(this::load, AdsModule.DELAY_MILLIS_ON_LOAD_FAIL);
    }

    protected FullScreenContentCallback createFullScreenContentCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                mIsShowing = true;
                Logger.logmsg(mLogTag, "Ad unit [%s] is showing", mAdUnitId);
                onShowed();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad is cleared before load runs, so load sees no ad and sends a new request.
                mIsShowing = false;
                clearAd();
                Logger.logmsg(mLogTag, "Ad unit [%s] closed", mAdUnitId);
                onDismissed();
                load();
            }
        };
    }

    @Override
    public boolean isLoaded() {
        // True for an expired ad too; only load looks at expiry.
        return hasAd();
    }

    @Override
    public void show() {
        if (hasAd()) {
            showAd();
        } else {
            Logger.logmsg(mLogTag, "Ad unit [%s] has no ad to show", mAdUnitId);
        }
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public boolean isExpired() {
        return hasAd() && SystemClock.elapsedRealtime() - mLoadTime > EXPIRY_MILLIS;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void destroy() {
        mIsDestroyed = true;
        // A null token removes every pending retry that onFailedToLoad posted.
        mHandler.removeCallbacksAndMessages(null);
        clearAd();
    }
}
