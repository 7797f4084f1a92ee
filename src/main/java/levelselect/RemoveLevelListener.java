/*
 * Confirms removal of one level. It removes the entry at index from the persistent list, which
 * returns a new list and leaves the old one as is, stores that list, and then reports the removed
 * name and index.
 */
package levelselect;

import android.content.DialogInterface;

import kotlinx.collections.immutable.PersistentList;

public final class RemoveLevelListener implements DialogInterface.OnClickListener {
    public final LevelSelectHost owner;
    public final int index;
    public final String levelName;

    public RemoveLevelListener(LevelSelectHost owner, int index, String levelName) {
        this.owner = owner;
        this.index = index;
        this.levelName = levelName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final PersistentList oldLevels = owner.repository.getLevels();
        final PersistentList levels = oldLevels.removeAt(this.index);
        owner.repository.setLevels(levels);
        owner.repository.onLevelRemoved(levelName, index);
    }
}
