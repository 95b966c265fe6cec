package explore.bubble.space.api;

/**
 * The games platform that the activity set at its start.
 */
public class Platform {
    private static AbstractPlatformApi sApiInstance;

    public static AbstractPlatformApi getApiInstance() {
        return sApiInstance;
    }

    public static void setApiInstance(AbstractPlatformApi apiInstance) {
        sApiInstance = apiInstance;
    }
}
