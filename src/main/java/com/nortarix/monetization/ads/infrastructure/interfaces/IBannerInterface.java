package com.nortarix.monetization.ads.infrastructure.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import com.nortarix.monetization.ads.mediators.AdMob.IAdLoadListener;

public interface IBannerInterface extends IAdInterface {
    void create();

    void show(ViewGroup viewGroup);

    void remove(Activity activity);

    void refresh(ViewGroup viewGroup);

    /**
     * In px.
     */
    int getHeight();

    void setAdLoadListener(IAdLoadListener adLoadListener);

    /**
     * Whether remote config fakes a no fill for this banner.
     */
    boolean isFakNoFillActive();
}
