/*
 * Storage contract for the level list: read or replace it, fetch one level or its bytes, save, and
 * report removals.
 */
package levelselect;

import core.Level;

import kotlinx.collections.immutable.PersistentList;

public interface GameRepository {
    boolean isEditable();
    PersistentList getLevels();
    void setLevels(PersistentList levels);
    Level getLevel(String name);
    byte[] getLevelData(String name);
    void save();
    void onLevelRemoved(String name, int index);
}
