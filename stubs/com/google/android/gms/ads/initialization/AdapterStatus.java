package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the status of a mediation adapter.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public interface AdapterStatus {
    State getInitializationState();

    String getDescription();

    int getLatency();

    enum State {
        READY,
    }
}
