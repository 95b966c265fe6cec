package com.nortarix.monetization.ads.infrastructure.interfaces;

/**
 * What the ads report, through AdsModule, to the game's C++ side.
 */
public interface ICallBacksToCpp {
    void callBackDismissInterstitialAd();

    void callBackVideoAvailableChanged(IAdInterface adInterface, boolean available);

    void callBackVideoEnded();
}
