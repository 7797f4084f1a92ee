/*
 * Loads each file in the app-private levels directory as a custom level, publishes the name–level
 * pairs to LevelRegistry.customLevels, then opens custom level selection; the first failed load is
 * posted to the UI thread and ends the run.
 */
package app.level.loader

import com.weldavex.nonocross.CustomLevelSelectActivity
import android.content.Context
import android.content.Intent
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Loads custom levels in coroutine.
 */
suspend fun com.weldavex.nonocross.MainActivity.loadCustomLevels() {
    val files = getDir("levels", Context.MODE_PRIVATE).listFiles()
    // A null listing gives no names, so an empty list is published and the selection screen still
    // opens.
    val names = (files?.map { it.name } ?: persistentListOf()).toPersistentList()

    val entries = names.map { levelName ->
        val result = loadLevel(levelName, isCustom = true)

        if (result is LevelResult.Success) {
            Pair(levelName, result.level)
        } else {
            runOnUiThread(LoadResultRunnable(this, result, 0))
            // Because map is inline, this return exits loadCustomLevels, so customLevels keeps its
            // previous value.
            return
        }
    }

    LevelRegistry.customLevels = entries.toPersistentList()

    val intent = Intent(this, CustomLevelSelectActivity::class.java)
    startActivity(intent)
}
