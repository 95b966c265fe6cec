package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the loader of native ads: a filled request gives a native ad with a headline.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class AdLoader {
    private final String mAdUnitId;
    private final NativeAd.OnNativeAdLoadedListener mNativeAdLoadedListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mNativeAdLoadedListener = builder.mNativeAdLoadedListener;
        mAdListener = builder.mAdListener;
    }

    public void loadAd(AdRequest adRequest) {
        // This stub ignores the builder's context and the request and gives a fixed headline,
        // whereas the SDK uses both and returns served ad content.
        StandInAdServer.request(mAdUnitId,
                () -> mNativeAdLoadedListener.onNativeAdLoaded(new NativeAd("Stand-in native ad")),
                error -> {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(error);
                    }
                });
    }

    public static class Builder {
        private final String mAdUnitId;
        private NativeAd.OnNativeAdLoadedListener mNativeAdLoadedListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            mAdListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
