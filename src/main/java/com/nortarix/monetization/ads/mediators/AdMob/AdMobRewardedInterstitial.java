/*
 * Holds one RewardedInterstitialAd for the rewarded full-screen cycle, and implements the
 * interstitial interface so it can stand where an interstitial is expected. Loading stores the ad
 * and attaches the shared content callback. Showing passes a reward listener that records whether
 * the reward was earned, for the report made on dismissal.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.interfaces.IInterstitialInterface;

/**
 * An AdMob rewarded interstitial, shown in place of a rewarded video that has no fill.
 */
public class AdMobRewardedInterstitial extends AdMobRewardedAd implements IInterstitialInterface {
    private RewardedInterstitialAd mRewardedInterstitialAd;

    public AdMobRewardedInterstitial(Activity activity, AdsModule adsModule, String adUnitId) {
        super(activity, adsModule, adUnitId, Logger.REWARDED_INTERSTITIAL);
    }

    /**
     * The exit flag has no effect on this ad.
     */
    @Override
    public void setIsOnExit(boolean isOnExit) {
    }

    @Override
    protected boolean hasAd() {
        return mRewardedInterstitialAd != null;
    }

    @Override
    protected void requestAd(AdRequest adRequest) {
        RewardedInterstitialAd.load(mActivity, mAdUnitId, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                mRewardedInterstitialAd = rewardedInterstitialAd;
                // Attached before onLoaded, so this ad's showing and dismissal go through the
                // shared callback.
                mRewardedInterstitialAd.setFullScreenContentCallback(createFullScreenContentCallback());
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
        // startShowing resets the earned flag for this showing and returns the listener that sets
        // it.
        mRewardedInterstitialAd.show(mActivity, startShowing());
    }

    @Override
    protected void clearAd() {
        mRewardedInterstitialAd = null;
    }
}
