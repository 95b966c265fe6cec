package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the listener of the SDK's initialization.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
