package explore.bubble.space.api;

/**
 * Request codes of the platform's screens, apart from the ads' 562 and 5466.
 */
public enum PlatformRequestCode {
    SIGN_IN(9001),
    LEADERBOARD_UI(9002),
    ACHIEVEMENTS_UI(9003);

    private final int _id;

    PlatformRequestCode(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }
}
