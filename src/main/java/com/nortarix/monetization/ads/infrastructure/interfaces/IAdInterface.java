/*
 * Common lifecycle of every ad: load, check, show, pause and resume, destroy.
 */
package com.nortarix.monetization.ads.infrastructure.interfaces;

public interface IAdInterface {
    void load();

    boolean isLoaded();

    void show();

    boolean isShowing();

    boolean isExpired();

    void onPause();

    void onResume();

    void destroy();
}
