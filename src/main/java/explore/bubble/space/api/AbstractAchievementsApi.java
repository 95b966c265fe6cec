/*
 * Forwards achievement calls to the client a subclass provides. The client is fetched anew on
 * every call, so the calls follow the current sign-in state; a null client makes each call log and
 * return.
 */
package explore.bubble.space.api;

import com.nortarix.global_module.Logger;

/**
 * The game's achievement calls. Without a client, when no player is signed in, they do nothing.
 */
public abstract class AbstractAchievementsApi {

    protected abstract AchievementsClientApi getClient();

    public void unlock(String id) {
        AchievementsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No achievements client, achievement not unlocked");
            return;
        }
        client.unlock(id);
    }

    public void increment(String id, int numSteps) {
        AchievementsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No achievements client, achievement not incremented");
            return;
        }
        // numSteps goes to the client unchecked.
        client.increment(id, numSteps);
    }

    public void showAchievements() {
        AchievementsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No achievements client, achievements not shown");
            return;
        }
        client.showAchievements();
    }
}
