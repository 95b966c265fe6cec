/*
 * Forwards score submission and leaderboard display to the client a subclass provides, fetched
 * anew on every call; with no client, each call logs and returns.
 */
package explore.bubble.space.api;

import com.nortarix.global_module.Logger;

/**
 * The game's leaderboard calls. Without a client, when no player is signed in, they do nothing.
 */
public abstract class AbstractLeaderboardsApi {

    protected abstract LeaderboardsClientApi getClient();

    public void submitScore(String id, long score) {
        LeaderboardsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No leaderboards client, score not submitted");
            return;
        }
        client.submitScore(id, score);
    }

    public void showLeaderboards(String id) {
        LeaderboardsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No leaderboards client, leaderboard not shown");
            return;
        }
        client.showLeaderboards(id);
    }
}
