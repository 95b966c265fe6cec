/*
 * Gives AdsModule a concrete AdMob implementation behind each ad interface, reading the ad unit id
 * from a string resource when the ad is created. Banners pass the secondary flag straight through,
 * native banners switch class on it, and interstitials pick one of three units by flag. The
 * factory keeps no reference to what it returns, so releasing each ad through destroy is left to
 * the caller.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.infrastructure.interfaces.IBannerInterface;
import com.nortarix.monetization.ads.infrastructure.interfaces.IInterstitialInterface;
import com.nortarix.monetization.ads.infrastructure.interfaces.IRewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobNativeBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobNativeBannerSecondary;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobRewardedInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobRewardedVideo;

/**
 * Makes AdsModule's ads, each with its own AdMob ad unit. The waterfall flags stand for a
 * waterfall step; AdMob serves every step from the same unit.
 */
public class AdFactory {

    public static IBannerInterface createBanner(Activity activity, AdsModule adsModule, boolean isSecondary) {
        return new AdMobBanner(activity, adsModule, isSecondary);
    }

    public static IBannerInterface createNativeBanner(Activity activity, AdsModule adsModule, boolean isSecondary) {
        // Here the secondary flag picks a different class, whereas createBanner passes it to the
        // constructor.
        return isSecondary ? new AdMobNativeBannerSecondary(activity, adsModule) : new AdMobNativeBanner(activity, adsModule);
    }

    public static IInterstitialInterface createInterstitial(Activity activity, AdsModule adsModule, boolean isStatic,
                                                            boolean isOnExit, boolean isWaterfall) {
        if (isStatic) {
            // isStatic is checked first, so a call with both isStatic and isOnExit true gets the
            // static unit and the INTER_STATIC log tag.
            return new AdMobInterstitial(activity, adsModule, activity.getString(R.string.admob_interstitial_static_id), Logger.INTER_STATIC);
        }
        if (isOnExit) {
            return new AdMobInterstitial(activity, adsModule, activity.getString(R.string.admob_interstitial_exit_id), Logger.INTER_EXIT);
        }
        // With neither flag set, the regular interstitial unit and the ADMOB_INTERSTITIAL tag are
        // used.
        return new AdMobInterstitial(activity, adsModule, activity.getString(R.string.admob_interstitial_id), Logger.ADMOB_INTERSTITIAL);
    }

    public static IInterstitialInterface createInterstitialRewarded(Activity activity, AdsModule adsModule) {
        return new AdMobRewardedInterstitial(activity, adsModule, activity.getString(R.string.admob_rewarded_interstitial_id));
    }

    public static IRewardedVideoInterface createRewardedVideo(Activity activity, AdsModule adsModule, boolean isWaterfall) {
        // Each call builds a new ad object, so two calls give two independent rewarded videos on
        // the same unit.
        return new AdMobRewardedVideo(activity, adsModule, activity.getString(R.string.admob_rewarded_id));
    }
}
