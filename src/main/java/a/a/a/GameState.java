package a.a.a;

/**
 * Whether a random game is in progress.
 */
public final class GameState {
    public static final GameState INSTANCE = new GameState();
    public static boolean active;

    private GameState() {
    }
}
