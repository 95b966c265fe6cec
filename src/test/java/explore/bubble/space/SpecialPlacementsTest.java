/*
 * Checks banners placed at named locations through AdsModule's static calls, found as AdView
 * children of the activity's content view. startWithPlacements turns the feature on for the
 * locations shop and map before a loaded start; without it each call only logs. Placement,
 * visibility, fill answers and the activity's lifecycle are read from the view's layout params and
 * visibility and from the banner's log lines.
 */
package explore.bubble.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.nortarix.monetization.ads.AdsModule;

import explore.bubble.space.main.BubbleShooterOriginal;

import org.junit.Test;

import java.io.IOException;

public class SpecialPlacementsTest extends GameTestBase {

    private BubbleShooterOriginal startWithPlacements() throws IOException {
        remote("use_ads_on_special_locations=true", "special_locations=shop, map");
        return startLoaded();
    }

    @Test
    public void locationAdIsPlacedHiddenShownAndAnswersItsFill() throws IOException {
        // Set before the start, so requests from this unit get no fill.
        noFill("no-fill-unit");
        BubbleShooterOriginal game = startWithPlacements();
        // shop already reports fill before any banner is made there.
        assertTrue(AdsModule.getIfHasFillForSpecificAdLocation("", "shop"));

        // The four numbers land as left margin 40, top margin 300, width 240 and height 100.
        AdsModule.createSpecificAd("", "shop", 40, 300, 240, 100);
        AdView ad = child(game.mActivityContentView, AdView.class);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(40, layoutParams.leftMargin);
        assertEquals(300, layoutParams.topMargin);
        assertEquals(240, layoutParams.width);
        assertEquals(100, layoutParams.height);
        AdsModule.changeVisibilityToSpecificAd("", "shop", false);
        // Hiding uses GONE, so the banner also gives up its layout space.
        assertEquals(View.GONE, ad.getVisibility());
        AdsModule.changeVisibilityToSpecificAd("", "shop", true);
        assertEquals(View.VISIBLE, ad.getVisibility());

        // bonus is not among special_locations and reports no fill; creating a banner there with
        // the no-fill unit leaves it so once the request answers.
        assertFalse(AdsModule.getIfHasFillForSpecificAdLocation("", "bonus"));
        AdsModule.createSpecificAd("no-fill-unit", "bonus", 0, 0, 320, 50);
        idle(1);
        assertFalse(AdsModule.getIfHasFillForSpecificAdLocation("no-fill-unit", "bonus"));
    }

    @Test
    public void pauseResumeAndDestroyReachTheLocationAds() throws IOException {
        BubbleShooterOriginal game = startWithPlacements();
        AdsModule.createSpecificAd("", "map", 0, 0, 320, 50);
        String adUnit = string(R.string.admob_special_placement_id);
        controller.pause();
        assertTrue(logged("Banner " + adUnit + " paused"));
        controller.resume();
        assertTrue(logged("Banner " + adUnit + " resumed"));
        // Destroy is reached through pause and stop, in lifecycle order; afterwards the banner is
        // also gone from the content view.
        controller.pause().stop().destroy();
        assertTrue(logged("Banner " + adUnit + " destroyed"));
        assertNull(child(game.mActivityContentView, AdView.class));
    }

    @Test
    public void withPlacementsOffEachCallLogsAndThereIsNoFill() {
        BubbleShooterOriginal game = startLoaded();
        AdsModule.createSpecificAd("", "shop", 0, 0, 320, 50);
        AdsModule.changeVisibilityToSpecificAd("", "shop", true);
        // Without the remote switch no banner manager exists, so both calls only log and no AdView
        // is added.
        assertTrue(logged("Trying to create banner for placement shop , but banner manager is null"));
        assertTrue(logged("Trying to change visibilty of banner for placement shop , but banner manager is null"));
        assertFalse(AdsModule.getIfHasFillForSpecificAdLocation("", "shop"));
        assertNull(child(game.mActivityContentView, AdView.class));
    }
}
