package com.nortarix.global_module.remoteconfig;

/**
 * The value of each remote config key until a fetch activates another.
 */
public class RemoteConfigDefaultValues {
    /**
     * Android ids allowed to use QA cheats, separated by commas.
     */
    public static final String QA_DEVICES = "";
    public static final boolean APP_OPEN_ACTIVE = true;
    public static final boolean LOAD_APP_OPEN_BEFORE_INIT_SDK = false;
    public static final boolean SHOW_INTERSTITIAL_ON_EXIT = true;
    public static final boolean SHOW_STATIC_INTERSTITIAL = false;
    public static final boolean USE_INTERSTITIAL_INSTEAD_OF_RV_WHEN_NO_FILL = true;
    public static final boolean USE_ADS_ON_SPECIAL_LOCATIONS = false;
    /**
     * Locations of the game that get ads, separated by commas.
     */
    public static final String SPECIAL_LOCATIONS = "";
    public static final long PERCENT_OF_BANNER_HEIGHT_TO_ADD = 0;
    public static final boolean USE_ADAPTIVE_BANNERS = true;
    public static final boolean INTERSTITIAL_WATERFALL_ACTIVE = false;
    public static final boolean BANNER_WATERFALL_ACTIVE = false;
    public static final boolean RV_WATERFALL_ACTIVE = false;
    public static final boolean NATIVE_BANNER_ACTIVE = true;
    public static final boolean FAKE_NO_FILL = false;
    public static final boolean INACTIVE_INTERSTITIAL_ENABLED = false;
    /**
     * Seconds in the background before the inactive interstitial may show.
     */
    public static final long INACTIVE_INTERSTITIAL_COOL_DOWN = 90;
    public static final boolean SHOW_PROGRESS_DIALOG_BEFORE_INTER = false;

    /**
     * Mediator codes, 1 ADMOB, 2 IRONSOURCE, 3 MOPUB. AdsModule sets them from its mediators.
     */
    public static class Ads {
        public static int MEDIATOR_BANER_PREORITY = 1;
        public static int MEDIATOR_INTERSTITIAL_PREORITY = 1;
        public static int MEDIATOR_RV_PREORITY = 1;
    }
}
