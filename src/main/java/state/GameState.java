/*
 * Global flag for a running random game; the random game's activity sets it while it lives.
 */
package state;

/**
 * Whether a random game is in progress.
 */
public final class GameState {
    public static boolean active;

    private GameState() {
    }
}
