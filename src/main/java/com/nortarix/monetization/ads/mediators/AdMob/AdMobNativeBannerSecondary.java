package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

/**
 * The last native banner of the banner waterfall. Remote config has no fake no-fill switch for it.
 */
public class AdMobNativeBannerSecondary extends AdMobNativeBanner {

    public AdMobNativeBannerSecondary(Activity activity, AdsModule adsModule) {
        super(activity, adsModule, activity.getString(R.string.admob_native_banner_secondary_id));
    }

    @Override
    public boolean isFakNoFillActive() {
        return false;
    }
}
