/*
 * Defines two shared instances, positive and negative, built once when the class loads, each
 * passing null to the superclass constructor.
 */
package puzzle.nonogram;

public final class DialogResult extends androidx.activity.result.d_2 {
    public DialogResult() {
        super(null);
    }

    static {
        positive = new DialogResult();
        negative = new DialogResult();
    }

    public static final DialogResult positive;
    public static final DialogResult negative;
}
