/*
 * Covers the content view with one reusable, clickable view painted with the bridge's background
 * drawable. It then polls the interstitial every 250 ms on the content view's handler and removes
 * the cover at the first check that finds the ad no longer showing.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.infrastructure.interfaces.IInterstitialInterface;

/**
 * A full-screen layer of the game's background over its content view while an interstitial
 * shows, so that the game does not show through as the ad opens and closes.
 */
public class InterstitialPreLayer {
    /**
     * The layer stays up at least this long, since the first check runs one interval after the
     * layer is added.
     */
    private static final long CHECK_INTERVAL_MILLIS = 250;
    /**
     * Created on the first show with the activity passed then, and reused by later shows.
     */
    private View mLayer;

    public void showPreInterstitial(final ViewGroup contentView, final IInterstitialInterface interstitial, Activity activity,
                                    AdsModule adsModule) {
        if (contentView == null || interstitial == null) {
            Logger.logmsg(Logger.PRE_INTERSTITIAL_ERROR, "No content view or interstitial for the pre interstitial layer");
            return;
        }
        if (mLayer == null) {
            mLayer = new View(activity);
            mLayer.setBackground(AdsModule.sBridge.getBgDrawable());
            // Clickable so that touches during the show land on the layer and not on the game
            // beneath it.
            mLayer.setClickable(true);
        }
        // Skips the add while an earlier show's layer is still attached, which also keeps the view
        // from gaining a second parent.
        if (mLayer.getParent() == null) {
            contentView.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Logger.logmsg(Logger.PRE_INTERSTITIAL_CONFIG, "Pre interstitial layer shown");
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitial.isShowing()) {
                    // Reposts the same Runnable, so polling goes on for as long as the ad reports
                    // that it is showing.
                    contentView.postDelayed(this, CHECK_INTERVAL_MILLIS);
                } else {
                    contentView.removeView(mLayer);
                    Logger.logmsg(Logger.PRE_INTERSTITIAL_CONFIG, "Pre interstitial layer removed");
                }
            }
        }, CHECK_INTERVAL_MILLIS);
    }
}
