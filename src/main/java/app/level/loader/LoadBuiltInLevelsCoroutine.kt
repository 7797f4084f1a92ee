/*
 * Loads each asset under levels as a built-in level, publishes the name–level pairs to
 * LevelRegistry.builtInLevels, then opens level selection; the first failed load is posted to the
 * UI thread and ends the run.
 */
package app.level.loader

import com.weldavex.nonocross.LevelSelectActivity
import android.content.Intent
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Loads built-in levels in coroutine.
 */
suspend fun com.weldavex.nonocross.MainActivity.loadBuiltInLevels() {
    val names = (resources.assets.list("levels")?.toList() ?: persistentListOf()).toPersistentList()

    val entries = names.map { levelName ->
        val result = loadLevel(levelName, isCustom = false)

        if (result is LevelResult.Success) {
            Pair(levelName, result.level)
        } else {
            runOnUiThread(LoadResultRunnable(this, result, 1))

            // Because map is inline, this return leaves loadBuiltInLevels itself, skipping both
            // the registry update and the activity start.
            return
        }
    }

    LevelRegistry.builtInLevels = entries.toPersistentList()

    val intent = Intent(this, LevelSelectActivity::class.java)
    startActivity(intent)
}
