/*
 * Shows a long toast naming a level that failed to load, with the built-in or the custom wording.
 */
package app.level.loader

import android.app.Activity
import android.widget.Toast
import com.weldavex.nonocross.R

/**
 * Tells that a level could not be loaded: kind 1 for a built-in level, 0 for a custom one.
 */
class LoadResultRunnable(private val activity: Activity, private val result: LevelResult, private val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 1 gets the custom-level wording.
        val message = if (kind == 1) R.string.level_load_failed else R.string.custom_level_load_failed
        // The Failure's name fills the message's format argument.
        Toast.makeText(activity, activity.getString(message, (result as LevelResult.Failure).name), Toast.LENGTH_LONG).show()
    }
}
