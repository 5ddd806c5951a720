/*
 * An eagerly created singleton whose one value is a fixed activity name with no setter, so every
 * caller gets the same constant.
 */
package sdk.channel.common.app.config;

/**
 * The game's config holder: which activity is the game's main screen.
 */
public final class GameConfig {

    private static final GameConfig INSTANCE = new GameConfig();

    private final String mainActivityName = "com.fenroria.GameActivity";

    private GameConfig() {
    }

    public static GameConfig getInstance() {
        return INSTANCE;
    }

    /** The main activity's name as Activity.getLocalClassName() gives it. */
    public String getMainActivityName() {
        return mainActivityName;
    }
}
