/*
 * Holds a nonogram's size and clues, and as a Level it can sit in level lists and the registry.
 * The clue lists are kept as the references passed in.
 */
package puzzle.nonogram;

import core.Level;

import java.util.List;

/**
 * A nonogram's size and clues. Each clue is the list of run lengths along one line; a line with no
 * shaded cell has an empty list.
 */
public final class GridData extends Level {
    public final GridAttributes attributes;
    /**
     * One entry per row, top to bottom; columnClues has one per column, left to right.
     */
    public final List rowClues;
    public final List columnClues;

    public GridData(GridAttributes attributes, List rowClues, List columnClues) {
        this.attributes = attributes;
        this.rowClues = rowClues;
        this.columnClues = columnClues;
    }
}
