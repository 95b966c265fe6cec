/*
 * Adapts a Play Games LeaderboardsClient to LeaderboardsClientApi. Score submissions are forwarded
 * unchanged. The screen for one leaderboard id is started from Platform's current activity under
 * the LEADERBOARD_UI request code.
 */
package explore.bubble.space.api.google;

import com.google.android.gms.games.LeaderboardsClient;

import explore.bubble.space.api.LeaderboardsClientApi;
import explore.bubble.space.api.Platform;
import explore.bubble.space.api.PlatformRequestCode;

public class GoogleLeaderboardsClientApi implements LeaderboardsClientApi {
    private final LeaderboardsClient _leaderboardsClient;

    public GoogleLeaderboardsClientApi(LeaderboardsClient leaderboardsClient) {
        _leaderboardsClient = leaderboardsClient;
    }

    @Override
    public void showLeaderboards(String id) {

        // The UI starts only if fetching the intent succeeds. A failed fetch is silently dropped.
        _leaderboardsClient.getLeaderboardIntent(id)
                .addOnSuccessListener(intent -> Platform.getApiInstance().getActivity()
                        .startActivityForResult(intent, PlatformRequestCode.LEADERBOARD_UI.getId()));
    }

    @Override
    public void submitScore(String id, long score) {
        _leaderboardsClient.submitScore(id, score);
    }
}
