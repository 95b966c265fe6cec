package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for Google Mobile Ads' entry point (an ad service, not rebuilt here). Its one adapter
 * is the stand-in ad server, ready a moment after initialize.
 */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus adapterStatus = new AdapterStatus() {
            @Override
            public AdapterStatus.State getInitializationState() {
                return AdapterStatus.State.READY;
            }

            @Override
            public String getDescription() {
                return "Stand-in ad server";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        InitializationStatus status = () -> Collections.singletonMap(StandInAdServer.class.getName(), adapterStatus);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onInitializationComplete(status),
                StandInAdServer.RESPONSE_MILLIS);
    }

    public static void setAppVolume(float volume) {
        Log.i("Ads", "App volume set to " + volume);
    }

    public static RequestConfiguration getRequestConfiguration() {
        return sRequestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }

    /**
     * Opens only on a device in test mode, that is with test device ids set.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (sRequestConfiguration.getTestDeviceIds().isEmpty()) {
            listener.onAdInspectorClosed(new AdInspectorError(AdInspectorError.ERROR_CODE_NOT_IN_TEST_MODE,
                    "Ad inspector cannot be opened because the device is not in test mode.", ERROR_DOMAIN));
            return;
        }
        // With test device ids set, this stub only logs and never calls the listener, whereas the
        // SDK opens the inspector and calls the listener with a null error when it closes.
        Log.i("Ads", "Ad inspector opened for test devices " + sRequestConfiguration.getTestDeviceIds());
    }
}
