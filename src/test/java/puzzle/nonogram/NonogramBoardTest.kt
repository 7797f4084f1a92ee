/*
 * Unit tests for NonogramBoard: toggling, bulk fill, automatic marking of empty and full lines,
 * reset with undo, loading of two save layouts, and the resetComplete rule. They also cover
 * CellGeometry's touch box and IndexedList's equality. Boards are built from hand-made GridData,
 * so every clue and cell state can be checked exactly.
 */
package puzzle.nonogram

import app.grid.CellGeometry
import model.IndexedList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import state.CellState
import state.CellState.CROSS
import state.CellState.EMPTY
import state.CellState.SHADE

class NonogramBoardTest {
    /**
     * GridData does no checking, so these clues need not match any picture.
     */
    private fun grid(width: Int, height: Int, rows: List<List<Int>>, columns: List<List<Int>>) =
        GridData(GridAttributes(width, height, null), rows, columns)

    /**
     * Every line is clued [1], with an empty save and both flags false; with these arguments even
     * the marked grid stays all EMPTY.
     */
    private fun plain(width: Int, height: Int) = NonogramBoard(
        grid(width, height, List(height) { listOf(1) }, List(width) { listOf(1) }), ByteArray(0), false, false
    )

    /** An empty row, a full row, an empty column and a full column, on 3 × 3. */
    private val marked = grid(3, 3, listOf(listOf(), listOf(3), listOf(1)), listOf(listOf(), listOf(3), listOf(1)))

    private fun NonogramBoard.states() = cells.toList()

    @Test
    fun toggleCellWalksEveryStateWithBothButtonsAndKeepsHints() {
        val board = plain(3, 2)
        // Presses on cell 4, starting from EMPTY. Left turns EMPTY into SHADE and SHADE or CROSS
        // into EMPTY. Right turns EMPTY or SHADE into CROSS and CROSS into EMPTY.
        val seen = listOf(true, true, false, true, true, false, false).map { left ->
            board.toggleCell(4, left)
            board.cells[4]
        }
        assertEquals(listOf(SHADE, EMPTY, CROSS, EMPTY, SHADE, CROSS, EMPTY), seen)
        // Cell 4 is EMPTY again after the loop, so cells 0, 1 and 4 all become SHADE.
        board.toggleCell(0, true)
        board.toggleCell(1, true)
        board.toggleCell(4, true)
        // On 3 × 2, row 0 is SHADE, SHADE, EMPTY, giving [2]. Column 1 holds cells 1 and 4, giving
        // [2], and column 2 has no shading, giving []. The hints follow the cells, yet dirty stays
        // false.
        assertEquals(listOf(listOf(2), listOf(1)), board.rowHints)
        assertEquals(listOf(listOf(1), listOf(2), listOf<Int>()), board.columnHints)
        assertFalse(board.dirty)
    }

    @Test
    fun fillCellsFollowsPartial() {
        // Each case starts from SHADE, CROSS, EMPTY, made with one left and one right press.
        fun filled(newState: CellState, trigger: CellState, partial: Int): List<Any?> {
            val board = plain(3, 1)
            board.toggleCell(0, true)
            board.toggleCell(1, false)
            board.fillCells(0 until 3, newState, trigger, partial)
            return board.states()
        }
        // Partial 2 crosses all three cells, and (EMPTY, SHADE, 1) empties all three.
        assertEquals(listOf(CROSS, CROSS, CROSS), filled(CROSS, EMPTY, 2))
        assertEquals(listOf(EMPTY, EMPTY, EMPTY), filled(EMPTY, SHADE, 1))
        // (SHADE, CROSS, 1) shades only the EMPTY cell, and (EMPTY, CROSS, 0) empties only the
        // CROSS cell.
        assertEquals(listOf(SHADE, CROSS, SHADE), filled(SHADE, CROSS, 1))
        assertEquals(listOf(SHADE, EMPTY, EMPTY), filled(EMPTY, CROSS, 0))
    }

    @Test
    fun newBoardMarksEmptyAndFullLinesAndResetKeepsUndo() {
        // With the single-flag constructor and true, a new board marks lines whose clue is empty
        // or fills the line.
        val board = NonogramBoard(marked, true)
        // Row 0 and column 0 are crossed, and row 1 and column 1 shaded. Where they cross, the
        // columns win: the middle of row 0 is SHADE and the start of row 1 is CROSS, which leaves
        // only cell 8 EMPTY.
        val expected = listOf(CROSS, SHADE, CROSS, CROSS, SHADE, SHADE, CROSS, SHADE, EMPTY)
        assertEquals(expected, board.states())
        assertTrue(board.dirty)
        // first is the marked cells from before the toggle; adding it to next fakes a redo step.
        val first = board.cells
        board.toggleCell(8, true)
        board.undoList.next.add(first)
        // Reset brings back the marked board rather than an all-EMPTY one.
        board.resetBoard()
        assertEquals(expected, board.states())
        // After the reset, prev holds just first, data matches the current cells and the redo list
        // is empty.
        assertEquals(listOf(first), board.undoList.prev)
        assertEquals(board.cells, board.undoList.data)
        assertTrue(board.undoList.next.isEmpty())
        assertTrue(board.dirty)
        // The same grid with an empty save and both flags false is not marked.
        assertEquals(List(9) { EMPTY }, NonogramBoard(marked, ByteArray(0), false, false).states())
    }

    @Test
    fun savesLoadInBothFormats() {
        val square = grid(2, 2, List(2) { listOf(1) }, List(2) { listOf(1) })
        // The layout is a zero byte, 5 moves big-endian, completed 0, then the cells 1, 2, 0, 7
        // and format byte 2. The 7 loads as EMPTY, like 0.
        val current = NonogramBoard(square, byteArrayOf(0, 0, 0, 0, 5, 0, 1, 2, 0, 7, 2), true, true)
        assertEquals(listOf(SHADE, CROSS, EMPTY, EMPTY), current.states())
        assertEquals(5, current.moves)
        assertFalse(current.completed || current.dirty)
        // This five-byte save loads to the same cells, with moves 0.
        val older = NonogramBoard(square, byteArrayOf(9, 1, 16, 0, 3), true, true)
        assertEquals(listOf(SHADE, CROSS, EMPTY, EMPTY), older.states())
        assertEquals(0, older.moves)
    }

    @Test
    fun completedSaveRestartsOnlyWithResetComplete() {
        val square = grid(2, 2, List(2) { listOf(2) }, List(2) { listOf(2) })
        // A completed save of four SHADE cells and 5 moves, in the current layout.
        val save = byteArrayOf(0, 0, 0, 0, 5, 1, 1, 1, 1, 1, 2)
        // With the last flag true, the completed save is dropped for a fresh board with no moves.
        val restarted = NonogramBoard(square, save, false, true)
        assertEquals(List(4) { EMPTY }, restarted.states())
        assertEquals(0, restarted.moves)
        assertFalse(restarted.completed)
        // With the last flag false, the completed board, its moves and its flag are kept.
        val kept = NonogramBoard(square, save, false, false)
        assertEquals(List(4) { SHADE }, kept.states())
        assertEquals(5, kept.moves)
        assertTrue(kept.completed)
    }

    @Test
    fun cellGeometryContainsItsInclusiveTouchBox() {
        // Cell at column 0, row 0, size 20: its box runs from 0.5 to 21.5 inclusive on both axes,
        // and 0.4 or 21.6 fall outside.
        val first = CellGeometry(0, 0, 20, null, null, null)
        assertTrue(first.contains(0.5f, 0.5f) && first.contains(21.5f, 21.5f))
        assertFalse(first.contains(0.4f, 10f) || first.contains(21.6f, 10f) || first.contains(10f, 21.6f))
        // At column 4, row 4 the box runs from 83.5, which is 3 further than 4 × 20 + 0.5, to
        // 106.5, still 23 wide.
        val besideThickLine = CellGeometry(4, 4, 20, null, null, null)
        assertTrue(besideThickLine.contains(83.5f, 83.5f) && besideThickLine.contains(106.5f, 106.5f))
        assertFalse(besideThickLine.contains(83.4f, 90f) || besideThickLine.contains(90f, 106.6f))
    }

    @Test
    fun indexedListComparesCopiedItemsOnly() {
        // Equality and hash use only the items, never the index, so index 0 and index 7 compare
        // equal.
        val items = arrayListOf<Any>(1, 2)
        val list = IndexedList(items, 0)
        assertEquals(list, IndexedList(arrayListOf<Any>(1, 2), 7))
        assertEquals(list.hashCode(), IndexedList(arrayListOf<Any>(1, 2), 7).hashCode())
        // The list keeps its own copy of the items: adding 3 to the source leaves it 1, 2, and it
        // no longer equals a list built from the grown source.
        items.add(3)
        assertEquals(listOf(1, 2), list.items)
        assertNotEquals(list, IndexedList(items, 0))
    }
}
