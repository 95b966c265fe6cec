package com.google.android.gms.ads;

/**
 * Stand-in for the error of an ad request that failed.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
