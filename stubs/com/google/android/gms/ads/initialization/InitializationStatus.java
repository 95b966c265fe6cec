package com.google.android.gms.ads.initialization;

import java.util.Map;

/**
 * Stand-in for the status of the SDK's initialization, by adapter class name.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
