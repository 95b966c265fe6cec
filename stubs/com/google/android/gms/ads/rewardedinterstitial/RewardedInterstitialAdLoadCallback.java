package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for the callback of a rewarded interstitial ad's request.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
