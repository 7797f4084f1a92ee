/*
 * Start screen whose three buttons each run a loader on an IO coroutine, with this activity as
 * receiver. It also parses one level file, from assets or from the private levels folder, into a
 * LevelResult, and any format error becomes a Failure carrying the file name.
 */
package com.weldavex.nonocross

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import app.level.loader.LevelResult
import app.level.loader.loadBuiltInLevels
import app.level.loader.loadCustomLevels
import app.level.loader.startGame
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import puzzle.nonogram.GridAttributes
import puzzle.nonogram.GridData

/**
 * The start screen: built-in levels, custom levels or a random game.
 */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The listeners return at once; the loaders start the next screen or show a toast later.
        findViewById<Button>(R.id.levels)!!.setOnClickListener { inBackground { loadBuiltInLevels() } }
        findViewById<Button>(R.id.custom_levels)!!.setOnClickListener { inBackground { loadCustomLevels() } }
        findViewById<Button>(R.id.random_game)!!.setOnClickListener { inBackground { startGame() } }
    }

    private fun inBackground(block: suspend MainActivity.() -> Unit) {
        // Each call makes its own scope on the IO dispatcher, so the block runs off the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch { block() }
    }

    /**
     * Reads a level: "width height", then the clues of each row and of each column, a line each,
     * numbers separated by spaces and 0 for none.
     */
    fun loadLevel(name: String, isCustom: Boolean): LevelResult {
        // A missing or unreadable file becomes a Failure, not a thrown exception.
        val text = try {
            if (isCustom) {
                File(getDir("levels", MODE_PRIVATE), name).readText()
            } else {
                assets.open("levels/$name").bufferedReader().use { it.readText() }
            }
        } catch (e: IOException) {
            return LevelResult.Failure(name)
        }
        // Lines are split on runs of whitespace. Any token that is not a non-negative integer ends
        // the whole parse with a Failure; that includes a blank inner line and an empty file,
        // whose only token is empty.
        val lines = text.trim().lines().map { line ->
            line.trim().split(Regex("\\s+")).map { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: return LevelResult.Failure(name) }
        }
        val size = lines[0]
        // The first line must be exactly width and height, followed by one clue line per row and
        // per column: "2 1" needs 1 + 1 + 2 = 4 lines.
        if (size.size != 2 || lines.size != 1 + size[1] + size[0]) {
            return LevelResult.Failure(name)
        }
        // Zeros are dropped, so a line written as 0 becomes the empty clue ListHelpers gives a
        // line with no shading.
        val clues = lines.drop(1).map { line -> line.filter { it != 0 } }
        // The first height lines are row clues and the rest column clues: "2 1\n2\n1\n1" gives
        // rows [[2]] and columns [[1], [1]].
        return LevelResult.Success(GridData(GridAttributes(size[0], size[1], null), clues.take(size[1]), clues.drop(size[1])))
    }
}
