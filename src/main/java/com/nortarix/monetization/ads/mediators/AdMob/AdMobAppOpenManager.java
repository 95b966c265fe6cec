/*
 * Loads one AdMob app open ad per fetchAd call and shows it straight from the load callback,
 * provided the user is not premium and the activity is not finishing and has window focus;
 * otherwise the loaded ad is dropped. A flag blocks overlapping loads and is cleared by either
 * callback, so a later fetchAd can try again.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

/**
 * The AdMob app open ad: fetched once, it shows when it has loaded while the game is in front.
 */
public class AdMobAppOpenManager {
    private final Activity mActivity;
    /**
     * True from the start of a load until its success or failure callback; fetchAd returns early
     * while it is set.
     */
    private boolean mIsFetching;

    public AdMobAppOpenManager(Activity activity, AdsModule adsModule) {
        mActivity = activity;
    }

    public void fetchAd() {
        if (mIsFetching) {
            return;
        }
        mIsFetching = true;
        String adUnitId = mActivity.getString(R.string.admob_app_open_id);
        Logger.logmsg(Logger.OPEN_AD, "Fetching app open ad unit [%s]", adUnitId);
        AppOpenAd.load(mActivity, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // Cleared before the checks below, so a dropped ad still leaves the next fetch
                // free to run.
                mIsFetching = false;
                // Focus is checked when the load finishes, so an ad that arrives while another
                // window has focus is discarded, not kept for later.
                if (AdsModule.sIsPremium || mActivity.isFinishing() || !mActivity.hasWindowFocus()) {
                    Logger.logmsg(Logger.OPEN_AD, "App open ad loaded while the game is not in front or the user is premium. Not showing it");
                    return;
                }
                Logger.logmsg(Logger.OPEN_AD, "App open ad loaded, showing it");
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Logger.logmsg(Logger.OPEN_AD, "App open ad closed");
                    }
                });
                // Shown on the same activity whose context requested it.
                appOpenAd.show(mActivity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                mIsFetching = false;
                Logger.logmsg(Logger.OPEN_AD, "App open ad failed to load: %s", adError.getMessage());
            }
        });
    }
}
