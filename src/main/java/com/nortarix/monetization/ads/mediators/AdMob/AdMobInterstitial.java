/*
 * Wraps one InterstitialAd object for the shared full-screen cycle. The load callback stores the
 * ad and gives it the base class's content callback; showing and dismissal are reported to
 * AdsModule. The exit flag changes only the tag used for later log messages.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.interfaces.IInterstitialInterface;

/**
 * An AdMob interstitial: the main, the static or the exit one. Opening, it tells AdsModule; closed,
 * it reports the interstitial dismissed.
 */
public class AdMobInterstitial extends AdMobFullScreenAd implements IInterstitialInterface {
    private InterstitialAd mInterstitialAd;

    public AdMobInterstitial(Activity activity, AdsModule adsModule, String adUnitId, String logTag) {
        super(activity, adsModule, adUnitId, logTag);
    }

    @Override
    public void setIsOnExit(boolean isOnExit) {
        // Only the tag changes; the ad unit and the held ad stay the same.
        mLogTag = isOnExit ? Logger.INTER_EXIT : Logger.ADMOB_INTERSTITIAL;
    }

    @Override
    protected boolean hasAd() {
        return mInterstitialAd != null;
    }

    @Override
    protected void requestAd(AdRequest adRequest) {
        InterstitialAd.load(mActivity, mAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The callback is set before onLoaded, so any showing of this ad reaches the
                // shared showing and dismissal handling.
                mInterstitialAd.setFullScreenContentCallback(createFullScreenContentCallback());
                onLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                onFailedToLoad(adError);
            }
        });
    }

    @Override
    protected void showAd() {
        // Reached only through the base show after hasAd, so the ad is not null here.
        mInterstitialAd.show(mActivity);
    }

    @Override
    protected void clearAd() {
        mInterstitialAd = null;
    }

    @Override
    protected void onShowed() {
        mAdsModule.onInterstitialOpened();
    }

    @Override
    protected void onDismissed() {
        mAdsModule.callBackDismissInterstitialAd();
    }
}
