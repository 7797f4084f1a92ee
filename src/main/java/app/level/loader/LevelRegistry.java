/*
 * Static holders shared across screens: both level lists as (name, level) pairs, and the current
 * level, grid data and board. Select screens replace the lists wholesale, and saving finds the
 * current entry by object identity against level.
 */
package app.level.loader;

import core.Level;

import kotlin.Pair;
import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.PersistentList;

import puzzle.nonogram.GridData;
import puzzle.nonogram.NonogramBoard;

/**
 * The loaded level lists, and the level being played with its board.
 */
public final class LevelRegistry {
    public static PersistentList<Pair<String, GridData>> builtInLevels = ExtensionsKt.persistentListOf();
    public static PersistentList<Pair<String, GridData>> customLevels = ExtensionsKt.persistentListOf();
    public static Level level;
    public static GridData gridData;
    public static NonogramBoard board;

    private LevelRegistry() {
    }
}
