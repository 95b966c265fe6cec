/*
 * Builds a NativeAdView holding one centred TextView registered as its headline view, and fills it
 * through an AdLoader for native ads. Results go to the base banner's onLoaded and onFailedToLoad,
 * and the base class attaches the view at the height from getHeight. The protected constructor
 * lets a subclass reuse all of this with another ad unit id.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

/**
 * An AdMob native ad in a banner's place: its headline in a strip of fixed height.
 */
public class AdMobNativeBanner extends AdMobBaseBanner {
    /**
     * In dp; getNativeBannerHeight converts it to pixels.
     */
    private static final int NATIVE_BANNER_HEIGHT_DP = 60;
    private NativeAdView mNativeAdView;

    public AdMobNativeBanner(Activity activity, AdsModule adsModule) {
        this(activity, adsModule, activity.getString(R.string.admob_native_banner_id));
    }

    protected AdMobNativeBanner(Activity activity, AdsModule adsModule, String adUnitId) {
        super(activity, adsModule, adUnitId, Logger.ADMOB_NATIVE_BANNER);
    }

    @Override
    public void create() {
        // Builds the view once. requestAd writes into it, and the base load calls create before
        // any request.
        if (mNativeAdView != null) {
            return;
        }
        mNativeAdView = new NativeAdView(mActivity);
        mNativeAdView.setBackgroundColor(Color.rgb(21, 101, 192));
        TextView headlineView = new TextView(mActivity);
        headlineView.setTextColor(Color.WHITE);
        headlineView.setGravity(Gravity.CENTER);
        mNativeAdView.addView(headlineView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registering the TextView as the headline view tells the SDK which child holds the
        // headline asset.
        mNativeAdView.setHeadlineView(headlineView);
    }

    @Override
    protected View getAdView() {
        return mNativeAdView;
    }

    @Override
    protected void requestAd() {
        // A new AdLoader per request; each native ad that arrives is set on the same view and
        // replaces the previous one.
        new AdLoader.Builder(mActivity, mAdUnitId)
                .forNativeAd(nativeAd -> {
                    mNativeAdView.setNativeAd(nativeAd);
                    onLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        onFailedToLoad(adError);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public int getNativeBannerHeight() {
        // Rounded pixels: at density 2.625, 60 dp is 157.5, which rounds to 158.
        return Math.round(NATIVE_BANNER_HEIGHT_DP * mActivity.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getHeight() {
        return getNativeBannerHeight();
    }

    @Override
    public boolean isFakNoFillActive() {
        return RemoteConfigManger.getInstance().isFakeNoFillForNativeBanner();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
