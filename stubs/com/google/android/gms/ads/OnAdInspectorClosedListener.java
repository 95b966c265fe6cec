package com.google.android.gms.ads;

import androidx.annotation.Nullable;

/**
 * Stand-in for the listener of the ad inspector's closing.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(@Nullable AdInspectorError error);
}
