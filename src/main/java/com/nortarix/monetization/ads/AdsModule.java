/*
 * Central controller for the ads of a game whose other half is native code: the static methods are
 * the entry points that native side calls, and each one forwards to the single instance stored in
 * sInstance by the constructor. Construction starts a consent-location request; initializeAds then
 * sets mediator choices from remote config, initializes the mobile ads SDK and, when that
 * finishes, runs createAds followed by loadAllAds. Show requests for banners, interstitials and
 * rewarded videos are checked against premium status, activity state and remote flags before the
 * matching ad object is asked to show. Outcomes go back to native code by queuing method names on
 * the bridge (callBackAdFinished, callBackVideoAvailable, callBackVideoFinished,
 * resetLastInterstitialTime). Activity lifecycle events are passed on to every ad object and to
 * IronSource.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.ELifeCycle;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigDefaultValues;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.global_module.utils.Interval;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.interfaces.IAdInterface;
import com.nortarix.monetization.ads.infrastructure.interfaces.IBannerInterface;
import com.nortarix.monetization.ads.infrastructure.interfaces.ICallBacksToCpp;
import com.nortarix.monetization.ads.infrastructure.interfaces.IInterstitialInterface;
import com.nortarix.monetization.ads.infrastructure.interfaces.IRewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobAppOpenManager;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobNativeBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobNativeBannerSecondary;
import com.nortarix.monetization.ads.mediators.AdMob.IAdLoadListener;
import com.ironsource.mediationsdk.IronSource;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ad objects report back through the ICallBacksToCpp methods implemented below. Most state is
 * static and shared, so creating a second AdsModule replaces sInstance and sBridge for every
 * static entry point.
 */
public class AdsModule implements ICallBacksToCpp {

    /**
     * Preference key holding the user's non-personalized-ads choice, written by
     * setUseNonPersonalizedAdsOnInstance and read back as 1, 0 or -1 by the two getUserUse…
     * methods.
     */
    public static final String KEY_NON_PERSONOLIZED_ADS = "npa";
    /**
     * Request code that onActivityResult treats as the end of an interstitial, together with the
     * code on the next line.
     */
    public static final int ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE = 562;
    public static final int ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE = 5466;
    public static final long DELAY_MILLIS_ON_LOAD_FAIL = 1000 * 20;
    /**
     * Preference key set to true together with a non-personalized-ads choice and removed when that
     * choice is turned off.
     */
    public static final String KEY_TAG_FOR_CHILDREN = "tag_children";
    /**
     * Preference key for the stored EEA flag; consentRequestByGoogle checks whether it exists
     * before calling setLocationToEEA.
     */
    public static final String KEY_TAG_FOR_IS_LOCATION_IN_EAA = "is_location_in_EAA";
    public static final String LAST_AVERAGE_DOWN_SPEED = "last_average_down_spped";
    public static final long PRE_INTERSTITIAL_CONFIG_FETCH_TIME_OUT = 10000L;
    /**
     * Soft reference, so the garbage collector may clear it under memory pressure; every use
     * checks get() for null and skips the consent call when it has been cleared.
     */
    private static SoftReference<ConsentInformation> consentInformation;
    /**
     * Set when a video becomes available before the game side is loaded, so it can be queried
     * through getIsShouldCallVideoAvailable later; nothing in this class resets it to false.
     */
    public static boolean sShouldCallVideoAvailable;

    /**
     * The three mediator fields start as ADMOB and are overwritten by setMediatorPriority from
     * remote-config codes 1 to 3; the constructor turns their starting values into default codes.
     */
    public static EMediators mBannerMediator = EMediators.ADMOB;
    public static EMediators mInterstitialMediator = EMediators.ADMOB;
    public static EMediators mRvMediator = EMediators.ADMOB;
    /**
     * Premium status makes banner heights 0, stops non-rewarded ads from being created or loaded
     * in createAds and loadAllAds, and blocks every interstitial show.
     */
    public static boolean sIsPremium;
    /**
     * Written only by onNetWorkConnected and onNetWorkDisconnected, and false until one of them is
     * called.
     */
    private static boolean mHasInternetConnection;
    /**
     * Placement name given to showVideo; it is sent back with callBackVideoFinished.
     */
    private static String mVideoZone;
    public static boolean sIsCocosLoaded;

    /**
     * Starts as true, so a finished callback sent before any video has played reports a skip.
     */
    private static boolean mIsVideoSkipped = true;
    public static BridgeInterfaceHeader sBridge;


    private AdMobAppOpenManager mAdsOpenManager;
    private static AdsModule sInstance;
    /**
     * Filled by the consent listener from the consent SDK's EEA-or-unknown answer.
     */
    private boolean isRequestLocationInEAAOrUnknown;
    /**
     * Guard that makes createAds run its body once per instance.
     */
    private boolean mHasCreatedAds;
    private boolean mPopUpIsShowing;
    /**
     * Null until a banner listener reports which banner of the waterfall is on screen;
     * getBannerHeight reads it to pick a native height.
     */
    private EAdType mBannerTypeShowing;
    private boolean mIsLocationSaved;
    /**
     * Wall-clock time of the last pause in milliseconds; 0 means no pause yet, and
     * showInactiveInter does nothing in that case.
     */
    private long mTimeThatGoOnPause;
    private WeakReference<Set<IAdInterface>> mAds;
    /**
     * The four banner slots are tried in the order main, secondary, native and secondary native by
     * the load listeners installed in showBanner, setSecondaryBanner and setNativeBanner.
     */
    private IBannerInterface mNativeBanner;
    private IBannerInterface mNativeBannerSecondary;
    private IBannerInterface mSecondaryBanner;
    private IBannerInterface mSelectedBanner;
    /**
     * Main interstitial; hasFillForInter and onInterstitialOpened use this one.
     */
    private IInterstitialInterface mSelectedInterstitial;
    private IRewardedVideoInterface mSelectedRV;
    private IInterstitialInterface mInterExit;
    private IInterstitialInterface mInterStatic;
    /**
     * Interstitial used in place of a rewarded video when remote config allows it and no rewarded
     * video is loaded.
     */
    private IInterstitialInterface mRewardedInterstitial;
    private InterstitialPreLayer mPreInterstitialLayer;
    private AdsOnSpecialPlacementsManager mAdsOnSpecialPlacementsManager;


    /**
     * Order matters: sInstance and sBridge are set first because getActivity reads sBridge, and
     * consentInformation is assigned before the consent request, which reads it.
     */
    public AdsModule(BridgeInterfaceHeader bridge) {
        sInstance = this;
        sBridge = bridge;
        startInitialization(getActivity());
        // Turns the current mediator choices into remote-config default codes, so with the ADMOB
        // defaults all three defaults become 1.
        RemoteConfigDefaultValues.Ads.MEDIATOR_BANER_PREORITY = getDefaultMediatorPraiorityAsInt(mBannerMediator);
        RemoteConfigDefaultValues.Ads.MEDIATOR_INTERSTITIAL_PREORITY = getDefaultMediatorPraiorityAsInt(mInterstitialMediator);
        RemoteConfigDefaultValues.Ads.MEDIATOR_RV_PREORITY = getDefaultMediatorPraiorityAsInt(mRvMediator);
        consentInformation = new SoftReference<>(ConsentInformation.getInstance(getActivity()));
        handleRequestLocationInEuropeanEconomicAreaOrUnknown();
    }

    /**
     * Hex MD5 of the platform-default bytes of the text; returns null when the platform has no MD5
     * algorithm.
     */
    private static String MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : array) {
                // OR-ing 0x100 forces three hex digits so that the substring keeps a leading zero;
                // for byte 0x0A, 0x10A gives "10a" and then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return null;
    }

    private void Reskinner_AOL() {

    }

    private void Reskinner_Flurry() {
        
    }

    private void Reskinner_MoPub() {
        
    }

    private void Reskinner_Smaato() {
        
    }

    private boolean shouldShowInterAfterOfferWall() {
        
        return true;
    }

    private boolean shouldShowOfflineInterstitial() {
        

        return false;
    }

    /**
     * Reads the remote priority code for one ad type and stores the matching mediator in the
     * static field for that type.
     */
    private void setMediatorPriority(EAdType adType) {
        Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator priority for ad of type [%s]", adType.name());
        int priority = RemoteConfigManger.getInstance().getMediatorPriority(adType);
        Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Priority received from firebase for ad of type [%s] is [%d]", adType.name(), priority);
        // Codes map 1 to ADMOB, 2 to IRONSOURCE and 3 to MOPUB; an ad type other than banner,
        // interstitial or video changes nothing.
        switch (priority) {
            case 1:
                if (EAdType.BANNER == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of banner to [%s]", (mBannerMediator = EMediators.ADMOB).name());
                } else if (EAdType.INTERSTITIAL == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of interstitial to [%s]", (mInterstitialMediator = EMediators.ADMOB).name());
                } else if (EAdType.VIDEO == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of RV to [%s]", (mRvMediator = EMediators.ADMOB).name());
                }
                break;
            case 2:
                if (EAdType.BANNER == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of Banner to [%s]", (mBannerMediator = EMediators.IRONSOURCE).name());
                } else if (EAdType.INTERSTITIAL == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of interstitial to [%s]", (mInterstitialMediator = EMediators.IRONSOURCE).name());
                } else if (EAdType.VIDEO == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of RV to [%s]", (mRvMediator = EMediators.IRONSOURCE).name());
                }
                break;
            case 3:
                if (EAdType.BANNER == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of Banner to [%s]", (mBannerMediator = EMediators.MOPUB).name());
                } else if (EAdType.INTERSTITIAL == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of interstitial to [%s]", (mInterstitialMediator = EMediators.MOPUB).name());
                } else if (EAdType.VIDEO == adType) {
                    Logger.logmsg(Logger.MEDIATOR_PRIORITY, "Setting mediator of RV to [%s]", mRvMediator = EMediators.MOPUB);
                }
                break;
            // Any other code leaves the mediator chosen earlier, or the ADMOB default, in place.
            default:
                break;
        }
    }

    public static native void callBackAdFinished();

    /**
     * Does not call the native method directly; it queues it on the bridge by name, with null
     * parameter types and arguments because it takes none.
     */
    public static void callBackInterstitialAdFinished() {
        Logger.logmsg(new String[]{Logger.ADMOB, Logger.ADMOB_INTERSTITIAL, Logger.INTER_STATIC, Logger.INTER_EXIT,
                Logger.CLOCK_WORK_INTER}, "Calling back to C++ interstitial ad finished");
        sBridge.addToNativeMethodsQueue(AdsModule.class.getName(), "callBackAdFinished", null, null);
    }

    public static native void callBackVideoAvailable(boolean isAvailable);

    /**
     * Queues callBackVideoAvailable with the flag boxed into the arguments array; the zone and
     * skip flag are only logged.
     */
    public static void callBackVideoAvailableInternal(boolean isAvailable) {
        Logger.logmsg(new String[]{Logger.ADMOB, Logger.REWARDED_VIDEOS, Logger.IRON_SOURCE_FULL_MEDIATION},
                "Calling back to C++ video available is [%b]. Placement is [%s]. is skipped is [%b]",
                isAvailable, getVideoZone(), getVideoSkipped());
        sBridge.addToNativeMethodsQueue(AdsModule.class.getName(), "callBackVideoAvailable", new Class[]{boolean.class}, new Object[]{isAvailable});
    }

    public static native void callBackVideoFinished(String zone, boolean isSkipped);

    /**
     * Sends the current zone and skip flag, so setVideoZone and setVideoSkipped must run before
     * this for the game to get the right placement and outcome.
     */
    private static void callBackVideoFinishedInternal() {
        Logger.logmsg(new String[]{Logger.ADMOB, Logger.REWARDED_VIDEOS, Logger.IRON_SOURCE_FULL_MEDIATION, Logger.REWARDED_INTERSTITIAL},
                "Calling back to C++ video finished. Placement is [%s]. is skipped is [%b]", getVideoZone(), getVideoSkipped());
        sBridge.addToNativeMethodsQueue(AdsModule.class.getName(), "callBackVideoFinished", new Class[]{String.class, boolean.class}, new Object[]{getVideoZone(), getVideoSkipped()});
    }
    /**
     * Shared gate for every interstitial show: the activity must be usable, the user not premium,
     * the cross-promotion screen closed and no interstitial already showing.
     */
    private boolean canShowAnyInterstitialAd() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            Logger.logmsg(getTagsForAllInters(), "Activity is invalid can't show any interstitial");
            return false;
        } else if (sIsPremium) {
            Logger.logmsg(getTagsForAllInters(), "User is premium aborting interstitial show");
            return false;
        } else if (CrossPromotion.isCPOpened) {
            Logger.logmsg(getTagsForAllInters(), "Cp is opened aborting interstitial show");
            return false;
        } else {
            Set<IAdInterface> ads = getAdsObjectsSet();
            // The set may hold a null element for unset fields; instanceof is false for null, so
            // such an element is passed over.
            for (IAdInterface adInterface : ads) {
                if ((adInterface instanceof IInterstitialInterface) && adInterface.isShowing()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Static entry point that reorders the arguments into the instance method's order of
     * placement, flag, ad unit.
     */
    public static void changeVisibilityToSpecificAd(String adUnit, String placement, boolean shouldAppear) {
        sInstance.changeVisibiltyToSpecificAd(placement, shouldAppear, adUnit);
    }

    /**
     * Creates the app-open manager only on Android 10 or later, when remote config turns it on,
     * and when the user is not premium; in every other case mAdsOpenManager stays null and
     * loadAppOpenAd does nothing.
     */
    private void createAppOpenAdIfNeeded(AdsModule adsModule) {
        boolean appOpenAdIsActive = RemoteConfigManger.getInstance().isAppOpenIsActiveOnRemote();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Logger.logmsg(Logger.OPEN_AD, "Android version is equal or above 10. App open is supported");
            if (appOpenAdIsActive) {
                Logger.logmsg(Logger.OPEN_AD, "Firebase value for app open is [%b]", true);
                if (sIsPremium) {
                    Logger.logmsg(Logger.OPEN_AD, "User is premium. not creating add");
                } else {
                    Logger.logmsg(Logger.OPEN_AD, "User is not premium. creating ad and");
                    mAdsOpenManager = new AdMobAppOpenManager(getActivity(), adsModule);
                }
            } else {
                Logger.logmsg(Logger.OPEN_AD, "Firebase value for app open is [%b]", false);
            }
        } else {
            Logger.logmsg(Logger.OPEN_AD, "Android version is below 10. App open is not supported");
        }
    }

    /**
     * Runs only while mSelectedBanner is null, so repeated calls from showBanner don't replace
     * existing banners. The secondary banner is created inside setSecondaryBanner, and the two
     * native banners are only assigned here and loaded later by loadAllAds.
     */
    private void createBanner() {
        if (mSelectedBanner == null) {
            mSelectedBanner = AdFactory.createBanner(getActivity(), this, false);
            setSecondaryBanner(AdFactory.createBanner(getActivity(), this, true));
            setNativeBanner(AdFactory.createNativeBanner(getActivity(), this, false));
            setNativeBannerSecondary(AdFactory.createNativeBanner(getActivity(), this, true));
            mSelectedBanner.create();
        }
    }

    /**
     * Creates the exit interstitial once, and only when remote config enables it; it is marked as
     * on-exit so it can act on that.
     */
    private void createInterOnExit() {
        Logger.logmsg(Logger.INTER_EXIT, "Got a call to create interstitial on exit");
        boolean showInterOnExit = RemoteConfigManger.getInstance().shouldShowInterstitialOnExit();
        Logger.logmsg(Logger.INTER_EXIT, "Interstitial on exit active in FireBase = [%b]", showInterOnExit);
        if (showInterOnExit) {
            if (mInterExit == null) {
                // Same factory as the main and static interstitials; the calls differ only in
                // which of the first two boolean flags is true.
                mInterExit = AdFactory.createInterstitial(getActivity(), this, false, true, false);
                mInterExit.setIsOnExit(true);
                Logger.logmsg(Logger.INTER_EXIT, "Creating interstitial on exit with ad unit id [%s]", getActivity().getString(R.string.admob_interstitial_exit_id));
            }
        } else {
            Logger.logmsg(Logger.INTER_EXIT, "Not creating interstitial on exit");
        }
    }

    /**
     * The work is posted to the UI thread, so mSelectedInterstitial can still be null right after
     * this method returns.
     */
    private void createInterstitial() {
        Logger.logmsg(Logger.HUAWEI_INTERSTITIAL, "createInterstitial start");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSelectedInterstitial == null) {
                    mSelectedInterstitial = AdFactory.createInterstitial(getActivity(), AdsModule.this, false, false, false);
                }
                Logger.logmsg(Logger.HUAWEI_INTERSTITIAL, "createInterstitial method when no waterfall. Selected interstitial is [%s]", mSelectedInterstitial.getClass().getSimpleName());
            }
        });
    }

    private void createInterstitialAds() {
        createStaticInterstitial();
        createInterstitial();
        createInterOnExit();
    }

    private void createMiscAds() {
        createSpecialPlacementsAds();
    }

    /**
     * The rewarded interstitial is created only when remote config allows it to stand in for a
     * rewarded video with no fill; otherwise it stays null and canShowVideoAd and showVideo ignore
     * it.
     */
    private void createRewardedInterstitial() {
        boolean shouldUseInterInsteadOfRv = RemoteConfigManger.getInstance().shouldUseInterstitialInsteadOfRvWhenNoFill();
        if (shouldUseInterInsteadOfRv) {
            Logger.logmsg(new String[]{Logger.REWARDED_INTERSTITIAL, Logger.REWARDED_VIDEOS}, "Rewarded inter when no fill for rv is active in Firebase, Creating object");
            mRewardedInterstitial = AdFactory.createInterstitialRewarded(getActivity(), this);
        } else {
            Logger.logmsg(new String[]{Logger.REWARDED_INTERSTITIAL, Logger.REWARDED_VIDEOS}, "Rewarded inter when no fill for rv is not active in Firebase");
        }
    }

    /**
     * When remote config turns special placements off, the manager stays null and
     * createSpecificAd, changeVisibiltyToSpecificAd and getIfHasFillForSpecificAdLocation only log
     * or return false.
     */
    private void createSpecialPlacementsAds() {
        if (RemoteConfigManger.getInstance().shouldUseAnyAdsOnAnySpecialLocation()) {
            mAdsOnSpecialPlacementsManager = new AdsOnSpecialPlacementsManager(getActivity());
            mAdsOnSpecialPlacementsManager.createAdsForSpecialPlacements(getActivity());
        } else {
            Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Remote config says not to use special locations ads in any location");
        }
    }

    private void createStaticInterstitial() {
        Logger.logmsg(Logger.INTER_STATIC, "Got a call to create static interstitial");
        boolean showStaticInter = RemoteConfigManger.getInstance().shouldShowStaticInterstitial();
        if (showStaticInter) {
            Logger.logmsg(Logger.INTER_STATIC, "Static interstitial is active in firebase, creating static inter");
            if (mInterStatic == null) {
                mInterStatic = AdFactory.createInterstitial(getActivity(), this, true, false, false);
            }
        } else {
            Logger.logmsg(Logger.INTER_STATIC, "Static interstitial is not active in firebase");
        }
    }

    /**
     * Shortens an adapter class name for logging, for example "x.y.FooMediationAdapter" becomes
     * "x.y.Foo" after both removals and then "Foo".
     */
    private String getAdNetworkNameFromAdapterClass(String adapterClassName) {
        if (TextUtils.isEmpty(adapterClassName)) {
            return "COULD NOT RESOLVE";
        }
        String adNetworkName = "";
        // The replacements are case-sensitive, so a lowercase "mediation" package segment is kept.
        adapterClassName = adapterClassName.replace("Mediation", "");
        adapterClassName = adapterClassName.replace("Adapter", "");
        // The split drops trailing empty strings, so a name made only of dots gives no parts and
        // falls to the "COULD NOT RESOLVE" branch.
        String[] parts = adapterClassName.split("[.]");
        if (parts.length > 0) {
            adNetworkName = parts[parts.length - 1];
        } else {
            adNetworkName = "COULD NOT RESOLVE";
        }
        return adNetworkName;
    }

    private Set<IAdInterface> getAdsObjectsSet() {
        // Built from the ad fields on every call, so ads assigned since the last call are in it.
        // Fields still null collapse into a single null element, which is why every loop over
        // the set must tolerate null.
        HashSet<IAdInterface> ads = new HashSet<IAdInterface>() {{
            add(mSelectedBanner);
            add(mSelectedInterstitial);
            add(mInterExit);
            add(mInterStatic);
            add(mSelectedRV);
            add(mRewardedInterstitial);
            add(mNativeBanner);
            add(mSecondaryBanner);
            add(mNativeBannerSecondary);
        }
        };
        mAds = new WeakReference<>(ads);
        return ads;
    }

    /**
     * Without the banner waterfall, or when a regular banner is showing, the height comes from the
     * main banner; with a native banner showing, its own height is scaled by the remote extra
     * percentage.
     */
    public static int getBannerHeight() {
        if (!isWaterFallActiveInFB(EAdType.BANNER)) {
            return sInstance.getBannerHeightFromInstance();
        }
        if (EAdType.NATIVE_BANNER == AdsModule.getInstance().getBannerTypeShowing()) {
            IBannerInterface nativeBanner = sInstance.getNativeBanner();
            if (nativeBanner != null) {
                float percentOfaddedHeight = RemoteConfigManger.getInstance().getPercentOfBannerHeightToAdd();
                // With a 10% extra, the multiplier is 1 + 10/100 = 1.1, so a 100 px native banner
                // reports 110.
                float sizeMultiplyer = 1 + percentOfaddedHeight / 100;
                return (int) (((AdMobNativeBanner) nativeBanner).getNativeBannerHeight() * sizeMultiplyer);
            } else {
                return sInstance.getBannerHeightFromInstance();
            }
        } else if (EAdType.NATIVE_BANNER_SECONDARY == AdsModule.getInstance().getBannerTypeShowing()) {
            IBannerInterface nativeBanner = sInstance.getNativeBannerSecondary();
            if (nativeBanner != null) {
                float percentOfaddedHeight = RemoteConfigManger.getInstance().getPercentOfBannerHeightToAdd();
                float sizeMultiplyer = 1 + percentOfaddedHeight / 100;
                return (int) (((AdMobNativeBannerSecondary) nativeBanner).getNativeBannerHeight() * sizeMultiplyer);
            } else {
                return sInstance.getBannerHeightFromInstance();
            }
        }
        return sInstance.getBannerHeightFromInstance();
    }

    /**
     * Premium users get 0. Before the main banner exists, the height is predicted from the
     * adaptive or smart banner size the SDK would use; afterwards the banner's own height is used.
     * Either way the remote extra percentage is added.
     */
    public int getBannerHeightFromInstance() {
        if (sIsPremium) {
            return 0;
        }

        float percentOfaddedHeight = RemoteConfigManger.getInstance().getPercentOfBannerHeightToAdd();
        IBannerInterface selectedBanner = mSelectedBanner;
        int originalBannerHeight;
        if (selectedBanner == null) {
            if (RemoteConfigManger.getInstance().shouldUseAdaptiveBanners()) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Pixel width over density gives the width in dp, for example 1080 px at density
                // 2.75 is about 392 dp.
                int adWidth = (int) (widthPixels / density);

                // Height of an anchored adaptive banner for the current screen width.
                originalBannerHeight = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth).getHeightInPixels(getActivity());
            } else {
                originalBannerHeight = AdSize.SMART_BANNER.getHeightInPixels(getActivity());
            }
        } else {
            originalBannerHeight = selectedBanner.getHeight();
        }
        // For example, 150 px with a 20% extra gives 150 + 150 × 0.2 = 180.
        return (int) (originalBannerHeight + originalBannerHeight * (percentOfaddedHeight / 100));
    }

    private EAdType getBannerTypeShowing() {
        return mBannerTypeShowing;
    }

    private String getClassSimpleName() {
        return AdsModule.class.getSimpleName();
    }

    /**
     * Inverse of the codes in setMediatorPriority. An unrecognised mediator maps to 1, the same
     * code as ADMOB.
     */
    private int getDefaultMediatorPraiorityAsInt(EMediators eMediator) {
        if (eMediator == EMediators.ADMOB) {
            return 1;
        } else if (eMediator == EMediators.IRONSOURCE) {
            return 2;
        } else if (eMediator == EMediators.MOPUB) {
            return 3;
        }
        return 1;
    }

    /**
     * Static query for native code; returns false while no special-placements manager exists.
     */
    public static boolean getIfHasFillForSpecificAdLocation(String adRequest, String cocos2DxLocationName) {
        AdsOnSpecialPlacementsManager manager = sInstance.mAdsOnSpecialPlacementsManager;
        if (manager != null) {
            return manager.getIfHasFillForSpecificAdLocation(adRequest, cocos2DxLocationName);
        } else {
            return false;
        }
    }

    public static AdsModule getInstance() {
        return sInstance;
    }

    private IBannerInterface getNativeBanner() {
        return mNativeBanner;
    }

    private IBannerInterface getNativeBannerSecondary() {
        return mNativeBannerSecondary;
    }

    private static boolean getNetWorkStateBoolean() {
        return mHasInternetConnection;
    }

    private IBannerInterface getSecondaryBanner() {
        return mSecondaryBanner;
    }

    @NonNull
    private static String[] getTagsForAllInters() {
        return new String[]{Logger.ADMOB, Logger.INTER_STATIC, Logger.INTER_EXIT, Logger.IRON_SOURCE_FULL_MEDIATION, Logger.INTER_ON_START, Logger.ADMOB_INTERSTITIAL};
    }

    private static boolean getVideoSkipped() {
        return mIsVideoSkipped;
    }

    public static String getVideoZone() {
        return mVideoZone;
    }

    /**
     * Forwards a lifecycle event first to the special-placements manager and then to every ad
     * object. A pause also records its time, which the inactive-interstitial check on resume
     * measures against.
     */
    private void handleLifeCycleForAds(ELifeCycle life) {
        if (ELifeCycle.PAUSE == life) {
            mTimeThatGoOnPause = System.currentTimeMillis();
            if (mAdsOnSpecialPlacementsManager != null) {
                mAdsOnSpecialPlacementsManager.onPause();
            }

        } else if (ELifeCycle.RESUME == life) {
            // Before Android 10 a resume may show an inactive interstitial; on 10 and later this
            // path is skipped.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                showInactiveInterOnResume(getActivity());
            }
            if (mAdsOnSpecialPlacementsManager != null) {
                mAdsOnSpecialPlacementsManager.onResume();
            }
        } else if (ELifeCycle.DESTROY == life) {
            if (mAdsOnSpecialPlacementsManager != null) {
                mAdsOnSpecialPlacementsManager.onDestroy();
            }
        }

        // The set is rebuilt from the fields, so ads created after an earlier event still receive
        // this one; null entries are skipped.
        Set<IAdInterface> ads = getAdsObjectsSet();
        for (IAdInterface adInterface : ads) {
            if (adInterface != null) {
                switch (life) {
                    case DESTROY:
                        adInterface.destroy();
                        break;
                    case PAUSE:
                        adInterface.onPause();
                        break;
                    case RESUME:
                        adInterface.onResume();
                        // On resume, an expired ad that is not a banner is loaded again so it is
                        // ready to show.
                        if (adInterface.isExpired() && !(adInterface instanceof IBannerInterface)) {
                            adInterface.load();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Only IronSource gets pause and resume; destroy needs nothing here.
     */
    private void handleLifeCycleForSDKS(ELifeCycle life) {
        switch (life) {
            case DESTROY:
                break;
            case PAUSE:
                IronSource.onPause(getActivity());
                break;
            case RESUME:
                IronSource.onResume(getActivity());
                break;
        }
    }

    /**
     * The three handlers below re-check the shared gate, and each path that doesn't show an ad
     * calls callBackDismissInterstitialAd so that native code still gets its finished callback.
     */
    private void handleShowInterstitialExit() {
        if (!canShowAnyInterstitialAd()) {
            callBackDismissInterstitialAd();
            return;
        }
        if (mInterExit != null && mInterExit.isLoaded()) {
            mInterExit.show();
        } else {
            callBackDismissInterstitialAd();
        }
    }

    private void handleShowInterstitialMain() {
        if (!canShowAnyInterstitialAd()) {
            callBackDismissInterstitialAd();
            return;
        }
        if (mSelectedInterstitial != null && mSelectedInterstitial.isLoaded()) {
            Logger.logmsg(Logger.INTERSTITIAL_WATERFALL, "Main interstitial is loaded");
            Logger.logmsg(Logger.ADMOB, "AdsModule calling interstitial to show itself");
            mSelectedInterstitial.show();
        } else {
            Logger.logmsg(Logger.INTERSTITIAL_WATERFALL, "None of the 3 types of interstitials is loaded");
            callBackDismissInterstitialAd();
        }
    }

    private void handleShowInterstitialStatic() {
        if (!canShowAnyInterstitialAd()) {
            callBackDismissInterstitialAd();
            return;
        }
        if (mInterStatic != null && mInterStatic.isLoaded()) {
            Logger.logmsg(Logger.INTER_STATIC, "AdsModule calling static interstitial to show itself");
            mInterStatic.show();
        } else {
            Logger.logmsg(Logger.INTER_STATIC, "AdsModule tried calling static interstitial to show itself but the object is null");
            callBackDismissInterstitialAd();
        }
    }

    /**
     * True only when the rewarded video exists and reports a loaded ad.
     */
    private boolean hasAvaialbleRewardedVideo() {
        return mSelectedRV != null && mSelectedRV.isLoaded();
    }

    /**
     * Null-checks the instance, so native code may call it before any AdsModule is built.
     */
    public static boolean hasFillForInter() {
        AdsModule instance = sInstance;
        if (instance != null) {
            if (instance.mSelectedInterstitial != null && instance.mSelectedInterstitial.isLoaded()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean hasInternet() {
        return getNetWorkStateBoolean();
    }

    /**
     * Unlike hasFillForInter, this goes through getInstance() without a null check, so an instance
     * must already exist.
     */
    public static boolean hasVideoAd() {
        return getInstance().canShowVideoAd();
    }

    /**
     * Each ad type reads its own remote flag; any other type counts as having no waterfall.
     */
    public static boolean isWaterFallActiveInFB(EAdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                return RemoteConfigManger.getInstance().isInterstitialWaterFallActiveOnRemote();
            case BANNER:
                return RemoteConfigManger.getInstance().isBannerWaterFallActiveInFireBase();
            case VIDEO:
                return RemoteConfigManger.getInstance().isRvWaterFallActiveOnRemote();
            default:
                return false;
        }
    }

    private void loadAppOpenAd() {
        if (mAdsOpenManager != null) {
            mAdsOpenManager.fetchAd();
        }
    }

    private void loadInterstitialOnExitIfNeeded() {
        Logger.logmsg(Logger.INTER_EXIT, "Got a msg to Load inter exit");
        if (mInterExit != null && RemoteConfigManger.getInstance().shouldShowInterstitialOnExit()) {
            Logger.logmsg(Logger.INTER_EXIT, "Inter on exit is active in FB");
            Logger.logmsg(Logger.INTER_EXIT, "Loading inter exit with ad unit id [%s]", getActivity().getString(R.string.admob_interstitial_exit_id));
            mInterExit.load();
        } else {
            Logger.logmsg(Logger.INTER_EXIT, "Want to load inter exit but firebase value is false");
        }
    }

    private void loadNativeBanner() {
        if (getNativeBanner() != null) {
            getNativeBanner().load();
        }
    }

    private void loadNativeBannerSecondary() {
        if (getNativeBannerSecondary() != null) {
            getNativeBannerSecondary().load();
        }
    }

    /**
     * A load starts only when the object exists and is not already loaded, so a loaded rewarded
     * interstitial is not loaded again.
     */
    private void loadRewardedInterstitialIfNeeded() {
        boolean shouldUseInterInsteadOfRv = RemoteConfigManger.getInstance().shouldUseInterstitialInsteadOfRvWhenNoFill();
        if (shouldUseInterInsteadOfRv) {
            Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Rewarded interstitial when no fill for RV is active in Firebase");
            if (mRewardedInterstitial != null && !mRewardedInterstitial.isLoaded()) {
                Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Initiating load sequence now");
                mRewardedInterstitial.load();
            } else {
                Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Rewarded interstitial when no fill Object is null...WTF? aborting load");
            }
        } else {
            Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Rewarded interstitial when no fill for RV is not active in Firebase");
        }
    }

    private void loadRv() {
        if (mSelectedRV != null) {
            mSelectedRV.load();
        }
    }

    /**
     * Loads only when remote config enables the static interstitial and createStaticInterstitial
     * has created the object.
     */
    private void loadStaticInterstitialIfNeeded() {
        Logger.logmsg(Logger.INTER_STATIC, "Got a msg to Load static inter");
        boolean showStaticInter = RemoteConfigManger.getInstance().shouldShowStaticInterstitial();
        if (showStaticInter) {
            Logger.logmsg(Logger.INTER_STATIC, "Static inter is active in FireBase");
            Logger.logmsg(Logger.INTER_STATIC, "Loading static inter");
            if (mInterStatic != null) {
                mInterStatic.load();
            } else {
                Logger.logmsg(Logger.INTER_STATIC, "Can not load static inter. Object is null");
            }
        } else {
            Logger.logmsg(Logger.INTER_STATIC, "Want to load static inter but firebase value is false");
        }
    }

    /**
     * Hex MD5 padded to two digits per byte; byte 0x05 gives "5", which is padded to "05". Unlike
     * MD5 above, it returns "" instead of null when MD5 is not available.
     */
    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                StringBuilder hex = new StringBuilder(Integer.toHexString(b & 0xFF));
                while (hex.length() < 2) {
                    hex.insert(0, "0");
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs on the UI thread and asks for a main, non-static interstitial.
     */
    public static void moreGamesClicked() {
        sInstance.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getInstance().cppCalledMoreGamesInter();
            }
        });
    }

    public static void onNetWorkConnected() {
        setNetWorkStateBoolean(true);
    }

    public static void onNetWorkDisconnected() {
        setNetWorkStateBoolean(false);
    }

    /**
     * Removes the banners only; interstitials and rewarded ads are untouched.
     */
    public static void removeAds() {
        sInstance.removeBanner();
    }

    private void setBannerTypeShowing(EAdType bannerTypeShowing) {
        this.mBannerTypeShowing = bannerTypeShowing;
    }

    /**
     * Marks this device as a consent test device with a debug geography matching the flag, stores
     * the flag in preferences and tells native code through setUserInEea. The debug setup is
     * skipped when the soft reference has been cleared, but the flag is still saved and sent.
     */
    public static void setLocationToEEA(boolean isInEea) {
        String testDeviceHash = sInstance.getTestDeviceId();
        ConsentInformation consentInformationInstance = consentInformation.get();
        if (consentInformationInstance != null) {
            consentInformationInstance.addTestDevice(testDeviceHash);
            if (isInEea) {
                consentInformationInstance.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
            } else {
                consentInformationInstance.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
            }
        }
        sBridge.getSharedPreferncesInstance().edit().putBoolean(KEY_TAG_FOR_IS_LOCATION_IN_EAA, isInEea).apply();
        setUserInEea(isInEea);
    }

    /**
     * Must run before ads are created, since the banner, interstitial and video mediators are read
     * from remote config here.
     */
    private void setMediatorPriority() {
        Logger.logmsg(Logger.ADMOB_INITIALIZE, "Setting mediator priorities");
        Logger.logmsg(Logger.HUAWEI, "Manufacturer is [%s]", Build.MANUFACTURER);

        setMediatorPriority(EAdType.BANNER);
        setMediatorPriority(EAdType.INTERSTITIAL);
        setMediatorPriority(EAdType.VIDEO);
    }

    /**
     * Sets the ads SDK app volume to 0 when muted and 1 otherwise; any exception from the SDK is
     * swallowed.
     */
    public static void setMobileAdsMute(boolean isMobileAdsMute) {
        try {
            if (isMobileAdsMute) {
                MobileAds.setAppVolume(0.0f);
            } else {
                MobileAds.setAppVolume(1.0f);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The native banner is kept only when remote config turns it on. Its listener hands over to
     * the secondary native banner both on a load failure and when a forced no-fill is configured
     * even though the load succeeded.
     */
    private void setNativeBanner(IBannerInterface bannerInterface) {
        if (!RemoteConfigManger.getInstance().isNativeBannerActiveOnRemoteConfig()) {
            return;
        }
        mNativeBanner = bannerInterface;
        if (mNativeBanner != null) {
            mNativeBanner.setAdLoadListener(new IAdLoadListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    if (getNativeBannerSecondary() != null) {
                        getNativeBannerSecondary().show();
                    } else {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Tried to show secondary native banner but the object is null");
                    }
                }

                @Override
                public void onAdIsShowing() {
                    // Records which banner is on screen, so getBannerHeight uses the native
                    // banner's height.
                    setBannerTypeShowing(EAdType.NATIVE_BANNER);
                }

                @Override
                public void onAdLoaded() {
                    if (RemoteConfigManger.getInstance().isFakeNoFillForNativeBanner()) {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Fake no fill for native banner is true. Trying to show secondary native banner");
                        if (getNativeBannerSecondary() != null) {
                            getNativeBannerSecondary().show();
                        } else {
                            Logger.logmsg(Logger.BANNER_WATERFALL, "Tried to show native banner but the object is null");
                        }
                    } else {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Native banner loaded successfully. No reason to show secondary native banner");
                    }
                }
            });
        }
    }

    /**
     * Kept only when the banner waterfall is on; as the last banner in the chain, its listener
     * just records that it is showing.
     */
    private void setNativeBannerSecondary(IBannerInterface bannerInterface) {
        if (!isWaterFallActiveInFB(EAdType.BANNER)) {
            return;
        }
        mNativeBannerSecondary = bannerInterface;
        if (mNativeBannerSecondary != null) {
            mNativeBannerSecondary.setAdLoadListener(new IAdLoadListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {

                }

                @Override
                public void onAdIsShowing() {
                    setBannerTypeShowing(EAdType.NATIVE_BANNER_SECONDARY);
                }

                @Override
                public void onAdLoaded() {

                }

            });
        }
    }

    private static void setNetWorkStateBoolean(boolean configNetworkState) {
        mHasInternetConnection = configNetworkState;
    }

    /**
     * Starts from the SDK's current request configuration, so only the child-directed tag changes
     * and other settings are kept.
     */
    private void setSdkToTagForChildren(boolean isTagForChildren) {
        RequestConfiguration requestConfiguration
                = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(isTagForChildren ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Kept only when the banner waterfall is on. Its listener moves to the native banner on a load
     * failure; with a forced no-fill it shows the native banner, or the secondary native banner
     * when the native banner has its own forced no-fill.
     */
    private void setSecondaryBanner(IBannerInterface bannerInterface) {
        if (!isWaterFallActiveInFB(EAdType.BANNER)) {
            return;
        }
        mSecondaryBanner = bannerInterface;
        mSecondaryBanner.create();
        if (mSecondaryBanner != null) {
            mSecondaryBanner.setAdLoadListener(new IAdLoadListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    if (getNativeBanner() != null) {
                        getNativeBanner().show();
                    } else {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Tried to show native banner but the object is null");
                    }
                }

                @Override
                public void onAdIsShowing() {
                    setBannerTypeShowing(EAdType.BANNER);
                }

                @Override
                public void onAdLoaded() {
                    if (RemoteConfigManger.getInstance().isFakeNoFillForSecondaryBanner()) {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Fake no fill for secondary banner is true. Trying to show native banner");
                        if (getNativeBanner() != null) {
                            boolean isFakeNoFillForNativeBanner = getNativeBanner().isFakNoFillActive();
                            if (isFakeNoFillForNativeBanner) {
                                Logger.logmsg(Logger.BANNER_WATERFALL, "Fake no fill for secondary native banner is true. Trying to show native banner");
                                if (getNativeBannerSecondary() != null) {
                                    getNativeBannerSecondary().show();
                                }
                            } else {
                                getNativeBanner().show();
                            }
                        } else {
                            Logger.logmsg(Logger.BANNER_WATERFALL, "Tried to show secondary banner but the object is null");
                        }
                    } else {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Secondary  banner loaded successfully. No reason to show native banner");
                    }
                }

            });
        }
    }

    /**
     * Static entry point for native code; it needs an existing instance.
     */
    public static void setUseNonPersonalizedAds(boolean isUseNonPersonalizedAds) {
        sInstance.setUseNonPersonalizedAdsOnInstance(isUseNonPersonalizedAds);
    }

    /**
     * The flag is read when callBackVideoFinished is queued, so it has to be set before that.
     */
    public static void setVideoSkipped(boolean isVideoSkipped) {
        mIsVideoSkipped = isVideoSkipped;
    }

    public static void setVideoZone(String videoZone) {
        mVideoZone = videoZone;
    }

    /**
     * Does nothing for premium users; otherwise it creates banners if needed and shows the main
     * banner.
     */
    public static void showAdPopup() {
        if (sIsPremium) {
            return;
        }
        sInstance.showBanner();
    }

    /**
     * Variant without the static flag; it asks for a non-static exit interstitial.
     */
    public static void showExitFullScreenAdPopup() {
        Logger.logmsg(getTagsForAllInters(), "Java AdsModule is calling to show interstitial exit is static param is empty");
        sInstance.showExitFullScreenAdPopupOnInstance(false);
    }

    public static void showExitFullScreenAdPopup(final boolean shouldShowStatic) {
        Logger.logmsg(getTagsForAllInters(), "Java AdsModule is calling to show interstitial exit. is static [%b]", shouldShowStatic);
        sInstance.showExitFullScreenAdPopupOnInstance(shouldShowStatic);
    }

    /**
     * Variants asking for a main, non-exit interstitial, with the static flag defaulting to false.
     */
    public static void showFullScreenAdPopup() {
        Logger.logmsg(getTagsForAllInters(), "Java AdsModule is calling to show interstitial. is static param empty");
        sInstance.showInterstitialAd(false, false);
    }

    public static void showFullScreenAdPopup(final boolean shouldShowStatic) {
        Logger.logmsg(getTagsForAllInters(), "Java AdsModule is calling to show interstitial. is static [%b]", shouldShowStatic);
        sInstance.showInterstitialAd(false, shouldShowStatic);
    }

    /**
     * Shows an interstitial only if the time since the last pause, in whole seconds, is greater
     * than the remote cooldown.
     */
    private void showInactiveInter(final Activity activity) {
        if (0L != mTimeThatGoOnPause) {
            long timePassed = System.currentTimeMillis() - mTimeThatGoOnPause;
            // For example, a pause 45,000 ms ago gives 45 s; with a 30 s cooldown the interstitial
            // is shown, with a 60 s cooldown it is not.
            timePassed /= 1000;
            long cooldown = RemoteConfigManger.getInstance().getInactiveInterstitialCoolDown();
            if (timePassed > cooldown) {
                showInterstitialAd(false);
            } else {
                Logger.logmsg("inactive ad", "inactive time limit didn't pass");
            }
        }
    }

    /**
     * The 200 ms delay lets the resume finish before the interstitial check runs; the Handler is
     * bound to the looper of the thread calling this.
     */
    private void showInactiveInterOnResume(final Activity activity) {
        boolean shouldShowInactiveInter = RemoteConfigManger.getInstance().isInactiveInterstitialEnabled();
        if (shouldShowInactiveInter) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInactiveInter(activity);
                }
            }, 200);
        }
    }

    /**
     * Optionally shows a non-cancelable progress dialog for two seconds first; static takes
     * priority over exit, and exit over the main interstitial.
     */
    private void showProgressDialogAndInterstitial(final boolean isOnExit, final boolean isStatic) {
        boolean shouldShowProgressBar = RemoteConfigManger.getInstance().shouldShowProgressDialogBeforeInter();
        if (shouldShowProgressBar) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Just a second...", "Ad is loading", true, false);
                    // The ad is shown from the dismiss listener, so it appears only after the
                    // dialog closes.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (isStatic) {
                                mInterStatic.show();
                                return;
                            }
                            if (isOnExit) {
                                mInterExit.show();
                            } else {
                                mSelectedInterstitial.show();
                            }
                        }
                    });
                    // Dismisses the dialog after two seconds, which then triggers the show in the
                    // listener above.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, Interval.getMillisecondsFromSeconds(2f));
                }
            });
        } else {
            if (isStatic) {
                mInterStatic.show();
            } else if (isOnExit) {
                mInterExit.show();
            } else {
                mSelectedInterstitial.show();
            }
        }
    }

    /**
     * Stores the placement first so that every callback below reports it. A loaded rewarded video
     * is preferred; otherwise the rewarded interstitial is used only if it exists, is allowed by
     * remote config and is loaded.
     */
    public static void showVideo(final String zone) {
        setVideoZone(zone);
        boolean willShowVideoAd = false;
        try {
            if (getInstance().hasAvaialbleRewardedVideo()) {
                willShowVideoAd = true;
                // Tells cross-promotion that a full-screen native ad is opening.
                CrossPromotion.nativeOpened();
                if (sInstance.mSelectedRV.isLoaded()) {
                    sInstance.mSelectedRV.show();
                }
            } else {
                Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Does not have a simple RV to show. Trying to show rewarded interstitial instead");
                boolean hasInterObjectCreated = sInstance.mRewardedInterstitial != null;
                if (!hasInterObjectCreated) {
                    Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Rewarded interstitial object is null aborting show");
                }
                boolean shouldUseInterstitialInsteadOfRvWhenNoFill = RemoteConfigManger.getInstance().shouldUseInterstitialInsteadOfRvWhenNoFill();
                if (!shouldUseInterstitialInsteadOfRvWhenNoFill) {
                    Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Rewarded interstitial instead rv is closed in FB. Aborting");
                }
                boolean hasFillForInter = getInstance().mRewardedInterstitial.isLoaded();
                if (!hasFillForInter) {
                    Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Rewarded interstitial is not loaded. Aborting");
                }
                // All three conditions must hold, so the earlier checks only log and do not stop
                // the flow.
                boolean shouldShowRewardedInterstitial = hasInterObjectCreated && shouldUseInterstitialInsteadOfRvWhenNoFill && hasFillForInter;
                willShowVideoAd = shouldShowRewardedInterstitial;
                if (shouldShowRewardedInterstitial) {
                    sInstance.mRewardedInterstitial.show();
                }
            }
            // When nothing will show, native code gets an immediate finished callback marked as
            // skipped.
            if (!willShowVideoAd) {
                setVideoSkipped(true);
                callBackVideoFinishedInternal();
            }
        } catch (Exception ex) {
            Logger.logmsg(Logger.REWARDED_VIDEOS, "Exception raised while trying to show rv");
            setVideoSkipped(true);
            callBackVideoFinishedInternal();
        }

    }

    /**
     * Registers this device's ANDROID_ID hashes, in upper case, as ad test devices and then opens
     * the SDK ad inspector. The listener only logs, and reports "UnKnown" when no error object is
     * given.
     */
    public static void startAdmobMediationTestMenu() {
        String android_id = Settings.Secure.getString(sInstance.getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceId = md5(android_id).toUpperCase();

        String device_hash = MD5(android_id);
        if (!TextUtils.isEmpty(MD5(android_id))) {
            device_hash = MD5(android_id).toUpperCase();
        }
        // Empty hashes are left out, and the request configuration changes only if at least one
        // hash remains.
        List<String> deviceList = new ArrayList<>(2);
        if (!TextUtils.isEmpty(deviceId)) {
            deviceList.add(deviceId);
        }
        if (!TextUtils.isEmpty(device_hash)) {
            deviceList.add(device_hash);
        }
        if (!deviceList.isEmpty()) {
            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTestDeviceIds(deviceList)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
        MobileAds.openAdInspector(AdsModule.getInstance().getActivity(), new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
                Logger.logmsg("AdInspector", "AdInspector can not be started [%s]", adInspectorError != null ? adInspectorError.getMessage() : "UnKnown");
            }
        });
    }

    /**
     * Static entry point; only the flag changes, and ads that were already created or loaded stay
     * as they are.
     */
    public static void updateIsPremium(boolean isPremium) {
        sInstance.setIsPremium(isPremium);
    }

    public static void createSpecificAd(String adRequest, String adLocationTag, int startX, int startY, int width, int height) {
        sInstance.createSpecificAd(adLocationTag, startX, startY, width, height, adRequest);
    }

    /**
     * Called when an interstitial closes or is not shown. resetLastInterstitialTime is queued
     * first; the finished callback follows 200 ms later through the content view, or right away
     * when there is no view or posting throws.
     */
    @Override
    public void callBackDismissInterstitialAd() {
        sBridge.addToNativeMethodsQueue(AdsModule.class.getName(), "resetLastInterstitialTime", null, null);
        try {
            if (getActivityContentView() != null) {
                getActivityContentView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callBackInterstitialAdFinished();
                    }
                }, 200);
            } else {
                callBackInterstitialAdFinished();
            }
        } catch (Exception ex) {
            callBackInterstitialAdFinished();
        }
    }

    /**
     * The arguments are not used; availability is recomputed from both rewarded objects. A forced
     * no-fill from remote config hides the rewarded video but not the rewarded interstitial.
     */
    @Override
    public void callBackVideoAvailableChanged(IAdInterface adInterface, boolean available) {
        boolean fakeNoFillForRv = RemoteConfigManger.getInstance().isFakeNoFillForRv();
        boolean hasRv = false;
        if (!fakeNoFillForRv) {
            hasRv = mSelectedRV != null && mSelectedRV.isLoaded();
        }
        Logger.logmsg(Logger.REWARDED_VIDEOS, "Fake no fill for rv is [%b]", fakeNoFillForRv);
        Logger.logmsg(Logger.REWARDED_VIDEOS, "Main Rewarded video is available [%b]", hasRv);
        Logger.logmsg(Logger.REWARDED_VIDEOS, "Secondary Rewarded video is available [%b]", false);

        boolean hasRewardedInterstitial = mRewardedInterstitial != null && mRewardedInterstitial.isLoaded();
        if (mRewardedInterstitial != null) {
            if (mRewardedInterstitial.isLoaded()) {
                Logger.logmsg(Logger.REWARDED_VIDEOS, "Rewarded interstitial is loaded");
            } else {
                Logger.logmsg(Logger.REWARDED_VIDEOS, "Rewarded interstitial is NOT loaded");
            }
        } else {
            Logger.logmsg(Logger.REWARDED_VIDEOS, "Rewarded interstitial is null");
        }
        boolean isAnyAvailable = hasRewardedInterstitial || hasRv;
        // Before the game side is loaded nothing is queued; a positive result is only remembered
        // in sShouldCallVideoAvailable.
        if (sIsCocosLoaded) {
            callBackVideoAvailableInternal(isAnyAvailable);
            Logger.logmsg(Logger.REWARDED_INTERSTITIAL, "Calling back to C++ video available is  [%b]", isAnyAvailable);
        } else {
            if (isAnyAvailable) {
                sShouldCallVideoAvailable = true;
            }
        }
    }

    /**
     * Queues the finished callback from the UI thread with the current zone and skip flag.
     */
    @Override
    public void callBackVideoEnded() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackVideoFinishedInternal();
            }
        });
    }

    /**
     * True with a loaded rewarded video, or with a loaded rewarded interstitial when remote config
     * allows it to replace the video.
     */
    public boolean canShowVideoAd() {
        boolean hasRewardedInterstitial = mRewardedInterstitial != null;
        boolean shouldUseInterInsteadOfRv = RemoteConfigManger.getInstance().shouldUseInterstitialInsteadOfRvWhenNoFill();
        boolean isLoaded = hasRewardedInterstitial && mRewardedInterstitial.isLoaded();
        return (hasRewardedInterstitial && isLoaded && shouldUseInterInsteadOfRv) || hasAvaialbleRewardedVideo();
    }

    /**
     * Does nothing but log while the special-placements manager is null.
     */
    public void changeVisibiltyToSpecificAd(String adLocationTag, boolean shouldShowAd, String adRequest) {
        Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Cpp code is telling to change visibilty for placement %s to %b", adLocationTag, shouldShowAd);
        if (mAdsOnSpecialPlacementsManager != null) {
            mAdsOnSpecialPlacementsManager.changeVisibiltyToSpecificAd(getActivity(), getActivityContentView(), adLocationTag, shouldShowAd, adRequest);
        } else {
            Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Trying to change visibilty of banner for placement %s , but banner manager is null", adLocationTag);
        }
    }

    /**
     * Pulls the publisher id out of the AdMob app id and asks the consent SDK whether the user is
     * in the EEA or unknown. The answer is sent to analytics and stored for native code, as the
     * listener describes.
     */
    public void consentRequestByGoogle() {
        // A one-element array lets the anonymous listener read the start time that is assigned
        // after it is created.
        final long[] requestTimeStamp = new long[1];
        String admobAppId = getActivity().getString(R.string.admob_app_id);
        // Greedy match from "pub" up to the last "~", so "ca-app-pub-123~456" gives "pub-123".
        String patternStr = "pub.+(?=~)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(admobAppId);
        String publisherId = null;
        if (matcher.find()) {
            publisherId = matcher.group();
        }
        // When the app id has no match, the array holds a single null.
        String[] publisherIds = {publisherId};
        ConsentInfoUpdateListener consentInfoUpdateListener = new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                isRequestLocationInEAAOrUnknown = ConsentInformation.getInstance(getActivity()).isRequestLocationInEeaOrUnknown();
                FirebaseAnalytics.getInstance(getActivity()).setUserProperty("isInEea", String.valueOf(isRequestLocationInEAAOrUnknown));
                Logger.logmsg(Logger.NEW_GDPR, "onConsentInfoUpdated, setting Firebase user property isInEea to [%s]", String.valueOf(isRequestLocationInEAAOrUnknown));

                boolean useNPA = sBridge.getSharedPreferncesInstance().getBoolean(KEY_NON_PERSONOLIZED_ADS, false);
                FirebaseAnalytics.getInstance(getActivity()).setUserProperty("useNPA", String.valueOf(useNPA));
                Logger.logmsg(Logger.NEW_GDPR, "onConsentInfoUpdated setting firebase user property useNPA to [%s]", String.valueOf(useNPA));

                // While the game side is not loaded, the answer goes straight to preferences and
                // mIsLocationSaved stays false.
                if (!sIsCocosLoaded) {
                    Logger.logmsg(Logger.NEW_GDPR, "onConsentInfoUpdated, but not saved to cpp, took %d milliseconds. User is in European Economic Area or unknown = [%b]", System.currentTimeMillis() - requestTimeStamp[0], isRequestLocationInEAAOrUnknown);
                    sBridge.getSharedPreferncesInstance().edit().putBoolean(KEY_TAG_FOR_IS_LOCATION_IN_EAA, isRequestLocationInEAAOrUnknown).apply();
                    mIsLocationSaved = false;
                } else {
                    mIsLocationSaved = true;
                    // Once the game side is loaded, a previously stored location is kept; only a
                    // missing one is saved and sent through setLocationToEEA.
                    boolean locationIsSaved = sBridge.getSharedPreferncesInstance().contains(KEY_TAG_FOR_IS_LOCATION_IN_EAA);
                    if (!locationIsSaved) {
                        Logger.logmsg(Logger.NEW_GDPR, "onConsentInfoUpdated, saved to cpp from consent sdk response, took %d milliseconds. User is in European Economic Area or unknown = [%b]", System.currentTimeMillis() - requestTimeStamp[0], isRequestLocationInEAAOrUnknown);
                        setLocationToEEA(isRequestLocationInEAAOrUnknown);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Logger.logmsg(Logger.NEW_GDPR, "onFailedToUpdateConsentInfo because [%s], unknown user location", errorDescription);
            }
        };
        Logger.logmsg(Logger.NEW_GDPR, "Requesting consent info update now");
        requestTimeStamp[0] = System.currentTimeMillis();
        ConsentInformation consentInformationInstance = consentInformation.get();
        // When the soft reference has been cleared, no request is made and the listener never
        // runs.
        if (consentInformationInstance != null) {
            consentInformationInstance.requestConsentInfoUpdate(publisherIds, consentInfoUpdateListener);
        }
    }

    public void cppCalledMoreGamesInter() {
        showInterstitialAd(false);
    }

    /**
     * Runs its body once. Rewarded objects are created first so premium users keep them; the early
     * return skips app-open, interstitials, banners and special placements for them.
     */
    public void createAds() {
        if (!mHasCreatedAds) {
            mHasCreatedAds = true;
            Logger.logmsg(Logger.ADMOB, "Creating ads");
            createRewardedVideo();
            createRewardedInterstitial();
            if (sIsPremium) {
                return;
            }
            // When remote config loads the app-open ad before SDK init, initializeAds has already
            // created it.
            if (!RemoteConfigManger.getInstance().shouldLoadAppOpenAdBeforeInitSdk()) {
                createAppOpenAdIfNeeded(this);
            }
            createInterstitialAds();
            createBanner();
            createMiscAds();
        }
    }

    /**
     * Replaces any existing rewarded video; createAds calls it only once per instance.
     */
    public void createRewardedVideo() {
        Logger.logmsg(Logger.REWARDED_VIDEOS, "Creating rv object");
        Logger.logmsg(Logger.REWARDED_VIDEOS, "Video Ads water fall is OFF");
        mSelectedRV = AdFactory.createRewardedVideo(getActivity(), this, false);
    }

    public void createSpecificAd(String adLocationTag, int startX, int startY, int width, int height, String adRequest) {
        if (mAdsOnSpecialPlacementsManager != null) {
            mAdsOnSpecialPlacementsManager.createSpecificAd(getActivity(), adLocationTag, new Point(startX, startY), width, height, adRequest);
        } else {
            Logger.logmsg(Logger.BANNERS_SPECIAL_PLACEMENTS, "Trying to create banner for placement %s , but banner manager is null", adLocationTag);
        }
    }

    public Activity getActivity() {
        return sBridge.getActivity();
    }

    public ViewGroup getActivityContentView() {
        return sBridge.getActivityContentView();
    }

    public boolean getAdsInititlized() {
        return mHasCreatedAds;
    }

    public IAdInterface getInterOnExit() {
        return mInterExit;
    }

    public boolean getIsLocationSaved() {
        return mIsLocationSaved;
    }

    public boolean getIsShouldCallVideoAvailable() {
        return sShouldCallVideoAvailable;
    }

    /**
     * Created lazily on first use and then reused.
     */
    public InterstitialPreLayer getPreInterstitialPreLayer() {
        if (mPreInterstitialLayer == null) {
            mPreInterstitialLayer = new InterstitialPreLayer();
        }
        return mPreInterstitialLayer;
    }

    public IInterstitialInterface getSelectedInterstitial() {
        return mSelectedInterstitial;
    }

    /**
     * Upper-case MD5 of ANDROID_ID; setLocationToEEA registers it as a consent test device.
     */
    public String getTestDeviceId() {
        return MD5(Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
    }

    /**
     * Returns 1 for a stored non-personalized choice, 0 for personalized, and -1 when no choice
     * has been stored.
     */
    public int getUserUseNonPersonalizedAds() {
        SharedPreferences prefs = sBridge.getSharedPreferncesInstance();
        if (prefs.contains(KEY_NON_PERSONOLIZED_ADS)) {
            return prefs.getBoolean(KEY_NON_PERSONOLIZED_ADS, true) ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * Inverse of the method above: 1 for personalized, 0 for non-personalized, -1 when nothing is
     * stored.
     */
    public int getUserUsePersonalizedAds() {
        SharedPreferences prefs = sBridge.getSharedPreferncesInstance();
        if (prefs.contains(KEY_NON_PERSONOLIZED_ADS)) {
            return !prefs.getBoolean(KEY_NON_PERSONOLIZED_ADS, true) ? 1 : 0;
        } else {
            return -1;
        }
    }

    public void handleRequestLocationInEuropeanEconomicAreaOrUnknown() {
        consentRequestByGoogle();
    }

    /**
     * The app-open ad may be created and loaded before SDK init, depending on remote config.
     * Mediator priorities are set next, and createAds followed by loadAllAds runs only from the
     * SDK's completion callback.
     */
    public void initializeAds(String adsUnitId) {
        if (RemoteConfigManger.getInstance().shouldLoadAppOpenAdBeforeInitSdk()) {
            Logger.logmsg(Logger.OPEN_AD, "Load app open before sdk init is open in FB");
            createAppOpenAdIfNeeded(this);
            loadAppOpenAd();
        } else {
            Logger.logmsg(Logger.OPEN_AD, "Load app open before sdk init is closed in FB. Will load it after SDK init");
        }
        setMediatorPriority();

        Logger.logmsg(Logger.ADMOB_INITIALIZE, "Staring ADMOB Ads initialization");
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Logger.logmsg(Logger.ADMOB_INITIALIZE, "initializeAds ADMOB completed");
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Logs each adapter's state; getAdNetworkNameFromAdapterClass only shortens the
                // name for the log.
                if (!statusMap.isEmpty()) {
                    Set<String> keySet = statusMap.keySet();
                    for (String adapterClassName : keySet) {
                        AdapterStatus status = statusMap.get(adapterClassName);
                        if (Logger.isLoggingEnabled()) {
                            Logger.logmsg(Logger.ADMOB_INITIALIZE, "Adapter name: [%s], Description: [%s], Latency: [%s], Initialization state: [%s]",
                                    getAdNetworkNameFromAdapterClass(adapterClassName),
                                    status != null ? status.getDescription() : "Unknown",
                                    status != null ? status.getLatency() : "Unknown",
                                    status != null ? status.getInitializationState().name() : "Unknown");
                        }
                    }
                }
                // Create before load: every load helper skips objects that are still null.
                createAds();
                loadAllAds();
            }
        });
    }

    /**
     * Requires mSelectedBanner to exist, which createBanner or showBanner sets up.
     */
    public boolean isBannerAdLoaded() {
        return mSelectedBanner.isLoaded();
    }

    /**
     * Rewarded ads load even for premium users, and everything else is skipped for them. The
     * app-open ad loads here only when it was not already loaded before SDK init.
     */
    public void loadAllAds() {
        loadRv();
        loadRewardedInterstitialIfNeeded();
        if (sIsPremium) {
            return;
        }
        loadInterstitialAd();
        loadInterstitialOnExitIfNeeded();
        loadStaticInterstitialIfNeeded();
        if (!RemoteConfigManger.getInstance().shouldLoadAppOpenAdBeforeInitSdk()) {
            loadAppOpenAd();
        }
        loadNativeBanner();
        loadNativeBannerSecondary();
    }

    /**
     * Load failures are caught and logged, so a failed load does not reach the caller.
     */
    public void loadInterstitialAd() {
        try {
            if (mSelectedInterstitial != null) {
                mSelectedInterstitial.load();
            }
        } catch (IllegalStateException ex) {
            Logger.logmsg("interstitial ad", "Crash in loadInterstitialAd 1");
        } catch (Exception ex) {
            Logger.logmsg("interstitial ad", "Crash in loadInterstitialAd 2");
        }
    }

    /**
     * Either of the two interstitial request codes sends the finished callback to native code;
     * other codes are ignored.
     */
    public void onActivityResult(int requestCode) {
        boolean isValid = (ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE == requestCode ||
                ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE == requestCode);
        if (isValid) {
            callBackInterstitialAdFinished();
        }
    }

    /**
     * Always reports the back press as not consumed.
     */
    public boolean onBackPressed() {
        boolean isBackPressedConsumed = false;
        return isBackPressedConsumed;
    }

    public void onCreate() {

    }

    public void onDestroy(Activity activity) {
        handleLifeCycleForAds(ELifeCycle.DESTROY);
        handleLifeCycleForSDKS(ELifeCycle.DESTROY);
    }

    /**
     * Shows the pre-interstitial layer over the content view for the main interstitial.
     */
    public void onInterstitialOpened() {
        getPreInterstitialPreLayer().showPreInterstitial(getActivityContentView(), mSelectedInterstitial, getActivity(), this);
    }

    public void onPause(Activity activity) {
        handleLifeCycleForAds(ELifeCycle.PAUSE);
        handleLifeCycleForSDKS(ELifeCycle.PAUSE);
    }

    public void onRestart() {

    }

    public void onResume(Activity activity) {
        handleLifeCycleForAds(ELifeCycle.RESUME);
        handleLifeCycleForSDKS(ELifeCycle.RESUME);
    }

    public void onStart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    /**
     * Like isBannerAdLoaded, requires the main banner to exist.
     */
    public void refreshBanner() {
        mSelectedBanner.refresh(getActivityContentView());
    }

    /**
     * Removes each banner that exists; slots that are still null are skipped.
     */
    public void removeBanner() {
        if (mSelectedBanner != null) {
            mSelectedBanner.remove(getActivity());
        }
        if (getNativeBanner() != null) {
            getNativeBanner().remove(getActivity());
        }
        if (getNativeBannerSecondary() != null) {
            getNativeBannerSecondary().remove(getActivity());
        }
        if (getSecondaryBanner() != null) {
            getSecondaryBanner().remove(getActivity());
        }
    }

    public void setIsCocosLoaded(boolean isCocosLoaded) {
        sIsCocosLoaded = isCocosLoaded;
    }

    public void setIsPremium(boolean isPremium) {
        sIsPremium = isPremium;
    }

    /**
     * Updates the consent SDK status when it is available, then stores the choice. Choosing
     * non-personalized ads also stores and applies the child-directed tag; choosing personalized
     * ads only removes the stored key and leaves the SDK tag as it was.
     */
    public void setUseNonPersonalizedAdsOnInstance(boolean isUseNonPersonalizedAds) {
        ConsentInformation consentInformationInstance = consentInformation.get();
        if (consentInformationInstance != null) {
            consentInformationInstance.setConsentStatus(isUseNonPersonalizedAds ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED);
        }
        Logger.logmsg(Logger.NEW_GDPR, "Cpp says use npa = [%b]. Saving to prefs", isUseNonPersonalizedAds);
        sBridge.getSharedPreferncesInstance().edit().putBoolean(KEY_NON_PERSONOLIZED_ADS, isUseNonPersonalizedAds).apply();
        if (isUseNonPersonalizedAds) {
            sBridge.getSharedPreferncesInstance().edit().putBoolean(KEY_TAG_FOR_CHILDREN, true).apply();
            setSdkToTagForChildren(true);
        } else {
            sBridge.getSharedPreferncesInstance().edit().remove(KEY_TAG_FOR_CHILDREN).apply();
        }
    }

    /**
     * createBanner returns at once when the main banner already exists, so this check only changes
     * anything while mSelectedBanner is null.
     */
    public void showBanner() {
        if (mSelectedBanner == null
                || (getNativeBanner() == null
                || getNativeBannerSecondary() != null
                || getSecondaryBanner() != null)) {
            createBanner();
        }
        if (isWaterFallActiveInFB(EAdType.BANNER)) {
            // The listener is installed again on every call. It moves to the secondary banner on a
            // load failure, or on a successful load when remote config forces a no-fill for the
            // main banner.
            mSelectedBanner.setAdLoadListener(new IAdLoadListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {

                    Logger.logmsg(Logger.BANNER_WATERFALL, "Regular banner failed to load. Trying to show secondary banner");
                    if (getSecondaryBanner() != null) {
                        getSecondaryBanner().show();
                    } else {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Tried to show secondary banner but the object is null");
                    }
                }

                @Override
                public void onAdIsShowing() {
                    setBannerTypeShowing(EAdType.BANNER);
                }

                @Override
                public void onAdLoaded() {
                    if (RemoteConfigManger.getInstance().isFakeNoFillForBanner()) {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Fake no fill banner is true. Trying to show secondary banner");
                        if (getSecondaryBanner() != null) {
                            getSecondaryBanner().show(getActivityContentView());
                        } else {
                            Logger.logmsg(Logger.BANNER_WATERFALL, "Tried to show secondary banner but the object is null");
                        }
                    } else {
                        Logger.logmsg(Logger.BANNER_WATERFALL, "Regular banner loaded successfully. No reason to show native banner");
                    }
                }

            });
        }
        // The main banner is shown whether or not the waterfall is on.
        mSelectedBanner.show(getActivityContentView());
    }

    /**
     * When remote config disables the exit interstitial, native code still gets the dismiss
     * callbacks so its flow continues.
     */
    public void showExitFullScreenAdPopupOnInstance(boolean isStatic) {
        boolean shouldShowInterOnExit = RemoteConfigManger.getInstance().shouldShowInterstitialOnExit();
        if (shouldShowInterOnExit) {
            Logger.logmsg(Logger.INTER_EXIT, "Java wants to show exit on inter. Firebase value is true.");
            showInterstitialAd(true, isStatic);
        } else {
            Logger.logmsg(Logger.INTER_EXIT, "Want to show inter on exit but firebase value os false");
            callBackDismissInterstitialAd();
        }
    }

    public void showInterstitialAd(final boolean isStatic) {
        showInterstitialAd(false, isStatic);
    }

    /**
     * A static request takes priority over exit, and exit over the main interstitial; every
     * refused request ends in callBackDismissInterstitialAd.
     */
    public void showInterstitialAd(final boolean isOnExit, final boolean isStatic) {
        Logger.logmsg(getTagsForAllInters(), "Java invoking show interstitial is static [%b]. is exit [%b]", isStatic, isOnExit);
        if (canShowAnyInterstitialAd()) {
            // With the current return values of the two helpers (true and false), this condition
            // always holds and the else branch is not reached.
            if (shouldShowInterAfterOfferWall() && !shouldShowOfflineInterstitial()) {
                if (isStatic) {
                    handleShowInterstitialStatic();
                } else if (isOnExit) {
                    handleShowInterstitialExit();
                } else {
                    handleShowInterstitialMain();
                }
            } else {
                Logger.logmsg(getTagsForAllInters(), "Can not show interstitial. Just showed offerwall or need To Show Native Interstitial or should Show Offline Interstitial");
                callBackDismissInterstitialAd();
            }
        } else {
            Logger.logmsg(getTagsForAllInters(), "Can not show interstitial. User is premium or activity not valid or Cp is open");
            callBackDismissInterstitialAd();
        }
    }

    /**
     * Called from the constructor, before setMediatorPriority, so it sees the default mediators.
     */
    public void startInitialization(Activity activity) {
        if ((EMediators.ADMOB == mInterstitialMediator || EMediators.ADMOB == mRvMediator || EMediators.ADMOB == mBannerMediator)) {
            Reskinner_Flurry();
            Reskinner_AOL();
            Reskinner_MoPub();
            Reskinner_Smaato();
        }
    }

    public static native void resetLastInterstitialTime();

    public static native void setUserInEea(boolean isInEea);
}
