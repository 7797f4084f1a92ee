/*
 * Builds a random grid, stores its data and a new NonogramBoard in LevelRegistry, then starts
 * GameActivity; a failed grid throws GridLoadException instead.
 */
package app.level.loader

import android.content.Intent
import android.preference.PreferenceManager
import com.weldavex.nonocross.GameActivity
import kotlin.random.Random
import puzzle.nonogram.NonogramBoard

/**
 * Starts game in coroutine.
 */
suspend fun com.weldavex.nonocross.MainActivity.startGame() {
    when (
        val grid = gridAttributesOf(this).loadGrid(Random)
    ) {
        is GridResult.Success -> {
            // Accept loaded grid.
            LevelRegistry.gridData = grid.data

            // The resetComplete preference reads as true when it has never been set.
            LevelRegistry.board = NonogramBoard(grid.data, PreferenceManager.getDefaultSharedPreferences(this).getBoolean("resetComplete", true))

            val intent = Intent(this, GameActivity::class.java)
            startActivity(intent)
        }

        is GridResult.Failure -> throw GridLoadException(0)
    }
}
