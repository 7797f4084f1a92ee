/*
 * Level-select screen for user-made levels. It reuses the parent's listing and saving, but points
 * them at the custom list and a separate save folder, and turns on row removal.
 */
package com.weldavex.nonocross;

import android.widget.BaseAdapter;

import java.io.File;

import app.level.loader.LevelRegistry;

import kotlinx.collections.immutable.PersistentList;

/**
 * The list of custom levels, read from the files in the app's "levels" folder; a level can be
 * removed.
 */
public final class CustomLevelSelectActivity extends LevelSelectActivity {
    @Override
    protected File saveFile(String name) {
        // Saves go to custom_saves, so a custom level and a built-in one of the same name never
        // share a save file.
        return new File(getDir("custom_saves", MODE_PRIVATE), name);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public PersistentList getLevels() {
        return LevelRegistry.customLevels;
    }

    @Override
    public void setLevels(PersistentList levels) {
        LevelRegistry.customLevels = levels;
    }

    @Override
    public void onLevelRemoved(String name, int index) {
        // Deletes the level's source file in levels, not its save, then has the adapter re-read
        // the repository's list.
        new File(getDir("levels", MODE_PRIVATE), name).delete();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }
}
