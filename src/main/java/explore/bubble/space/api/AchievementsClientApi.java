/*
 * Operations an achievements backend must offer, keyed by achievement id.
 */
package explore.bubble.space.api;

public interface AchievementsClientApi {
    void increment(String id, int numSteps);

    void showAchievements();

    void unlock(String id);
}
