/*
 * Supplies an achievements API whose getClient always returns null, so no achievements client ever
 * backs it.
 */
package explore.bubble.space.api.dummy;

import explore.bubble.space.api.AbstractAchievementsApi;
import explore.bubble.space.api.AchievementsClientApi;

public class DummyAchievementsApi extends AbstractAchievementsApi {
    @Override
    protected AchievementsClientApi getClient() {
        return null;
    }
}
