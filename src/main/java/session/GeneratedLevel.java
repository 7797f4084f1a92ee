package session;

import core.Level;

/**
 * A level made by the program rather than loaded; such a level is not auto-marked when opened.
 */
public abstract class GeneratedLevel extends Level {
}
