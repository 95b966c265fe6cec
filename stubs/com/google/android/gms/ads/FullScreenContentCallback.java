package com.google.android.gms.ads;

/**
 * Stand-in for the callback of a full-screen ad that shows.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
