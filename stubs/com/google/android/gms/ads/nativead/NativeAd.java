package com.google.android.gms.ads.nativead;

/**
 * Stand-in for a native ad: the stand-in ad server's ads have a headline only.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class NativeAd {
    private final String mHeadline;

    public NativeAd(String headline) {
        mHeadline = headline;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
