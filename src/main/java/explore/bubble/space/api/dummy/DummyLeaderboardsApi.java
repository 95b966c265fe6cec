/*
 * Supplies a leaderboards API whose getClient always returns null, so no leaderboards client ever
 * backs it.
 */
package explore.bubble.space.api.dummy;

import explore.bubble.space.api.AbstractLeaderboardsApi;
import explore.bubble.space.api.LeaderboardsClientApi;

public class DummyLeaderboardsApi extends AbstractLeaderboardsApi {
    @Override
    protected LeaderboardsClientApi getClient() {
        return null;
    }
}
