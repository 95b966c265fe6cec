/*
 * Exercises the ads module under Robolectric, on top of GameTestBase's fresh-process start. Each
 * test shapes the run before the game starts, with remote config lines and a list of ad units that
 * get no fill. It then calls the ads module's static entry points, advances the main looper with
 * idle, and checks the log lines and the game calls that GameNativeSide recorded. Recorded calls
 * and logs are cleared between steps, so each assertion sees only what its own step caused.
 */
package explore.bubble.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;

import explore.bubble.space.main.BubbleShooterOriginal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends GameTestBase {
    /**
     * The exact calls the game must get after an interstitial closes or is skipped: first the last
     * interstitial time is reset, then the game hears that the ad finished. assertEquals compares
     * the lists, so the order counts.
     */
    private static final List<String> INTERSTITIAL_FINISHED = Arrays.asList("resetLastInterstitialTime", "callBackAdFinished");

    /**
     * Five seconds of looper time are enough for the unit to show and close. The calls and the log
     * are cleared afterwards, so the next show in the same test is judged on its own.
     */
    private static void assertShownAndFinished(String adUnitId) {
        idle(5);
        assertTrue(logged("Ad unit [" + adUnitId + "] is showing"));
        assertEquals(INTERSTITIAL_FINISHED, GameNativeSide.calls);
        GameNativeSide.calls.clear();
        ShadowLog.clear();
    }

    @Test
    public void startRequestsConsentAppliesPrioritiesThenCreatesAndLoadsTheAds() {
        start();
        // The checks follow the start in order: the consent step stores the location flag,
        // priorities come from remote config, the SDK reports READY, and then both an interstitial
        // and a video are filled.
        assertTrue(SharedPreferncesManager.getInstance().getBoolean(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA, false));
        assertTrue(logged("Priority received from firebase for ad of type [VIDEO] is [1]"));
        assertTrue(logged("Initialization state: [READY]"));
        assertTrue(AdsModule.getInstance().getAdsInititlized());
        assertTrue(AdsModule.hasFillForInter());
        assertTrue(AdsModule.hasVideoAd());
    }

    @Test
    public void eachInterstitialShowsAndReportsWhenClosed() throws IOException {
        // Written before the start, because remote only sets the file that the next start fetches;
        // the static unit shown below depends on this flag.
        remote("show_static_interstitial=true");
        startLoaded();
        // The four entry points each expect a given unit: the default, the static one when true is
        // passed, the exit one, and the default again for more games.
        AdsModule.showFullScreenAdPopup();
        assertShownAndFinished(string(R.string.admob_interstitial_id));
        AdsModule.showFullScreenAdPopup(true);
        assertShownAndFinished(string(R.string.admob_interstitial_static_id));
        AdsModule.showExitFullScreenAdPopup();
        assertShownAndFinished(string(R.string.admob_interstitial_exit_id));
        AdsModule.moreGamesClicked();
        assertShownAndFinished(string(R.string.admob_interstitial_id));
    }

    @Test
    public void interstitialReportsFinishedAtOnceWhenNoneCanShow() {
        // Only the main interstitial unit is refused, so there is no interstitial fill, yet the
        // show must still report both finished calls at once.
        noFill(string(R.string.admob_interstitial_id));
        startLoaded();
        assertFalse(AdsModule.hasFillForInter());
        AdsModule.showFullScreenAdPopup();
        assertShownNothingButFinished();

        // Calling noFill with no ids lifts the earlier refusal, and thirty seconds of looper time
        // give the unit time to fill, as the next assertion shows.
        noFill();
        idle(30);
        assertTrue(AdsModule.hasFillForInter());
        // Even with a fill, an open cross promotion is expected to block the show, and it again
        // reports finished at once.
        CrossPromotion.isCPOpened = true;
        AdsModule.showFullScreenAdPopup();
        assertShownNothingButFinished();

        // Each of the two native ad request codes reports one callBackAdFinished, while request
        // code 1 reports nothing, so the list holds exactly two entries.
        AdsModule.getInstance().onActivityResult(AdsModule.ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE);
        AdsModule.getInstance().onActivityResult(AdsModule.ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE);
        AdsModule.getInstance().onActivityResult(1);
        assertEquals(Arrays.asList("callBackAdFinished", "callBackAdFinished"), GameNativeSide.calls);
    }

    /**
     * One second is allowed for anything to appear. No "is showing" line may be in the log, and
     * the game must still get the full finished pair so that it goes on.
     */
    private static void assertShownNothingButFinished() {
        idle(1);
        assertFalse(logged("is showing"));
        assertEquals(INTERSTITIAL_FINISHED, GameNativeSide.calls);
        GameNativeSide.calls.clear();
    }

    @Test
    public void rewardedVideoFallsBackToTheRewardedInterstitialThenToSkipped() {
        // Until the engine reports that it has loaded, no call reaches the game; video
        // availability arrives only after onCocosLoaded.
        BubbleShooterOriginal game = start();
        assertTrue(GameNativeSide.calls.isEmpty());
        game.onCocosLoaded();
        assertTrue(GameNativeSide.calls.contains("callBackVideoAvailable true"));

        // With only the rewarded unit refused, the zone still finishes unskipped and a video stays
        // available.
        noFill(string(R.string.admob_rewarded_id));
        AdsModule.showVideo("lives");
        idle(5);
        assertTrue(GameNativeSide.calls.contains("callBackVideoFinished lives false"));
        assertTrue(AdsModule.hasVideoAd());

        // With both rewarded units refused, the show comes from the rewarded interstitial unit.
        // Afterwards no video is left, so the last game call says that none is available.
        noFill(string(R.string.admob_rewarded_id), string(R.string.admob_rewarded_interstitial_id));
        AdsModule.showVideo("coins");
        idle(5);
        assertTrue(logged("Ad unit [" + string(R.string.admob_rewarded_interstitial_id) + "] is showing"));
        assertTrue(GameNativeSide.calls.contains("callBackVideoFinished coins false"));
        assertFalse(AdsModule.hasVideoAd());
        assertTrue(GameNativeSide.calls.get(GameNativeSide.calls.size() - 1).equals("callBackVideoAvailable false"));

        GameNativeSide.calls.clear();
        // With nothing left to show, the zone is reported skipped at once, with no idle needed,
        // and that is the only call.
        AdsModule.showVideo("boost");
        assertEquals(Arrays.asList("callBackVideoFinished boost true"), GameNativeSide.calls);
    }

    @Test
    public void bannerStandsOnTheContentViewUntilRemoved() {
        BubbleShooterOriginal game = startLoaded();
        AdsModule.showAdPopup();
        idle(1);
        // The banner is looked for among the content view's direct children only. Its layout
        // height must equal the height that the module reports to the game.
        AdView banner = child(game.mActivityContentView, AdView.class);
        assertNotNull(banner);
        assertTrue(AdsModule.getInstance().isBannerAdLoaded());
        assertEquals(banner.getLayoutParams().height, AdsModule.getBannerHeight());

        ShadowLog.clear();
        // A refresh must issue a new load for the main banner unit; removeAds must then take the
        // view off the content view.
        AdsModule.getInstance().refreshBanner();
        assertTrue(logged("Loading banner ad unit [" + string(R.string.admob_banner_id) + "]"));
        AdsModule.removeAds();
        assertNull(child(game.mActivityContentView, AdView.class));
    }

    @Test
    public void bannerWaterfallFallsBackPastEachNoFill() throws IOException {
        // The waterfall is turned on, and 20 percent is added to the reported height: a banner 50
        // pixels high reports (int) (50 * 1.2f) = 60.
        remote("banner_waterfall_active=true", "percent_of_banner_height_to_add=20");
        noFill(string(R.string.admob_banner_id));
        BubbleShooterOriginal game = startLoaded();
        AdsModule.showAdPopup();
        idle(2);
        AdView secondaryBanner = child(game.mActivityContentView, AdView.class);
        assertEquals((int) (secondaryBanner.getLayoutParams().height * 1.2f), AdsModule.getBannerHeight());

        // With all three banner units refused, a fresh start ends on the native banner and leaves
        // no AdView; its reported height again carries the added 20 percent.
        noFill(string(R.string.admob_banner_id), string(R.string.admob_banner_secondary_id), string(R.string.admob_native_banner_id));
        game = startLoaded();
        AdsModule.showAdPopup();
        idle(2);
        assertNull(child(game.mActivityContentView, AdView.class));
        NativeAdView nativeBanner = child(game.mActivityContentView, NativeAdView.class);
        assertEquals((int) (nativeBanner.getLayoutParams().height * 1.2f), AdsModule.getBannerHeight());
    }

    @Test
    public void appOpenAdShowsOnceLoadedWhileTheGameIsInFront() throws IOException {
        // With the default config the app open ad waits for SDK init, and it loads before the game
        // has window focus, so it is not shown.
        start();
        assertTrue(logged("Will load it after SDK init"));
        assertTrue(logged("App open ad loaded while the game is not in front"));

        // With load_app_open_before_init_sdk set, a second launch that gains window focus loads
        // the app open ad first and shows it once loaded.
        remote("load_app_open_before_init_sdk=true");
        controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        controller.windowFocusChanged(true);
        idle(1);
        assertTrue(logged("Load app open before sdk init is open in FB"));
        assertTrue(logged("App open ad loaded, showing it"));
    }

    @Test
    public void privacyChoicesAreStoredAndTheLocationReachesTheGame() {
        BubbleShooterOriginal game = startLoaded();
        AdsModule adsModule = AdsModule.getInstance();
        SharedPreferences preferences = SharedPreferncesManager.getInstance();
        // The value is -1 before any choice. Choosing non-personalized stores the children flag
        // and sets child-directed treatment on the request configuration. Choosing personalized
        // removes the key entirely instead of storing false.
        assertEquals(-1, adsModule.getUserUseNonPersonalizedAds());

        AdsModule.setUseNonPersonalizedAds(true);
        assertEquals(1, adsModule.getUserUseNonPersonalizedAds());
        assertEquals(0, adsModule.getUserUsePersonalizedAds());
        assertTrue(preferences.getBoolean(AdsModule.KEY_TAG_FOR_CHILDREN, false));
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        AdsModule.setUseNonPersonalizedAds(false);
        assertEquals(1, adsModule.getUserUsePersonalizedAds());
        assertFalse(preferences.contains(AdsModule.KEY_TAG_FOR_CHILDREN));

        // startLoaded cleared the earlier calls, so the stored location must produce exactly one
        // game call. A later consent request must then carry the location as outside the EEA.
        AdsModule.setLocationToEEA(false);
        assertFalse(preferences.getBoolean(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA, true));
        assertEquals(Arrays.asList("setUserInEea false"), GameNativeSide.calls);
        adsModule.consentRequestByGoogle();
        idle(1);
        assertFalse(ConsentInformation.getInstance(game).isRequestLocationInEeaOrUnknown());
    }

    @Test
    public void premiumUserGetsNoInterstitialsNorBanners() {
        BubbleShooterOriginal game = startLoaded();
        // For a premium user both shows do nothing. The interstitial still reports the finished
        // pair so that the game goes on, and the banner height is 0.
        AdsModule.updateIsPremium(true);
        AdsModule.showFullScreenAdPopup();
        AdsModule.showAdPopup();
        assertShownNothingButFinished();
        assertNull(child(game.mActivityContentView, AdView.class));
        assertEquals(0, AdsModule.getBannerHeight());
    }

    @Test
    public void lifecycleReachesTheAdsAndReloadsExpiredOnes() {
        // Pause and resume must reach the banner. Two hours of looper time between them let the
        // loaded ads expire, so resume reloads the main interstitial unit.
        startLoaded();
        AdsModule.showAdPopup();
        idle(1);
        ShadowLog.clear();
        controller.pause();
        assertTrue(logged("Banner " + string(R.string.admob_banner_id) + " paused"));
        assertTrue(logged("onPause main.BubbleShooterOriginal"));
        idle(2 * 60 * 60);
        controller.resume();
        assertTrue(logged("Banner " + string(R.string.admob_banner_id) + " resumed"));
        assertTrue(logged("onResume main.BubbleShooterOriginal"));
        assertTrue(logged("Loading ad unit [" + string(R.string.admob_interstitial_id) + "]"));
        controller.pause().stop().destroy();
        assertTrue(logged("Banner " + string(R.string.admob_banner_id) + " destroyed"));
    }

    @Test
    public void inactiveInterstitialShowsOnResumeBelowAndroid10AfterTheCoolDown() throws IOException {
        // With a cool down of 60 seconds, a 30-second absence falls short and logs the limit line,
        // while a 90-second absence passes it and shows the interstitial.
        remote("inactive_interstitial_enabled=true", "inactive_interstitial_cool_down=60");
        BubbleShooterOriginal game = startLoaded();
        for (int secondsAway : new int[]{30, 90}) {
            controller.pause();
            idle(secondsAway);
            int sdk = Build.VERSION.SDK_INT;
            // SDK_INT is forced to Android 9 only around onResume and then put back, so the rest
            // of the run sees the real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
            AdsModule.getInstance().onResume(game);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            idle(1);
        }
        // Exactly one of the two rounds, the 30-second one, may be stopped by the cool down.
        assertEquals(1, ShadowLog.getLogs().stream().filter(item -> item.msg.contains("Inactive time limit didn't pass")).count());
        assertTrue(logged("Ad unit [" + string(R.string.admob_interstitial_id) + "] is showing"));
    }

    @Test
    public void muteInspectorAndThePreInterstitialLayer() {
        BubbleShooterOriginal game = startLoaded();
        AdsModule.setMobileAdsMute(true);
        assertTrue(logged("App volume set to 0.0"));
        AdsModule.setMobileAdsMute(false);
        assertTrue(logged("App volume set to 1.0"));

        // The test menu must add this device's test id to the request configuration and open the
        // ad inspector.
        AdsModule.startAdmobMediationTestMenu();
        assertTrue(MobileAds.getRequestConfiguration().getTestDeviceIds().contains(AdsModule.getInstance().getTestDeviceId()));
        assertTrue(logged("Ad inspector opened"));

        // Children are counted before the show, so the layer added during it sits at that index
        // with the game's background. Five seconds later it is gone and the count is back.
        int children = game.mActivityContentView.getChildCount();
        AdsModule.showFullScreenAdPopup();
        idle(1);
        View layer = game.mActivityContentView.getChildAt(children);
        assertEquals(R.drawable.bg, shadowOf(layer.getBackground()).getCreatedFromResId());
        idle(5);
        assertEquals(children, game.mActivityContentView.getChildCount());
    }
}
