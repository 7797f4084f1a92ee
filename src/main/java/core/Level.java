package core;

/**
 * A level as a repository hands it out.
 */
public abstract class Level {
}
