/*
 * Game screen showing the game layout. Its menu's new-puzzle item runs loadGame on an IO
 * coroutine; every other item gets the default handling.
 */
package com.weldavex.nonocross

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.level.loader.loadGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hosts the game layout for the level in the registry; its menu starts a new random puzzle.
 */
class GameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.game, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.new_puzzle) {
            return super.onOptionsItemSelected(item)
        }
        // The tap returns at once, and the new grid and board reach the registry later; that is
        // why the test polls until the board object changes.
        CoroutineScope(Dispatchers.IO).launch { loadGame() }
        return true
    }
}
