package com.google.android.gms.ads;

/**
 * Stand-in for an ad request; the stand-in ad server needs nothing in it.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
