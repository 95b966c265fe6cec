/*
 * Keeps one AdView per location name, created and loaded on its first request and reused after
 * that, together with the set of locations whose latest load succeeded.
 * createAdsForSpecialPlacements preloads the locations from remote config at a fixed 320 by 50
 * size. createSpecificAd fetches or creates the view, converts the requested pixel size to dp, and
 * places the view on AdsModule's content view at a pixel offset. Visibility changes apply only to
 * views already placed, and the pause, resume and destroy hooks are forwarded to every view.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Ads at the game's own locations: one AdMob ad per location, placed where the game asks. The
 * locations that remote config names are loaded ahead.
 */
public class AdsOnSpecialPlacementsManager {
    /**
     * Keyed by location, so the first request fixes a location's size and unit, and later requests
     * with another size or unit reuse the existing view.
     */
    private final Map<String, AdView> mAdViews = new HashMap<>();
    /**
     * Written only by the ad listeners: a location counts as filled after a successful load and is
     * dropped again after a failed one.
     */
    private final Set<String> mLocationsWithFill = new HashSet<>();

    /**
     * Keeps nothing from the activity; each method that builds views is given it again.
     */
    public AdsOnSpecialPlacementsManager(Activity activity) {
        Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Special placements manager created for %s", activity.getLocalClassName());
    }

    public void createAdsForSpecialPlacements(Activity activity) {
        for (String location : RemoteConfigManger.getInstance().getSpecialLocations()) {
            // Preloading gives each listed location 320 by 50 dp and the default unit, and later
            // createSpecificAd calls keep these because the view already exists.
            getOrCreateAd(activity, location, null, new AdSize(320, 50));
        }
    }

    /**
     * An ad unit is taken from the game's request, or the app's special placement unit when it
     * names none.
     */
    private AdView getOrCreateAd(Activity activity, final String location, String adRequest, AdSize adSize) {
        AdView adView = mAdViews.get(location);
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(TextUtils.isEmpty(adRequest) ? activity.getString(R.string.admob_special_placement_id) : adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Ad for location %s loaded", location);
                    mLocationsWithFill.add(location);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Ad for location %s failed to load: %s", location, adError.getMessage());
                    mLocationsWithFill.remove(location);
                }
            });
            Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Loading ad for location %s", location);
            // Loaded once, at creation; nothing here reloads a location after a failed load.
            adView.loadAd(new AdRequest.Builder().build());
            mAdViews.put(location, adView);
        }
        return adView;
    }

    /**
     * Places the location's ad on the content view, its top left corner at the given point, in
     * px.
     */
    public void createSpecificAd(Activity activity, String location, Point position, int width, int height, String adRequest) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp: 960 by 150 px at density 3.0 becomes 320 by 50 dp,
        // though the size only applies when the view is new.
        AdView adView = getOrCreateAd(activity, location, adRequest,
                new AdSize(Math.round(width / metrics.density), Math.round(height / metrics.density)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.START);
        layoutParams.leftMargin = position.x;
        layoutParams.topMargin = position.y;
        // A view can have only one parent, so it is detached from any earlier placement before
        // being added again, which lets a location move.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        AdsModule.getInstance().getActivityContentView().addView(adView, layoutParams);
        adView.setVisibility(View.VISIBLE);
        Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Ad for location %s placed at %d, %d", location, position.x, position.y);
    }

    public void changeVisibiltyToSpecificAd(Activity activity, ViewGroup viewGroup, String location, boolean show, String adRequest) {
        AdView adView = mAdViews.get(location);
        // A preloaded view that createSpecificAd never placed has no parent and is left unchanged.
        if (adView == null || adView.getParent() == null) {
            Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "No ad placed for location %s", location);
            return;
        }
        // GONE also releases the view's layout space, unlike INVISIBLE.
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean getIfHasFillForSpecificAdLocation(String adRequest, String location) {
        // Answers from the set that the listeners keep, looked up by location.
        return mLocationsWithFill.contains(location);
    }

    public void onPause() {
        for (AdView adView : mAdViews.values()) {
            adView.pause();
        }
    }

    public void onResume() {
        for (AdView adView : mAdViews.values()) {
            adView.resume();
        }
    }

    /**
     * Views are detached before they are destroyed so that none stays in the layout; clearing both
     * collections makes later requests build and load fresh views.
     */
    public void onDestroy() {
        for (AdView adView : mAdViews.values()) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
        }
        mAdViews.clear();
        mLocationsWithFill.clear();
    }
}
