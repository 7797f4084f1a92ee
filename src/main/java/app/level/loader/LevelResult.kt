/*
 * Result of reading one level file: the grid on success, or the file's name for an error message.
 */
package app.level.loader

import puzzle.nonogram.GridData

/**
 * Outcome of reading one level file.
 */
sealed class LevelResult {
    class Success(val level: GridData) : LevelResult()

    class Failure(val name: String) : LevelResult()
}
