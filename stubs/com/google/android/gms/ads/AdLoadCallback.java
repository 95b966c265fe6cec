package com.google.android.gms.ads;

/**
 * Stand-in for the callback of a full-screen ad's request.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
