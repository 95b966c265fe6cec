/*
 * An interstitial that can be marked as the one shown on exit.
 */
package com.nortarix.monetization.ads.infrastructure.interfaces;

public interface IInterstitialInterface extends IAdInterface {
    void setIsOnExit(boolean isOnExit);
}
