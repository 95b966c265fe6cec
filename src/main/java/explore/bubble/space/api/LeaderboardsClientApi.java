/*
 * Operations a leaderboards backend must offer, keyed by leaderboard id.
 */
package explore.bubble.space.api;

public interface LeaderboardsClientApi {
    void showLeaderboards(String id);

    void submitScore(String id, long score);
}
