/*
 * Receives a banner's load results, and each time it is shown.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import com.google.android.gms.ads.LoadAdError;

public interface IAdLoadListener {
    void onAdFailedToLoad(LoadAdError adError);

    void onAdIsShowing();

    void onAdLoaded();
}
