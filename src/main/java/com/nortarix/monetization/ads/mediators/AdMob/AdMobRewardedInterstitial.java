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
 * An AdMob rewarded interstitial, shown in place of a rewarded video that has no fill. It reports
 * as the rewarded video does.
 */
public class AdMobRewardedInterstitial extends AdMobFullScreenAd implements IInterstitialInterface {
    private RewardedInterstitialAd mRewardedInterstitialAd;
    private boolean mIsRewardEarned;

    public AdMobRewardedInterstitial(Activity activity, AdsModule adsModule, String adUnitId) {
        super(activity, adsModule, adUnitId, Logger.REWARDED_INTERSTITIAL);
    }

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
                mRewardedInterstitialAd.setFullScreenContentCallback(createFullScreenContentCallback());
                onLoaded();
                mAdsModule.callBackVideoAvailableChanged(AdMobRewardedInterstitial.this, true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                onFailedToLoad(adError);
                mAdsModule.callBackVideoAvailableChanged(AdMobRewardedInterstitial.this, false);
            }
        });
    }

    @Override
    protected void showAd() {
        mIsRewardEarned = false;
        mRewardedInterstitialAd.show(mActivity, rewardItem -> mIsRewardEarned = true);
    }

    @Override
    protected void clearAd() {
        mRewardedInterstitialAd = null;
    }

    @Override
    protected void onShowed() {
    }

    @Override
    protected void onDismissed() {
        AdsModule.setVideoSkipped(!mIsRewardEarned);
        mAdsModule.callBackVideoEnded();
        mAdsModule.callBackVideoAvailableChanged(this, false);
    }
}
