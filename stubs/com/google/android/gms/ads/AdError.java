package com.google.android.gms.ads;

/**
 * Stand-in for an ad error and its message.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class AdError {
    private final String mMessage;

    /**
     * The code and domain of the real SDK's errors; the app reads only the message.
     */
    public AdError(int code, String message, String domain) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
