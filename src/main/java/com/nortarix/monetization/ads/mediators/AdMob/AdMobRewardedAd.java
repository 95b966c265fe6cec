package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.nortarix.monetization.ads.AdsModule;

/**
 * What the AdMob rewarded ads share: their availability goes to AdsModule when they load, fail or
 * are used up; closed, they report the video ended, skipped unless the reward was earned.
 */
public abstract class AdMobRewardedAd extends AdMobFullScreenAd {
    private boolean mIsRewardEarned;

    protected AdMobRewardedAd(Activity activity, AdsModule adsModule, String adUnitId, String logTag) {
        super(activity, adsModule, adUnitId, logTag);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        mAdsModule.callBackVideoAvailableChanged(this, true);
    }

    @Override
    protected void onFailedToLoad(LoadAdError adError) {
        super.onFailedToLoad(adError);
        mAdsModule.callBackVideoAvailableChanged(this, false);
    }

    /**
     * The listener of the reward of the showing that starts.
     */
    protected OnUserEarnedRewardListener startShowing() {
        mIsRewardEarned = false;
        return rewardItem -> mIsRewardEarned = true;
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
