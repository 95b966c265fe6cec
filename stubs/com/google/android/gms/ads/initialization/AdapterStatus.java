package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the status of a mediation adapter.
 */
public interface AdapterStatus {
    State getInitializationState();

    String getDescription();

    int getLatency();

    enum State {
        NOT_READY,
        READY,
    }
}
