package com.google.android.gms.ads;

/**
 * Stand-in for the listener of a banner's or native ad's requests.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
