/*
 * Holds the tag names used across the app and sends every log call down to one formatting method.
 * The Class and String[] overloads add the class name and fan out per tag, ending in
 * logmsg(String, String, Object...). That method capitalizes, formats with the default locale,
 * ends the line with a period and prefixes the tag. The only shared state is the static
 * sLoggingEnabled flag, set through setLoggingEnabled or setJavaLogFlagEnable. While it is false,
 * capitalize also returns an empty string.
 */
package com.nortarix.global_module;

import android.text.TextUtils;
import android.util.Log;

import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.util.Locale;

/**
 * Static logging facade over android.util.Log. Every entry point does nothing while
 * sLoggingEnabled is false, and all output goes through Log.i under a tag prefixed with
 * NORTARIX_QA_LOGS.
 */
public class Logger {
    /**
     * Values handed to logmsg as tags. The final logmsg overload joins NORTARIX_QA_LOGS in front
     * of each, so only the suffix is kept here.
     */
    public static final String ACHIEVEMENTS_LEADERBOARD = "nortarix_achievements_leaderboard";
    public static final String ACHIEVEMENT = "qa_achivment";
    public static final String ACTIVITY_LIFE_CYCLE = "activity_life_cycle";
    public static final String ADD_DELAY = "nortarix_ads_delay";
    public static final String ADMOB = "AdMobAds";
    public static final String ADMOB_BANNER = "AdMobAds_Banner";
    public static final String ADMOB_GDPR_CONSENT = "admob_gdpr_consent";
    public static final String ADMOB_INITIALIZE = "nortarix_admob_init";
    public static final String ADMOB_INTERSTITIAL = "AdMobAds_Interstitial";
    public static final String ADMOB_NATIVE_BANNER = "admob_native_banner";
    public static final String ADMOB_PAID_EVENT = "admob_paid_event";
    public static final String ADS_AI = "nortarix_ads_ai";
    public static final String ADS_QUEUE = "nortarix_ads_queue";
    public static final String AD_CONSUME = "nortarix_ad_cons";
    public static final String AD_LOADING = "CP_Ad";
    public static final String ADS_MODULE = "AdsModule";
    public static final String APPSFLYER = "nortarix_appsflyer";
    public static final String AUDIO_ADS = "nortarix_audio_ads";
    public static final String BACKUP_INTERSTITIAL = "nortarix_back_up_interstitial";
    public static final String BANNERS_SPECIAL_PLACEMENTS = "banners_special";
    public static final String BANNER_WATERFALL = "nortarix_banner_waterfall";
    public static final String BRICK_PACKAGE_DATA = "nortarix_brick_pak_date";
    public static final String CAROUSEL = "Carousel";
    public static final String CHURN_ABC_TESTING = "churn_abc_testing";
    public static final String CLOCK_WORK_INTER = "nortarix_clock_work_inter";
    public static final String CMP_AD_NETWORKS = "nortarix_cmp_ad_netwroks";
    public static final String DEVIVE_ID = "nortarix_android_id";
    public static final String DYNAMIC_ABC_LEVELS_SET = "DynamicAbcLevelsSet";
    public static final String DYNAMIC_AB_TESTING = "dynamic_ab_testing";
    public static final String EVENT = "qa_event";
    public static final String FACEBOOK_SDK = "NortarixFBSDK";
    public static final String FACEBOOK_VIDEO_WIDGET = "fb_video_widget";
    public static final String FB_PREDICTION_25 = "fb_prediction_25";
    public static final String FB_USER_PROPERTIES = "fb_user_porps";
    public static final String FIRE_BALL_ON_START = "fireball_on_start";
    public static final String FIREBASE = "FireBaseRemoteConfig";
    public static final String FIREBASE_TOKEN = "nortarix_fb_token";
    public static final String FIREBASE_EVENT = "FireBaseEvenet";
    public static final String FIRE_BASE_FETCH_VALUES = "nortarix_fire_base_fetch_values";
    public static final String FIRE_BASE_REMOTE_CONFIG = "fbRemoteConfig";
    public static final String FYBER_OFFER_WALL = "fyber_of_wa";
    public static final String GENERAL_TAG = "GeneralAllMsg";
    public static final String GOOGLE_API = "nortarix_google_api";
    public static final String GOOGLE_SIGN_IN = "nortarix_google_sign_in";
    public static final String GEO_EDGE = "nortarix_geo_edge";
    public static final String HUAWEI = "Nortarix_Huawei_log";
    public static final String HUAWEI_BANNER = "Nortarix_Huawei_banner";
    public static final String HUAWEI_INTERSTITIAL = "Nortarix_Huawei_interstitial";
    public static final String HUAWEI_REMOTE_CONFIG = "Nortarix_Huawei_remote_config";
    public static final String HUAWEI_VIDEO = "Nortarix_Huawei_video";
    public static final String IN_APP = "in_app_purchase";
    public static final String IN_APP_AI = "nortarix_in_app_ai";
    public static final String IN_APP_SUBSCRIPTION = "nortarix_in_app_subscriptions";
    public static final String ILYONFCM = "ILYNFCM";
    /**
     * Prefix joined to every tag. A tag already equal to it is logged as it is, not doubled.
     */
    public static final String NORTARIX_QA_LOGS = "IlyonQaLogs>>>>";
    public static final String INCREASE_INTERNET = "nortarix_increase_internet";
    public static final String INTERSTITIAL_WATERFALL = "nortarix_interstitial_waterfall";
    public static final String INTER_LOAD_ON_MAGIC = "nortarix_inter_load_magic";
    public static final String INTER_ON_START = "nortarix_inter_on_start";
    public static final String INTER_INSTEAD_VIDEO = "interForRv";
    public static final String INTER_TEST_GROUP = "nortarix_test_group";
    public static final String IRON_SOURCE_FULL_MEDIATION = "MediatorIRSO";
    public static final String IRON_SOURCE_INTERSTITIAL = "ironsource_interstitial";
    public static final String JOLT_STREAK = "jolts_streak";
    /**
     * Key passed with the flag to SharedPreferncesManager.setBool by setJavaLogFlagEnable.
     */
    public static final String KEY_LOGGING = "logging_enabled";
    public static final String LEVEL_MOVES = "ben_levels";
    public static final String LIBRARY_LOAD = "LibLoadNortarix";
    public static final String LIDERBOARD = "qa_liderbord";
    public static final boolean LOG_ALL_UNDER_GENERAL_APP_TAG = true;
    public static final String MAP_RV = "nortarix_map_rv";
    public static final String MAX_BANNER = "nortarix_max_banner";
    public static final String MAX_INTERSTITIAL = "nortarix_max_interstitial";
    public static final String MAX_MEDIATION = "nortarix_max_mediation";
    public static final String MAX_RV = "nortarix_max_rv";
    public static final String MEDIATOR_PRIORITY = "mediator_priority";
    public static final String MOPUB_FULL_MEDIATION = "MediatorMO";
    public static final String NATIVE_RATE_US = "native_rate_us";
    public static final String NATIVE_ADS_ADMOB_MEDIATION = "NativeAdsAdMob";
    public static final String NETWORK_BRODCAST_RECEIVER = "netWorkbr";
    public static final String NEW_GDPR = "new_gdpr consent";
    public static final String NOTIFICATIONS = "qa_notifications";
    public static final String OFFLINE_ADS = "offline_ads";
    public static final String OFFLINE_BANNER = "offline_banner";
    public static final String OFFLINE_INTERSTITIAL = "offline_interstitial";
    public static final String OOM_CLICKED = "oom_placement_clicked";
    public static final String OPEN_AD = "nortarix_app_open_ad";
    public static final String OPEN_AD_ON_START = "app_open_on_start";
    public static final String ORG_LEVEL_SET_ABC_TESTING = "ORG_LEVEL_SET_ABC_TESTING";
    public static final String PAID_EVENET = "nortarix_paid_event";
    public static final String POP_UP_ACHIEVEMENTS = "pop_up_achievements";
    public static final String PRE_INTERSTITIAL_CONFIG = "preInterstitialConfig";
    public static final String PRE_INTERSTITIAL_ERROR = "PreInterstitialLayer";
    public static final String REAL_FILL_RATE = "real_fill_rate";
    public static final String REWARDED_INTERSTITIAL = "rewarded_interstitial";
    public static final String REWARDED_VIDEOS = "Rewarded_Videos";
    public static final String RUSSIAN_ADS = "nortarix_russian_ads";
    public static final String RV_STORE = "Nortarix_rv_store";
    public static final String RV_WATERFALL = "nortarix_rv_waterfall";
    public static final String SAME_AD = "SameAd";
    public static final String SERVER = "qa_server";
    public static final String SHARE_BUTTON = "share_button";
    public static final String SIGMENTATION = "qa_sigmentation";
    public static final String SNAP_SHOT = "nortarix_game_snapshot";
    public static final String SURVEY = "nortarix_survey_button";
    public static final String TEST_SPEED_STACK = "nortarix_speed_test";
    public static final String TWO_ADS_BUG = "two_inter_bug";
    public static final String T_0 = "Morwen";
    public static final String T_1 = "_BANR_";
    public static final String T_2 = "_INTR_";
    public static final String T_3 = "_RWVD_";
    public static final String T_4 = "_GNRL_";
    public static final String T_5 = "_NONE_";
    public static final String T_6 = "_Z0NE_";
    public static final String T_7 = "_FRBS_";
    public static final String T_8 = "_GDPR_";
    public static final String T_9 = "_ADMB_";
    public static final String USER_INACTIVE_INTER = "nortarix_user_inactive_inter";
    public static final String WEB_VIEW_ALERT = "web_view_alert";
    /**
     * Unlike the constants above, these three tags are not final and can be reassigned at run
     * time.
     */
    public static String INTER_STATIC = "inter_static";
    public static String INTER_EXIT = "inter_exit";
    public static String MEMORY_USAGE = "memory_usage";
    /**
     * Public and mutable, so it can be set directly as well as through setLoggingEnabled. It
     * starts false, so nothing is logged until some caller turns it on.
     */
    public static boolean sLoggingEnabled = false;
    private static Boolean sIsAllowedLogDevice;

    public static String capitalize(String text) {
        // While logging is off this returns an empty string whatever the input. Otherwise null or
        // empty text comes back unchanged, and only the first character is upper-cased with the
        // default locale: "loaded ad" becomes "Loaded ad".
        if (!isLoggingEnabled()) {
            return "";
        }
        return !TextUtils.isEmpty(text) ? text.substring(0, 1).toUpperCase() + text.substring(1) : text;
    }

    public static boolean isLoggingEnabled() {
        return sLoggingEnabled;
    }

    public static void logmsg(Class clazz, String tag, String message, Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        // Wraps the single tag in a one-element array and reuses the multi-tag path, which also
        // adds the class name.
        logmsg(clazz, new String[]{tag}, message, args);
    }

    /**
     * Forwards with no format arguments, so percent signs are escaped: a message such as "100%"
     * is logged as it is.
     */
    public static void logmsgJni(String tag, String message) {
        // A null or empty message is passed through unchanged. The single-tag logmsg then drops
        // it, since it logs nothing for an empty message.
        logmsg(tag, TextUtils.isEmpty(message) ? message : message.replace("%", "%%"));
    }

    public static void printStackTrace(Exception e) {
        if (!isLoggingEnabled()) {
            return;
        }
        // Goes to standard error through Throwable.printStackTrace, not through Log, so it carries
        // no tag.
        e.printStackTrace();
    }

    public static void setJavaLogFlagEnable(boolean enabled) {
        // The flag is stored first and then set in memory. The confirmation line is logged after
        // setLoggingEnabled, so it appears only when enabling; a disabling call prints nothing.
        SharedPreferncesManager.setBool(KEY_LOGGING, enabled);
        setLoggingEnabled(enabled);
        logmsg(GENERAL_TAG, "setJavaLogFlagEnable  = " + enabled);
    }

    public static void setLoggingEnabled(boolean enabled) {
        sLoggingEnabled = enabled;
    }

    public static void logmsg(Class clazz, String[] tags, String message, Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        if (clazz != null) {
            // Joins the class's simple name in front: class MyAds, tags {"a", "b"}, message
            // "loaded %d" and arg 3 give "MyAds - Loaded 3." under NORTARIX_QA_LOGS + "a" and
            // NORTARIX_QA_LOGS + "b".
            message = clazz.getSimpleName().concat(" - ").concat(capitalize(message));
        }
        logmsg(tags, message, args);
    }

    public static void logmsg(String[] tags, String message, Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        // A null array logs nothing. Each tag gets the same message and args, and null or empty
        // entries are skipped by the single-tag overload.
        if (tags != null) {
            for (String tag : tags) {
                logmsg(tag, message, args);
            }
        }
    }

    public static void logmsg(String tag, String message, Object... args) {
        String formatted;
        // Both tag and message must be non-empty, otherwise the call is dropped without any
        // output.
        if (isLoggingEnabled() && !TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(message)) {
                try {
                    // The default locale shapes numbers: in a locale with comma decimals, "%.1f"
                    // with 2.5 prints "2,5".
                    formatted = String.format(Locale.getDefault(), capitalize(message), args);
                } catch (Exception unused) {
                    // A mismatch between placeholders and args, such as %d given a String or a %s
                    // with no argument, throws. This fixed text is then logged in place of the
                    // message.
                    formatted = "Couldn't format log line message";
                }
                if (!TextUtils.isEmpty(formatted)) {
                    // Adds a final period unless one is there: "Ad loaded" becomes "Ad loaded.",
                    // while "Done." stays as it is.
                    if (!formatted.endsWith(".")) {
                        formatted = formatted.concat(".");
                    }
                    // Every tag is prefixed with the QA logs tag
                    if (!tag.equals(NORTARIX_QA_LOGS)) {
                        tag = NORTARIX_QA_LOGS.concat(tag);
                    }
                    // Every line goes out at info level, whatever its content.
                    Log.i(tag, formatted);
                }
            }
        }
    }
}
