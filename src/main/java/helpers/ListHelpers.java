/*
 * Computes nonogram clues from a flat, row-major list of cell states. The row and column entry
 * points differ only in the strides they pass to one run-length scan.
 */
package helpers;

import java.util.ArrayList;
import java.util.List;

import state.CellState;

/**
 * Clues of a board: the lengths of the runs of SHADE along each line.
 */
public final class ListHelpers {
    private ListHelpers() {
    }

    /**
     * One list per row, top to bottom. Cells are stored row by row.
     */
    public static ArrayList computeRowHints(List cells, int width, int height) {
        // Row r reads cells r * width + i, so the line stride is width and the cell stride 1.
        return computeHints(cells, height, width, width, 1);
    }

    /**
     * One list per column, left to right.
     */
    public static ArrayList computeColumnHints(List cells, int width, int height) {
        // Column c reads cells c + i * width, so the line stride is 1 and the cell stride width.
        return computeHints(cells, width, height, 1, width);
    }

    private static ArrayList computeHints(List cells, int lines, int length, int lineStep, int cellStep) {
        ArrayList hints = new ArrayList(lines);
        for (int line = 0; line < lines; ++line) {
            ArrayList runs = new ArrayList();
            int run = 0;
            for (int i = 0; i < length; ++i) {
                // Only SHADE extends a run; EMPTY and CROSS both close it.
                if (cells.get(line * lineStep + i * cellStep) == CellState.SHADE) {
                    ++run;
                } else if (run > 0) {
                    runs.add(run);
                    run = 0;
                }
            }
            // Closes a run that reaches the line's end. SHADE, SHADE, EMPTY, SHADE gives [2, 1],
            // and a line with no SHADE stays an empty list.
            if (run > 0) {
                runs.add(run);
            }
            hints.add(runs);
        }
        return hints;
    }
}
