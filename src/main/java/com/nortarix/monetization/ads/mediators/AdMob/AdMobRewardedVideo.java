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
 * An AdMob rewarded video. Its availability goes to AdsModule when it loads, fails or is used up;
 * closed, it reports the video ended, skipped unless the reward was earned.
 */
public class AdMobRewardedVideo extends AdMobFullScreenAd implements IRewardedVideoInterface {
    private RewardedAd mRewardedAd;
    private boolean mIsRewardEarned;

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
                mRewardedAd.setFullScreenContentCallback(createFullScreenContentCallback());
                onLoaded();
                mAdsModule.callBackVideoAvailableChanged(AdMobRewardedVideo.this, true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                onFailedToLoad(adError);
                mAdsModule.callBackVideoAvailableChanged(AdMobRewardedVideo.this, false);
            }
        });
    }

    @Override
    protected void showAd() {
        mIsRewardEarned = false;
        mRewardedAd.show(mActivity, rewardItem -> mIsRewardEarned = true);
    }

    @Override
    protected void clearAd() {
        mRewardedAd = null;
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
