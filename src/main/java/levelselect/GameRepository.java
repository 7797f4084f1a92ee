package levelselect;

import core.Level;

import lists.CellList;

/**
 * Level storage behind the select screen. Removal is wired only when isEditable returns true.
 */
public interface GameRepository {
    boolean isEditable();
    CellList getLevels();
    void setLevels(CellList levels);
    Level getLevel(String name);
    byte[] getLevelData(String name);
    void save();
    void onLevelRemoved(String name, int index);
}
