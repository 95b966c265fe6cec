/*
 * Builds and drives one AdMob AdView for the shared banner flow. create() makes the view once,
 * with an anchored adaptive size fitted to the screen's width in dp when remote config asks for
 * adaptive banners, and the smart banner size otherwise. The view's load results go to the base
 * class's onLoaded and onFailedToLoad. The base class calls requestAd after create, and reads
 * getAdView and getHeight when it attaches the view. The secondary flag picks both the ad unit id
 * resource and which remote config fake no-fill switch applies.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

/**
 * The AdMob banner, the main or the secondary one: adaptive to the screen's width when remote
 * config says so, else a smart banner.
 */
public class AdMobBanner extends AdMobBaseBanner {
    private final boolean mIsSecondary;
    private AdView mAdView;
    private AdSize mAdSize;

    public AdMobBanner(Activity activity, AdsModule adsModule, boolean isSecondary) {
        super(activity, adsModule, activity.getString(isSecondary ? R.string.admob_banner_secondary_id : R.string.admob_banner_id),
                Logger.ADMOB_BANNER);
        mIsSecondary = isSecondary;
    }

    @Override
    public void create() {
        // Makes create idempotent, so load and getHeight can both call it; the size, unit id and
        // listener are set only on the first call.
        if (mAdView != null) {
            return;
        }
        if (RemoteConfigManger.getInstance().shouldUseAdaptiveBanners()) {
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            // The adaptive size takes a width in dp, so pixels are divided by density: 1080 px at
            // density 2.625 gives 411.43, and the cast truncates it to 411 dp.
            mAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, (int) (metrics.widthPixels / metrics.density));
        } else {
            mAdSize = AdSize.SMART_BANNER;
        }
        mAdView = new AdView(mActivity);
        mAdView.setAdSize(mAdSize);
        mAdView.setAdUnitId(mAdUnitId);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                onFailedToLoad(adError);
            }
        });
    }

    @Override
    protected View getAdView() {
        return mAdView;
    }

    @Override
    protected void requestAd() {
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public int getHeight() {
        // create() runs first so mAdSize is set even when the height is asked for before any load.
        create();
        return mAdSize.getHeightInPixels(mActivity);
    }

    @Override
    public boolean isFakNoFillActive() {
        return mIsSecondary ? RemoteConfigManger.getInstance().isFakeNoFillForSecondaryBanner()
                : RemoteConfigManger.getInstance().isFakeNoFillForBanner();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void destroy() {
        // super.destroy marks the banner destroyed and detaches the view before the AdView itself
        // is destroyed.
        super.destroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
