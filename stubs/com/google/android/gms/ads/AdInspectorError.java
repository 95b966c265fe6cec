package com.google.android.gms.ads;

/**
 * Stand-in for the error of an ad inspector that could not open.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class AdInspectorError extends AdError {
    public static final int ERROR_CODE_NOT_IN_TEST_MODE = 2;

    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
