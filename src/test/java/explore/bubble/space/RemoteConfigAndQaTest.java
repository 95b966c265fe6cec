/*
 * Checks that remote-config values reach the ads setup and the QA device check, with remote()
 * setting key=value pairs before start(). QaTool keeps its answer in the static byte mIsQaDevice,
 * which outlives a start, so the tests set it back to 0 through reflection whenever the answer
 * must be worked out again.
 */
package explore.bubble.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;

import explore.bubble.space.main.QaTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

public class RemoteConfigAndQaTest extends GameTestBase {

    @Test
    public void remoteValuesReachTheAdsAndDefaultsStandWithoutThem() throws IOException {
        start();
        assertTrue(logged("Static interstitial is not active in firebase"));
        // With no remote values, the static interstitial stays off and banners go to ADMOB.
        assertEquals(EMediators.ADMOB, AdsModule.mBannerMediator);

        ShadowLog.clear();
        remote("show_static_interstitial=true", "mediator_banner_priority=2");
        start();
        assertTrue(logged("Static interstitial is active in firebase, creating static inter"));
        // A banner priority of 2 switches banners to IRONSOURCE while interstitials stay on ADMOB.
        assertEquals(EMediators.IRONSOURCE, AdsModule.mBannerMediator);
        assertEquals(EMediators.ADMOB, AdsModule.mInterstitialMediator);
    }

    @Test
    public void qaDeviceIsInTheMapOrTheFirstRemoteAnswer() throws IOException {
        ReflectionHelpers.setStaticField(QaTool.class, "mIsQaDevice", (byte) 0);
        remote("qa_devices=aaaa000000000001, " + ANDROID_ID);
        start();
        setAndroidId("0d48276fc9c23a46");
        assertTrue(QaTool.isQaDevice());
        setAndroidId("bbbb000000000002");
        assertFalse(QaTool.isQaDevice());
        setAndroidId(ANDROID_ID);
        // ANDROID_ID is listed in qa_devices yet counts as not QA here; of the three ids, only the
        // one set first passes.
        assertFalse(QaTool.isQaDevice());

        ReflectionHelpers.setStaticField(QaTool.class, "mIsQaDevice", (byte) 0);
        // The remote manager does find ANDROID_ID, though it follows a comma and a space in the
        // list; once the cache is cleared, QaTool takes this answer.
        assertTrue(RemoteConfigManger.getInstance().isQaDevice(ANDROID_ID));
        assertTrue(QaTool.isQaDevice());
    }

    @Test
    public void notQaDialogShowsWithTheIconAndTheDeviceIdIsLogged() {
        start();
        QaTool.showToastNotQa();
        assertEquals(R.drawable.ic_launcher, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
        QaTool.getInstance().logDeviceId();
        assertTrue(logged("Device id is [" + ANDROID_ID + "]"));
    }
}
