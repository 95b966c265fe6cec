package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAdServer;

/**
 * Stand-in for a rewarded ad, served by the stand-in ad server: watched to its end, it rewards.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class RewardedAd {
    private FullScreenContentCallback mFullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        StandInAdServer.request(adUnitId, () -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        mFullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        StandInAdServer.present(mFullScreenContentCallback, () -> rewardListener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
