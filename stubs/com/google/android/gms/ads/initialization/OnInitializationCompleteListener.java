package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the listener of the SDK's initialization.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
