package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAdServer;

/**
 * Stand-in for an app open ad, served by the stand-in ad server.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class AppOpenAd {
    private FullScreenContentCallback mFullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        StandInAdServer.request(adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        mFullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        StandInAdServer.present(mFullScreenContentCallback, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
