/*
 * Keeps the state machine that the AdMob banners share: subclasses supply the view, the request
 * and the height, and report each result back through onLoaded or onFailedToLoad. The flags
 * mIsLoading, mIsLoaded and mIsDestroyed decide whether load sends a request. The container set by
 * show or refresh decides whether a loaded view is added to the screen. Attachment happens when
 * show finds an ad already loaded, or when a load completes while a container is set. remove and
 * destroy clear the container, so later loads leave the view detached.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.LoadAdError;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.interfaces.IBannerInterface;

/**
 * What the AdMob banners share: a banner asked to show is requested if it has no ad yet, and
 * stands at the bottom of its container once it has one, unless remote config fakes a no fill for
 * it. Its listener hears of each load and of its showing.
 */
public abstract class AdMobBaseBanner implements IBannerInterface {
    protected final Activity mActivity;
    protected final AdsModule mAdsModule;
    protected final String mAdUnitId;
    private final String mLogTag;
    private IAdLoadListener mAdLoadListener;
    /**
     * Where attach puts the view; null means the banner is not meant to be on screen, and attach
     * then does nothing.
     */
    private ViewGroup mContainer;
    private boolean mIsLoading;
    private boolean mIsLoaded;
    private boolean mIsDestroyed;

    protected AdMobBaseBanner(Activity activity, AdsModule adsModule, String adUnitId, String logTag) {
        mActivity = activity;
        mAdsModule = adsModule;
        mAdUnitId = adUnitId;
        mLogTag = logTag;
    }

    protected abstract View getAdView();

    protected abstract void requestAd();

    @Override
    public void load() {
        // One request at a time. A banner that has loaded before may load again, as refresh does;
        // mIsLoaded stays true and its current view remains meanwhile.
        if (mIsDestroyed || mIsLoading) {
            return;
        }
        create();
        mIsLoading = true;
        Logger.logmsg(mLogTag, "Loading banner ad unit [%s]", mAdUnitId);
        requestAd();
    }

    protected void onLoaded() {
        mIsLoading = false;
        mIsLoaded = true;
        Logger.logmsg(mLogTag, "Banner ad unit [%s] loaded", mAdUnitId);
        attach();
        if (mAdLoadListener != null) {
            mAdLoadListener.onAdLoaded();
        }
    }

    /**
     * mIsLoaded is left as it was, so a failed refresh keeps the earlier ad attachable; nothing
     * here schedules a retry.
     */
    protected void onFailedToLoad(LoadAdError adError) {
        mIsLoading = false;
        Logger.logmsg(mLogTag, "Banner ad unit [%s] failed to load: %s", mAdUnitId, adError.getMessage());
        if (mAdLoadListener != null) {
            mAdLoadListener.onAdFailedToLoad(adError);
        }
    }

    private void attach() {
        // All three must hold: a container, a loaded ad, and no fake no-fill from remote config.
        // Otherwise the view stays where it is and no showing is reported.
        if (mContainer == null || !mIsLoaded || isFakNoFillActive()) {
            return;
        }
        View adView = getAdView();
        // The view moves only when it has some other parent, so a repeated attach leaves it in
        // place but still reports showing again.
        if (adView.getParent() != mContainer) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Full width at the subclass's pixel height, with FrameLayout gravity placing it at
            // the bottom centre.
            mContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        Logger.logmsg(mLogTag, "Banner ad unit [%s] is showing", mAdUnitId);
        if (mAdLoadListener != null) {
            mAdLoadListener.onAdIsShowing();
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        mContainer = viewGroup;
        // A loaded banner attaches at once; otherwise a request is sent, and onLoaded attaches the
        // view into this container when the ad comes.
        if (mIsLoaded) {
            attach();
        } else {
            load();
        }
    }

    @Override
    public void show() {
        show(mAdsModule.getActivityContentView());
    }

    @Override
    public void remove(Activity activity) {
        // Clearing the container first keeps a load that completes later from reattaching the
        // view.
        mContainer = null;
        View adView = getAdView();
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Requests a new ad; the one showing stays until it comes.
     */
    @Override
    public void refresh(ViewGroup viewGroup) {
        mContainer = viewGroup;
        load();
    }

    @Override
    public void setAdLoadListener(IAdLoadListener adLoadListener) {
        mAdLoadListener = adLoadListener;
    }

    @Override
    public boolean isLoaded() {
        return mIsLoaded;
    }

    @Override
    public boolean isShowing() {
        View adView = getAdView();
        // Showing means having any parent, not only the container that show set.
        return adView != null && adView.getParent() != null;
    }

    /**
     * A banner renews its own ad, so it never expires.
     */
    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void destroy() {
        mIsDestroyed = true;
        remove(mActivity);
    }
}
