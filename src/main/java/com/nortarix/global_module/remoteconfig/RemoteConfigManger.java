/*
 * Registers a default for each remote key once, in the constructor of the lazily made singleton,
 * then answers every getter straight from FirebaseRemoteConfig. A getter returns the activated
 * remote value when one exists and the registered default otherwise. fetchAndActivate brings in
 * fresh values asynchronously, and getters called before it completes keep returning what was
 * active earlier. The three mediator priority keys get no registered default, so an unset value
 * reads as zero and getPriority falls back on RemoteConfigDefaultValues.Ads. List-valued keys are
 * comma-separated strings that are split on each call.
 */
package com.nortarix.global_module.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every remote switch of the app, read from Firebase Remote Config over the defaults in
 * RemoteConfigDefaultValues.
 */
public class RemoteConfigManger {
    /**
     * These strings must match the parameter names set remotely; a key with no remote value makes
     * its getter return the registered default.
     */
    private static final String KEY_QA_DEVICES = "qa_devices";
    private static final String KEY_APP_OPEN_ACTIVE = "app_open_active";
    private static final String KEY_LOAD_APP_OPEN_BEFORE_INIT_SDK = "load_app_open_before_init_sdk";
    private static final String KEY_SHOW_INTERSTITIAL_ON_EXIT = "show_interstitial_on_exit";
    private static final String KEY_SHOW_STATIC_INTERSTITIAL = "show_static_interstitial";
    private static final String KEY_USE_INTERSTITIAL_INSTEAD_OF_RV = "use_interstitial_instead_of_rv_when_no_fill";
    private static final String KEY_USE_ADS_ON_SPECIAL_LOCATIONS = "use_ads_on_special_locations";
    private static final String KEY_SPECIAL_LOCATIONS = "special_locations";
    private static final String KEY_PERCENT_OF_BANNER_HEIGHT_TO_ADD = "percent_of_banner_height_to_add";
    private static final String KEY_USE_ADAPTIVE_BANNERS = "use_adaptive_banners";
    private static final String KEY_INTERSTITIAL_WATERFALL_ACTIVE = "interstitial_waterfall_active";
    private static final String KEY_BANNER_WATERFALL_ACTIVE = "banner_waterfall_active";
    private static final String KEY_RV_WATERFALL_ACTIVE = "rv_waterfall_active";
    private static final String KEY_NATIVE_BANNER_ACTIVE = "native_banner_active";
    /**
     * The four fake no fill keys are separate remote switches, but all four share the single
     * FAKE_NO_FILL default in the constructor.
     */
    private static final String KEY_FAKE_NO_FILL_BANNER = "fake_no_fill_banner";
    private static final String KEY_FAKE_NO_FILL_SECONDARY_BANNER = "fake_no_fill_secondary_banner";
    private static final String KEY_FAKE_NO_FILL_NATIVE_BANNER = "fake_no_fill_native_banner";
    private static final String KEY_FAKE_NO_FILL_RV = "fake_no_fill_rv";
    private static final String KEY_INACTIVE_INTERSTITIAL_ENABLED = "inactive_interstitial_enabled";
    private static final String KEY_INACTIVE_INTERSTITIAL_COOL_DOWN = "inactive_interstitial_cool_down";
    private static final String KEY_SHOW_PROGRESS_DIALOG_BEFORE_INTER = "show_progress_dialog_before_inter";
    /**
     * These three keys are left out of the defaults map, so getLong yields 0 for them when the
     * remote has no value; getPriority relies on that.
     */
    private static final String KEY_MEDIATOR_BANNER_PRIORITY = "mediator_banner_priority";
    private static final String KEY_MEDIATOR_INTERSTITIAL_PRIORITY = "mediator_interstitial_priority";
    private static final String KEY_MEDIATOR_RV_PRIORITY = "mediator_rv_priority";

    /**
     * Made on the first getInstance call and kept for the rest of the process.
     */
    private static RemoteConfigManger sInstance;
    private final FirebaseRemoteConfig mRemoteConfig;

    private RemoteConfigManger() {
        // FirebaseRemoteConfig.getInstance uses the default FirebaseApp, so Firebase must be
        // initialised before the first getInstance call here.
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(KEY_QA_DEVICES, RemoteConfigDefaultValues.QA_DEVICES);
        defaults.put(KEY_APP_OPEN_ACTIVE, RemoteConfigDefaultValues.APP_OPEN_ACTIVE);
        defaults.put(KEY_LOAD_APP_OPEN_BEFORE_INIT_SDK, RemoteConfigDefaultValues.LOAD_APP_OPEN_BEFORE_INIT_SDK);
        defaults.put(KEY_SHOW_INTERSTITIAL_ON_EXIT, RemoteConfigDefaultValues.SHOW_INTERSTITIAL_ON_EXIT);
        defaults.put(KEY_SHOW_STATIC_INTERSTITIAL, RemoteConfigDefaultValues.SHOW_STATIC_INTERSTITIAL);
        defaults.put(KEY_USE_INTERSTITIAL_INSTEAD_OF_RV, RemoteConfigDefaultValues.USE_INTERSTITIAL_INSTEAD_OF_RV_WHEN_NO_FILL);
        defaults.put(KEY_USE_ADS_ON_SPECIAL_LOCATIONS, RemoteConfigDefaultValues.USE_ADS_ON_SPECIAL_LOCATIONS);
        defaults.put(KEY_SPECIAL_LOCATIONS, RemoteConfigDefaultValues.SPECIAL_LOCATIONS);
        defaults.put(KEY_PERCENT_OF_BANNER_HEIGHT_TO_ADD, RemoteConfigDefaultValues.PERCENT_OF_BANNER_HEIGHT_TO_ADD);
        defaults.put(KEY_USE_ADAPTIVE_BANNERS, RemoteConfigDefaultValues.USE_ADAPTIVE_BANNERS);
        defaults.put(KEY_INTERSTITIAL_WATERFALL_ACTIVE, RemoteConfigDefaultValues.INTERSTITIAL_WATERFALL_ACTIVE);
        defaults.put(KEY_BANNER_WATERFALL_ACTIVE, RemoteConfigDefaultValues.BANNER_WATERFALL_ACTIVE);
        defaults.put(KEY_RV_WATERFALL_ACTIVE, RemoteConfigDefaultValues.RV_WATERFALL_ACTIVE);
        defaults.put(KEY_NATIVE_BANNER_ACTIVE, RemoteConfigDefaultValues.NATIVE_BANNER_ACTIVE);
        defaults.put(KEY_FAKE_NO_FILL_BANNER, RemoteConfigDefaultValues.FAKE_NO_FILL);
        defaults.put(KEY_FAKE_NO_FILL_SECONDARY_BANNER, RemoteConfigDefaultValues.FAKE_NO_FILL);
        defaults.put(KEY_FAKE_NO_FILL_NATIVE_BANNER, RemoteConfigDefaultValues.FAKE_NO_FILL);
        defaults.put(KEY_FAKE_NO_FILL_RV, RemoteConfigDefaultValues.FAKE_NO_FILL);
        defaults.put(KEY_INACTIVE_INTERSTITIAL_ENABLED, RemoteConfigDefaultValues.INACTIVE_INTERSTITIAL_ENABLED);
        defaults.put(KEY_INACTIVE_INTERSTITIAL_COOL_DOWN, RemoteConfigDefaultValues.INACTIVE_INTERSTITIAL_COOL_DOWN);
        defaults.put(KEY_SHOW_PROGRESS_DIALOG_BEFORE_INTER, RemoteConfigDefaultValues.SHOW_PROGRESS_DIALOG_BEFORE_INTER);
        // The returned task is not awaited; the defaults become visible once it completes.
        mRemoteConfig.setDefaultsAsync(defaults);
    }

    /**
     * Synchronized so that concurrent first calls still build a single instance and register the
     * defaults only once.
     */
    public static synchronized RemoteConfigManger getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteConfigManger();
        }
        return sInstance;
    }

    /**
     * Fetches the remote values and activates them. Called once, at the app's start.
     */
    public void fetchAndActivate() {
        // The listener only logs whether the fetch and activation succeeded; a failed task leaves
        // the earlier values and defaults in force.
        mRemoteConfig.fetchAndActivate().addOnCompleteListener(task ->
                Logger.logmsg(Logger.FIREBASE, "Remote config fetch and activate succeeded [%b]", task.isSuccessful()));
    }

    public boolean isQaDevice(String androidId) {
        // Each entry is trimmed before an exact, case-sensitive comparison, so a list " a1, b2"
        // matches "b2".
        for (String qaDevice : mRemoteConfig.getString(KEY_QA_DEVICES).split(",")) {
            if (qaDevice.trim().equals(androidId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The remote code 1, 2 or 3; a key without a remote value falls back on the priority that
     * AdsModule set in RemoteConfigDefaultValues.Ads. Other ad types have no priority and get 0.
     */
    public int getMediatorPriority(EAdType adType) {
        // For example, with a remote mediator_rv_priority of 2, a VIDEO request returns 2, and
        // with no remote value it returns RemoteConfigDefaultValues.Ads.MEDIATOR_RV_PREORITY.
        switch (adType) {
            case BANNER:
                return getPriority(KEY_MEDIATOR_BANNER_PRIORITY, RemoteConfigDefaultValues.Ads.MEDIATOR_BANER_PREORITY);
            case INTERSTITIAL:
                return getPriority(KEY_MEDIATOR_INTERSTITIAL_PRIORITY, RemoteConfigDefaultValues.Ads.MEDIATOR_INTERSTITIAL_PREORITY);
            case VIDEO:
                return getPriority(KEY_MEDIATOR_RV_PRIORITY, RemoteConfigDefaultValues.Ads.MEDIATOR_RV_PREORITY);
            default:
                return 0;
        }
    }

    private int getPriority(String key, int defaultPriority) {
        long priority = mRemoteConfig.getLong(key);
        // Zero stands for unset, so a remote value explicitly set to 0 also falls back on the
        // default priority.
        return priority != 0 ? (int) priority : defaultPriority;
    }

    /**
     * Each plain getter reads its key on every call, so a value activated by a later fetch takes
     * effect without rebuilding this object.
     */
    public boolean isAppOpenIsActiveOnRemote() {
        return mRemoteConfig.getBoolean(KEY_APP_OPEN_ACTIVE);
    }

    public boolean shouldLoadAppOpenAdBeforeInitSdk() {
        return mRemoteConfig.getBoolean(KEY_LOAD_APP_OPEN_BEFORE_INIT_SDK);
    }

    public boolean shouldShowInterstitialOnExit() {
        return mRemoteConfig.getBoolean(KEY_SHOW_INTERSTITIAL_ON_EXIT);
    }

    public boolean shouldShowStaticInterstitial() {
        return mRemoteConfig.getBoolean(KEY_SHOW_STATIC_INTERSTITIAL);
    }

    public boolean shouldUseInterstitialInsteadOfRvWhenNoFill() {
        return mRemoteConfig.getBoolean(KEY_USE_INTERSTITIAL_INSTEAD_OF_RV);
    }

    public boolean shouldUseAnyAdsOnAnySpecialLocation() {
        return mRemoteConfig.getBoolean(KEY_USE_ADS_ON_SPECIAL_LOCATIONS);
    }

    public List<String> getSpecialLocations() {
        List<String> locations = new ArrayList<>();
        // Builds a new list on each call, trimming entries and dropping blank ones: "menu, ,shop "
        // gives [menu, shop].
        for (String location : mRemoteConfig.getString(KEY_SPECIAL_LOCATIONS).split(",")) {
            if (!location.trim().isEmpty()) {
                locations.add(location.trim());
            }
        }
        return locations;
    }

    /**
     * A percentage held as a long, 0 unless the remote sets another value.
     */
    public long getPercentOfBannerHeightToAdd() {
        return mRemoteConfig.getLong(KEY_PERCENT_OF_BANNER_HEIGHT_TO_ADD);
    }

    public boolean shouldUseAdaptiveBanners() {
        return mRemoteConfig.getBoolean(KEY_USE_ADAPTIVE_BANNERS);
    }

    public boolean isInterstitialWaterFallActiveOnRemote() {
        return mRemoteConfig.getBoolean(KEY_INTERSTITIAL_WATERFALL_ACTIVE);
    }

    public boolean isBannerWaterFallActiveInFireBase() {
        return mRemoteConfig.getBoolean(KEY_BANNER_WATERFALL_ACTIVE);
    }

    public boolean isRvWaterFallActiveOnRemote() {
        return mRemoteConfig.getBoolean(KEY_RV_WATERFALL_ACTIVE);
    }

    public boolean isNativeBannerActiveOnRemoteConfig() {
        return mRemoteConfig.getBoolean(KEY_NATIVE_BANNER_ACTIVE);
    }

    /**
     * Each banner kind has its own key, so a no fill can be faked for one kind while the others
     * still load.
     */
    public boolean isFakeNoFillForBanner() {
        return mRemoteConfig.getBoolean(KEY_FAKE_NO_FILL_BANNER);
    }

    public boolean isFakeNoFillForSecondaryBanner() {
        return mRemoteConfig.getBoolean(KEY_FAKE_NO_FILL_SECONDARY_BANNER);
    }

    public boolean isFakeNoFillForNativeBanner() {
        return mRemoteConfig.getBoolean(KEY_FAKE_NO_FILL_NATIVE_BANNER);
    }

    public boolean isFakeNoFillForRv() {
        return mRemoteConfig.getBoolean(KEY_FAKE_NO_FILL_RV);
    }

    public boolean isInactiveInterstitialEnabled() {
        return mRemoteConfig.getBoolean(KEY_INACTIVE_INTERSTITIAL_ENABLED);
    }

    /**
     * In seconds; 90 unless the remote sets another value.
     */
    public long getInactiveInterstitialCoolDown() {
        return mRemoteConfig.getLong(KEY_INACTIVE_INTERSTITIAL_COOL_DOWN);
    }

    public boolean shouldShowProgressDialogBeforeInter() {
        return mRemoteConfig.getBoolean(KEY_SHOW_PROGRESS_DIALOG_BEFORE_INTER);
    }
}
