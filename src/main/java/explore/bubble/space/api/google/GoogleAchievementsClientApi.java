/*
 * Adapts a Play Games AchievementsClient to the app's AchievementsClientApi. Increment and unlock
 * calls are forwarded unchanged. The achievements screen is started from Platform's current
 * activity with the ACHIEVEMENTS_UI request code, so its result returns to that activity's
 * onActivityResult.
 */
package explore.bubble.space.api.google;

import com.google.android.gms.games.AchievementsClient;

import explore.bubble.space.api.AchievementsClientApi;
import explore.bubble.space.api.Platform;
import explore.bubble.space.api.PlatformRequestCode;

public class GoogleAchievementsClientApi implements AchievementsClientApi {
    private final AchievementsClient _achievementsClient;

    public GoogleAchievementsClientApi(AchievementsClient achievementsClient) {
        _achievementsClient = achievementsClient;
    }

    @Override
    public void increment(String id, int numSteps) {
        _achievementsClient.increment(id, numSteps);
    }

    @Override
    public void showAchievements() {

        // The intent arrives asynchronously. Only a successful fetch starts the UI, so a failed
        // fetch shows nothing and reports nothing.
        _achievementsClient.getAchievementsIntent()

                .addOnSuccessListener(intent -> Platform
                        .getApiInstance()
                        .getActivity()
                        .startActivityForResult(intent, PlatformRequestCode.ACHIEVEMENTS_UI.getId()));
    }

    @Override
    public void unlock(String id) {
        _achievementsClient.unlock(id);
    }
}
