/*
 * Turns the stored random-game size into a random nonogram. gridAttributesOf reads width and
 * height from the default preferences, and loadGrid on those attributes shades each cell by coin
 * flip and derives both sets of clues through ListHelpers, wrapped in a GridResult.
 */
package app.level.loader

import android.content.Context
import android.preference.PreferenceManager
import helpers.ListHelpers
import kotlin.random.Random
import puzzle.nonogram.GridAttributes
import puzzle.nonogram.GridData
import state.CellState

/**
 * Outcome of making a random grid.
 */
sealed class GridResult {
    class Success(val data: GridData) : GridResult()

    object Failure : GridResult()
}

/**
 * Size of a random game, from the default preferences.
 */
fun gridAttributesOf(context: Context): GridAttributes {
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    // Each side defaults to 10 when unset, so with no stored size the game is 10 × 10.
    return GridAttributes(preferences.getInt("width", 10), preferences.getInt("height", 10), null)
}

/**
 * A new grid of this size with each cell shaded at random; its clues are those of that picture.
 */
fun GridAttributes.loadGrid(random: Random): GridResult {
    // A zero or negative side gives Failure before any cell list is built.
    if (width < 1 || height < 1) {
        return GridResult.Failure
    }
    // Cells are row-major, entry r * width + c, which is the order the clue helpers read; a 4 × 3
    // grid has 12 cells.
    val cells = List(width * height) { if (random.nextBoolean()) CellState.SHADE else CellState.EMPTY }
    return GridResult.Success(
        GridData(this, ListHelpers.computeRowHints(cells, width, height), ListHelpers.computeColumnHints(cells, width, height))
    )
}
