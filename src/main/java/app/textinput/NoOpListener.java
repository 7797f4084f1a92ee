/*
 * An empty TextInputListener that adds no behaviour of its own.
 */
package app.textinput;

public final class NoOpListener implements TextInputListener {
}
