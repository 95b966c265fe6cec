package com.google.android.gms.ads;

/**
 * Stand-in for the error of an ad request that failed.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
