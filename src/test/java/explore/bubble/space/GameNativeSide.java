/*
 * Shadows the ads module's native methods, the calls into the game, so that under Robolectric each
 * one appends a single string to one shared list. Each string is the method name followed by its
 * arguments, and tests compare that list in order.
 */
package explore.bubble.space;

import com.nortarix.monetization.ads.AdsModule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test shadow of AdsModule's native methods, the game's C++ side: it records each call.
 */
@Implements(AdsModule.class)
public class GameNativeSide {
    /**
     * The list is static and outlives a test, so GameTestBase clears it before each one.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected static void callBackAdFinished() {
        calls.add("callBackAdFinished");
    }

    @Implementation
    protected static void callBackVideoAvailable(boolean isAvailable) {
        calls.add("callBackVideoAvailable " + isAvailable);
    }

    @Implementation
    protected static void callBackVideoFinished(String zone, boolean isSkipped) {
        calls.add("callBackVideoFinished " + zone + " " + isSkipped);
    }

    @Implementation
    protected static void resetLastInterstitialTime() {
        calls.add("resetLastInterstitialTime");
    }

    @Implementation
    protected static void setUserInEea(boolean isInEea) {
        calls.add("setUserInEea " + isInEea);
    }
}
