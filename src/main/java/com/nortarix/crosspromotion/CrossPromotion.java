package com.nortarix.crosspromotion;

import com.nortarix.global_module.Logger;

/**
 * Cross promotion of the maker's other games. Nothing in this app opens one, so isCPOpened stays
 * false unless a cross promotion screen sets it while it shows.
 */
public class CrossPromotion {
    public static boolean isCPOpened = false;

    /**
     * Called when a native screen, such as an ad or the sign-in UI, is about to open over the game.
     */
    public static void nativeOpened() {
        Logger.logmsg(Logger.GENERAL_TAG, "A native screen is opening over the game");
    }
}
