package com.google.android.gms.ads;

/**
 * Stand-in for an ad error: a code, a message and the domain that raised it.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class AdError {
    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", message=" + mMessage + ", domain=" + mDomain + "}";
    }
}
