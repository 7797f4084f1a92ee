/*
 * Value object for a grid's width, height and optional difficulty, with field-wise equality and
 * hashing, so two instances holding the same three values compare equal and hash alike.
 */
package puzzle.nonogram;

import kotlin.jvm.internal.Intrinsics;

/**
 * Attributes of the Nonogram grid.
 */
public final class GridAttributes {
    public int width;
    public int height;
    public Integer difficulty;

    public GridAttributes(int width, int height, Integer difficulty) {
        this.width = width;
        this.height = height;
        this.difficulty = difficulty;
    }

    @Override
    public String toString() {
        return "GridAttributes(width=" + width + ", height=" + height + ", difficulty=" + difficulty + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31*(31*width + height) plus the difficulty hash, with 0 for a
        // null difficulty; width 5, height 10 and null difficulty give 31*165 = 5115.
        return ((31 * ((31 * width) + height)) + (difficulty != null ? difficulty.hashCode() : 0));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GridAttributes))
            return false;

        GridAttributes otherGridAttributes = (GridAttributes) other;
        if (width != otherGridAttributes.width)
            return false;
        if (height != otherGridAttributes.height)
            return false;
        // Null-aware comparison: two null difficulties are equal, but a null and a non-null
        // difficulty are not.
        if (!Intrinsics.areEqual(difficulty, otherGridAttributes.difficulty))
            return false;
        return true;
    }

}
