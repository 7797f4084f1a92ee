/*
 * Unchecked exception for when no grid can be made; its message embeds the integer code it is
 * given.
 */
package app.level.loader;

/**
 * Thrown when no grid can be made for the configured size.
 */
public final class GridLoadException extends RuntimeException {
    public GridLoadException(int code) {
        super("No grid could be made (" + code + ")");
    }
}
