/*
 * Built-in level-select screen that also serves as the GameRepository for its list adapter. It
 * exposes the registry's list, looks a level up by name, and reads and writes one save file per
 * level. The subclass swaps the list, the save folder and editability by overriding these hooks.
 * save encodes the registry's current board and writes it under each entry whose level is the
 * registry's current level.
 */
package com.weldavex.nonocross;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.level.loader.LevelRegistry;

import core.Level;

import kotlin.Pair;
import kotlinx.collections.immutable.PersistentList;

import levelselect.GameRepository;
import levelselect.LevelSelectHost;

import puzzle.nonogram.NonogramBoard;

import state.CellState;

/**
 * The list of built-in levels. Each level's board is saved in a file of its own.
 */
public class LevelSelectActivity extends Activity implements GameRepository {
    public ListView list;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_level_select);
        // This activity is both the adapter's repository and its context, so rows always reflect
        // what getLevels returns.
        list = (ListView) findViewById(R.id.level_list);
        list.setAdapter(new LevelSelectHost(this, this));
    }

    /**
     * Built-in and custom saves are kept in different folders.
     */
    protected File saveFile(String name) {
        // The save is named after the level's name in its list.
        return new File(getDir("saves", MODE_PRIVATE), name);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public PersistentList getLevels() {
        return LevelRegistry.builtInLevels;
    }

    @Override
    public void setLevels(PersistentList levels) {
        LevelRegistry.builtInLevels = levels;
    }

    @Override
    public Level getLevel(String name) {
        // A linear scan that returns the first pair whose name matches.
        for (Object entry : getLevels()) {
            if (name.equals(((Pair) entry).getFirst())) {
                return (Level) ((Pair) entry).getSecond();
            }
        }
        // An unknown name gives null, not an exception.
        return null;
    }

    @Override
    public byte[] getLevelData(String name) {
        try {
            File file = saveFile(name);
            // A level never saved yet gives an empty array; read errors are rethrown unchecked.
            return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves the registry's board under the name of the registry's level: byte 0 is 0, bytes 1 to 4
     * hold the moves, byte 5 whether it is completed, then a byte a cell (0 EMPTY, 1 SHADE, 2
     * CROSS), and the last byte is the format, 2.
     */
    @Override
    public void save() {
        NonogramBoard board = LevelRegistry.board;
        // A 5 × 5 board needs 25 + 7 = 32 bytes; byte 0 stays 0 because new arrays are
        // zero-filled.
        byte[] data = new byte[board.cellCount + 7];
        for (int i = 1; i <= 4; ++i) {
            // Big-endian: i = 1 takes the top byte and i = 4 the low byte, so 5 moves give 0, 0,
            // 0, 5 and 300 moves give 0, 0, 1, 44.
            data[i] = (byte) (board.moves >>> (8 * (4 - i)));
        }
        data[5] = (byte) (board.completed ? 1 : 0);
        for (int i = 0; i < board.cellCount; ++i) {
            Object cell = board.cells.get(i);
            // Anything other than SHADE or CROSS, EMPTY included, is written as 0.
            data[6 + i] = (byte) (cell == CellState.SHADE ? 1 : cell == CellState.CROSS ? 2 : 0);
        }
        data[data.length - 1] = 2;
        // Matches by identity, so only the exact object in LevelRegistry.level counts; with no
        // match nothing is written.
        for (Object entry : getLevels()) {
            if (((Pair) entry).getSecond() == LevelRegistry.level) {
                try {
                    // Files.write creates or truncates the file, so it holds only the newest
                    // board.
                    Files.write(saveFile((String) ((Pair) entry).getFirst()).toPath(), data);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Built-in levels have no remove button, so there is nothing to do here.
     */
    @Override
    public void onLevelRemoved(String name, int index) {
    }
}
