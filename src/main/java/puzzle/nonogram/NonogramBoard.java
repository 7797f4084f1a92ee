/*
 * Holds a player's progress on one Nonogram grid: a persistent list of cell states indexed row by
 * row (index = row * columns + column), the row and column hints derived from it, a move counter,
 * completion and dirty flags, and an undo history. The full constructor either builds an empty
 * board or decodes one of two saved byte layouts, chosen by the last byte. Every method that
 * changes cells reassigns the persistent list and then recomputes both hint lists from it.
 * resetBoard is the only method here that writes to undoList after construction.
 */
package puzzle.nonogram;

import helpers.ListHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.PersistentList;

/**
 * Represents the state of a user playing a Nonogram grid.
 */
public final class NonogramBoard {
    public final GridData gridData;
    public final boolean autoMark;
    /**
     * rows comes from the grid height and columns from its width; cellCount is their product and
     * stays fixed for the board's lifetime.
     */
    public final int rows;
    public final int columns;
    public final int cellCount;
    public int moves;
    public boolean completed;
    /**
     * Each change replaces this reference with the list returned by set, so earlier snapshots held
     * by undoList are not altered.
     */
    public PersistentList cells;
    public ArrayList rowHints;
    public ArrayList columnHints;
    /**
     * Set true for a fresh board and by resetBoard, false for a restored save and after
     * toggleCell.
     */
    public boolean dirty;
    public final UndoList undoList;

    /**
     * Delegates with no saved bytes and autoMark on, so the result is always a fresh board;
     * resetComplete is only read when saved bytes are present, so it has no effect here.
     */
    public NonogramBoard(GridData gridData, boolean resetComplete) { this(gridData, new byte[0], true, resetComplete); }

    /**
     * Sets the cell at each index of range, with a mode chosen by partial: 2 overwrites every
     * cell, 1 fills only EMPTY cells (or clears every cell when newState is EMPTY), and any other
     * value replaces only cells equal to triggerState. triggerState is ignored in modes 1 and 2.
     * Indices must lie in 0 until cellCount. Hints are recomputed once after the loop; moves,
     * dirty and undoList are left alone.
     */
    public final void fillCells(IntProgression range, state.CellState newState, state.CellState triggerState, int partial) {
        if (partial == 2 || (partial == 1 && newState == state.CellState.EMPTY)) {
            Iterator iterator = range.iterator();

            while (iterator.hasNext()) {
                int index = ((Number) iterator.next()).intValue();
                cells = cells.set(index, newState);
            }
        } else {
            Iterator iterator;
            if (partial == 1) {
                iterator = range.iterator();

                while (iterator.hasNext()) {
                    int index = ((Number) iterator.next()).intValue();
                    // A cell that is not EMPTY keeps its state, so a SHADE cell survives a CROSS
                    // fill in mode 1.
                    cells = cells.set(index, cells.get(index) == state.CellState.EMPTY ? newState : cells.get(index));
                }
            } else {
                iterator = range.iterator();

                while (iterator.hasNext()) {
                    int index = ((Number) iterator.next()).intValue();
                    cells = cells.set(index, cells.get(index) == triggerState ? newState : cells.get(index));
                }
            }
        }

        rowHints = ListHelpers.computeRowHints(cells, gridData.attributes.width, gridData.attributes.height);
        columnHints = ListHelpers.computeColumnHints(cells, gridData.attributes.width, gridData.attributes.height);
    }

    /**
     * Replaces every cell with EMPTY, reapplies auto-marking when enabled, then pushes the last
     * recorded snapshot onto prev, stores the new cells as current and empties next.
     */
    public final void resetBoard() {
        ArrayList emptyCells = new ArrayList(cellCount);

        for (int i = 0; i < cellCount; ++i) {
            emptyCells.add(state.CellState.EMPTY);
        }

        cells = ExtensionsKt.toPersistentList(emptyCells);
        if (autoMark) {
            // Runs before the snapshot is stored, so the stored data already contains the
            // auto-marked cells.
            markCompletedLines();
        }

        // Order matters: undoList.data still holds the last recorded snapshot here and is only
        // replaced with the new cells afterwards.
        undoList.prev.add(undoList.data);
        undoList.data = cells;
        undoList.next.clear();
        rowHints = ListHelpers.computeRowHints(cells, gridData.attributes.width, gridData.attributes.height);
        columnHints = ListHelpers.computeColumnHints(cells, gridData.attributes.width, gridData.attributes.height);
        dirty = true;
    }

    /**
     * Left click turns CROSS and SHADE into EMPTY and EMPTY into SHADE. Right click turns CROSS
     * into EMPTY and SHADE and EMPTY into CROSS. Any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    public final void toggleCell(int index, boolean isLeftClick) {
        // Branches on the ordinal of the current state: on left click ordinals 0 and 1 give EMPTY
        // and 2 gives SHADE; on right click 0 gives EMPTY and 1 and 2 give CROSS. No move is
        // counted and undoList is not touched.
        state.CellState current = (state.CellState) cells.get(index);
        state.CellState newState = state.CellState.EMPTY;
        int ordinal = current.ordinal();
        if (isLeftClick) {
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                newState = state.CellState.SHADE;
            }
        } else if (ordinal != 0) {
            if (ordinal != 1 && ordinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            newState = state.CellState.CROSS;
        }

        // index must lie in 0 until cellCount.
        cells = cells.set(index, newState);
        rowHints = ListHelpers.computeRowHints(cells, gridData.attributes.width, gridData.attributes.height);
        columnHints = ListHelpers.computeColumnHints(cells, gridData.attributes.width, gridData.attributes.height);
        dirty = false;
    }

    /**
     * Pre-fills lines whose clue already decides every cell: an empty clue crosses the whole line,
     * and a single clue equal to the line length shades it. Mode 2 of fillCells overwrites, so
     * cells the player already set in such lines are replaced, and each fill recomputes the hints.
     */
    public final void markCompletedLines() {
        Iterator rowIterator = gridData.rowClues.iterator();

        int i = 0;
        while (rowIterator.hasNext()) {
            Object rowClue = rowIterator.next();
            int rowIndex = i++;
            // The guard only trips if the counter wraps negative after more than Integer.MAX_VALUE
            // clues.
            if (rowIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            List requirement = (List) rowClue;
            if (Intrinsics.areEqual(requirement, CollectionsKt.emptyList())) {
                // i has already been incremented, so the range is rowIndex*columns until
                // (rowIndex+1)*columns; with 5 columns, row 2 covers indices 10 to 14.
                fillCells(RangesKt.until(rowIndex * columns, columns * i), state.CellState.CROSS, state.CellState.EMPTY, 2);
            } else if (Intrinsics.areEqual(requirement, CollectionsKt.listOf(columns))) {
                fillCells(RangesKt.until(rowIndex * columns, columns * i), state.CellState.SHADE, state.CellState.EMPTY, 2);
            }
        }

        i = 0;
        Iterator columnIterator = gridData.columnClues.iterator();

        while (columnIterator.hasNext()) {
            Object columnClue = columnIterator.next();
            int columnIndex = i++;
            if (columnIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            List requirement = (List) columnClue;
            if (Intrinsics.areEqual(requirement, CollectionsKt.emptyList())) {
                // Starts at columnIndex and steps by columns; with 3 rows and 5 columns, column 2
                // covers indices 2, 7 and 12, and the end bound columnIndex + rows*columns stops
                // just past the last row.
                fillCells(RangesKt.step(RangesKt.until(columnIndex, columnIndex + this.rows * this.columns), this.columns), state.CellState.CROSS, state.CellState.EMPTY, 2);
            } else if (Intrinsics.areEqual(requirement, CollectionsKt.listOf(this.rows))) {
                fillCells(RangesKt.step(RangesKt.until(columnIndex, columnIndex + this.rows * this.columns), this.columns), state.CellState.SHADE, state.CellState.EMPTY, 2);
            }
        }
    }

    /**
     * Empty savedData builds a fresh board. Otherwise, when the last byte is 2, bytes 1 to 4 hold
     * moves, byte 5 the completed flag and bytes 6 up to the last byte the cells; any other last
     * byte means byte 0 is skipped and all remaining bytes are cells, with no moves or flag.
     */
    public NonogramBoard(GridData gridData, byte[] savedData, boolean autoMark, boolean resetComplete) {
        this.gridData = gridData;
        this.autoMark = autoMark;
        this.rows = this.gridData.attributes.height;
        this.columns = this.gridData.attributes.width;
        this.cellCount = this.rows * this.columns;
        if (savedData.length == 0) {
            this.moves = 0;
            this.completed = false;
            // A fresh board starts dirty, whereas restored boards start clean.
            this.dirty = true;

            ArrayList emptyCells = new ArrayList(this.cellCount);
            for (int i = 0; i < this.cellCount; ++i) {
                emptyCells.add(state.CellState.EMPTY);
            }

            cells = ExtensionsKt.toPersistentList(emptyCells);
            // Auto-marking runs only here, for a fresh board, not when cells are restored.
            if (this.autoMark) {
                this.markCompletedLines();
            }
        } else {
            // The last byte tells the save format version
            if (savedData[savedData.length - 1] == 2) {
                // Bytes 1 to 4 form a big-endian count; masking with 255 stops sign extension of
                // negative bytes. Example: bytes 0, 0, 1, 2 give 1*256 + 2 = 258. Byte 0 is not
                // read in this layout.
                this.moves = (255 & savedData[1]) * 256 * 256 * 256 + (255 & savedData[2]) * 256 * 256 + (255 & savedData[3]) * 256 + (255 & savedData[4]);
                // Any byte other than 1 means not completed.
                this.completed = savedData[5] == 1;
                this.dirty = false;
                // A completed save restarts empty with zero moves when resetComplete is passed,
                // instead of restoring its cells.
                if (this.completed && resetComplete) {
                    this.completed = false;

                    ArrayList emptyCells = new ArrayList(this.cellCount);
                    for (int i = 0; i < this.cellCount; ++i) {
                        emptyCells.add(state.CellState.EMPTY);
                    }

                    this.cells = ExtensionsKt.toPersistentList(emptyCells);
                    this.moves = 0;
                } else {
                    // Drops header bytes 0 to 5; the trailing layout byte is still in this list
                    // and is removed by keeping all but the last element.
                    List cellBytes = ArraysKt.drop(savedData, 6);
                    int count;
                    // count is size-1 clamped at 0: a 12-byte save yields 6 bytes here and keeps
                    // the first 5 as cells, which are save indices 6 to 10.
                    if (cellBytes.size() - 1 >= 0) {
                        count = cellBytes.size() - 1;
                    } else {
                        count = 0;
                    }

                    if (!(count >= 0)) {
                        throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
                    }

                    Iterable takenBytes;
                    if (count == 0) {
                        takenBytes = CollectionsKt.emptyList();
                    } else if (count >= cellBytes.size()) {
                        takenBytes = CollectionsKt.toList(cellBytes);
                    } else if (count == 1) {
                        takenBytes = CollectionsKt.listOf(CollectionsKt.first(cellBytes));
                    } else {
                        ArrayList firstBytes = new ArrayList(count);
                        Iterator byteIterator = cellBytes.iterator();

                        while (byteIterator.hasNext()) {
                            firstBytes.add(byteIterator.next());
                            --count;
                            if (count == 0) {
                                break;
                            }
                        }

                        takenBytes = CollectionsKt.optimizeReadOnlyList(firstBytes);
                    }

                    ArrayList cellStates = new ArrayList(CollectionsKt.collectionSizeOrDefault(takenBytes, 10));
                    Iterator stateIterator = takenBytes.iterator();

                    while (stateIterator.hasNext()) {
                        byte cellByte = ((Number) stateIterator.next()).byteValue();
                        Object cellState;
                        // In this layout 0 is EMPTY, 1 SHADE and 2 CROSS; unknown bytes fall back
                        // to EMPTY instead of failing.
                        switch (cellByte) {
                        case 0:
                            cellState = state.CellState.EMPTY;
                            break;
                        case 1:
                            cellState = state.CellState.SHADE;
                            break;
                        case 2:
                            cellState = state.CellState.CROSS;
                            break;
                        default:
                            cellState = state.CellState.EMPTY;
                        }

                        cellStates.add(cellState);
                    }

                    cells = ExtensionsKt.toPersistentList(cellStates);
                }
            } else {
                // Saves in this layout carry no move count or completed flag, so both start at
                // zero and false.
                this.moves = 0;
                this.completed = false;
                this.dirty = false;
                // Skips byte 0 and decodes every remaining byte, including the last one.
                Iterable cellBytes = ArraysKt.drop(savedData, 1);
                ArrayList cellStates = new ArrayList(CollectionsKt.collectionSizeOrDefault(cellBytes, 10));
                Iterator stateIterator = cellBytes.iterator();

                while (stateIterator.hasNext()) {
                    byte cellByte = ((Number) stateIterator.next()).byteValue();
                    Object cellState;
                    // Here CROSS is stored as 16 rather than 2, so the two layouts need separate
                    // decoding tables.
                    switch (cellByte) {
                    case 0:
                        cellState = state.CellState.EMPTY;
                        break;
                    case 1:
                        cellState = state.CellState.SHADE;
                        break;
                    case 16:
                        cellState = state.CellState.CROSS;
                        break;
                    default:
                        cellState = state.CellState.EMPTY;
                    }

                    cellStates.add(cellState);
                }

                cells = ExtensionsKt.toPersistentList(cellStates);
            }
        }

        // Hints come from whatever cells the chosen branch produced, and the undo history starts
        // with that board as its current snapshot and with empty prev and next lists.
        rowHints = ListHelpers.computeRowHints(cells, this.gridData.attributes.width, this.gridData.attributes.height);
        columnHints = ListHelpers.computeColumnHints(cells, this.gridData.attributes.width, this.gridData.attributes.height);
        undoList = new UndoList(new ArrayList(), cells, new ArrayList());
    }
}
