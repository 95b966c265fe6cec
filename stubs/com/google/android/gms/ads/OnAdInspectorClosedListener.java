package com.google.android.gms.ads;

import androidx.annotation.Nullable;

/**
 * Stand-in for the listener of the ad inspector's closing.
 */
public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(@Nullable AdInspectorError error);
}
