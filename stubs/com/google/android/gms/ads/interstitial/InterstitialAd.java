package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAdServer;

/**
 * Stand-in for an interstitial ad, served by the stand-in ad server.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class InterstitialAd {
    private FullScreenContentCallback mFullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        StandInAdServer.request(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        mFullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        StandInAdServer.present(mFullScreenContentCallback, null);
    }
}
