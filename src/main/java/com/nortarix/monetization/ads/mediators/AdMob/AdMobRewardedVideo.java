/*
 * Holds one RewardedAd for the rewarded full-screen cycle. The load callback stores it and
 * attaches the shared content callback before reporting the fill. Showing passes a fresh reward
 * listener, so the dismissal knows whether the reward was earned.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.interfaces.IRewardedVideoInterface;

/**
 * An AdMob rewarded video.
 */
public class AdMobRewardedVideo extends AdMobRewardedAd implements IRewardedVideoInterface {
    private RewardedAd mRewardedAd;

    public AdMobRewardedVideo(Activity activity, AdsModule adsModule, String adUnitId) {
        super(activity, adsModule, adUnitId, Logger.REWARDED_VIDEOS);
    }

    @Override
    protected boolean hasAd() {
        return mRewardedAd != null;
    }

    @Override
    protected void requestAd(AdRequest adRequest) {
        RewardedAd.load(mActivity, mAdUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                // Set before onLoaded, so the shared callback handles this ad's showing and
                // dismissal.
                mRewardedAd.setFullScreenContentCallback(createFullScreenContentCallback());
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
        // startShowing clears the earned flag first, so a reward from an earlier showing cannot
        // carry over.
        mRewardedAd.show(mActivity, startShowing());
    }

    @Override
    protected void clearAd() {
        mRewardedAd = null;
    }
}
