/*
 * Builds a grid from this activity's attributes with the default Random and posts it to the UI
 * thread; a failed grid throws GridLoadException.
 */
package app.level.loader

import kotlin.random.Random

/**
 * Loads game in coroutine.
 */
suspend fun com.weldavex.nonocross.GameActivity.loadGame() {
    when (
        val grid = gridAttributesOf(this).loadGrid(Random)
    ) {
        is GridResult.Success -> {
            runOnUiThread(ResultRunnable(grid, 7, this))
        }

        is GridResult.Failure -> throw GridLoadException(0)
    }
}
