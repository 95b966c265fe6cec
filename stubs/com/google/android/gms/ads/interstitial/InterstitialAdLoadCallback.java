package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for the callback of an interstitial ad's request.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
