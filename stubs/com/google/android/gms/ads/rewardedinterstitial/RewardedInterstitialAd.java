package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for a rewarded interstitial ad, served by the stand-in ad server: watched to its end,
 * it rewards.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class RewardedInterstitialAd {
    private FullScreenContentCallback mFullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        StandInAdServer.request(adUnitId, () -> loadCallback.onAdLoaded(new RewardedInterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        mFullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        StandInAdServer.present(mFullScreenContentCallback, () -> rewardListener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
