/*
 * Installs a made random grid as the registry's grid data and builds a fresh board for it.
 */
package app.level.loader

import android.app.Activity
import android.preference.PreferenceManager
import puzzle.nonogram.NonogramBoard

/**
 * Puts a new random grid and its board in the registry.
 */
class ResultRunnable(private val grid: GridResult.Success, kind: Int, private val activity: Activity) : Runnable {
    override fun run() {
        LevelRegistry.gridData = grid.data
        // gridData is set first so the board and the registry hold the same grid; resetComplete
        // defaults to true.
        LevelRegistry.board = NonogramBoard(grid.data, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("resetComplete", true))
    }
}
