/*
 * End-to-end Robolectric tests that drive the app from the start screen. They tap buttons, wait
 * for the background loaders to start the next activity, and then check list rows, toasts,
 * dialogs, files and LevelRegistry. Loading runs on IO coroutines while UI work is queued on the
 * main looper, so the helpers poll and idle that looper. LevelRegistry is static, so the tests
 * check what it holds after each step rather than relying on a clean start.
 */
package com.weldavex.nonocross

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import app.level.loader.GridLoadException
import app.level.loader.LevelRegistry
import app.level.loader.startGame
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import state.CellState
import state.GameState

/** The program as a user runs it: from MainActivity's buttons on. `mvn test -Dtest=AppTest` starts it. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Built and resumed once per test, because JUnit makes a new instance of this class for each
     * test.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to ten seconds, sleeping 10 ms and then running queued main-looper tasks
        // each round, and fails with "timed out" after that.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Waits for the screen that [from] starts, and shows it. */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        // The start is requested from a background loader, so the intent shows up only after some
        // polling.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // Checks the target class before building it, so a wrong screen fails here rather than in
        // a later lookup.
        assertEquals(screen.name, intent.component!!.className)
        // Idling after setup lets the row binders run, so the rows have their text.
        return Robolectric.buildActivity(screen, intent).setup().visible().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun click(activity: Activity, button: Int) = activity.findViewById<Button>(button)!!.performClick()

    private fun rows(list: LevelSelectActivity): List<View> {
        val view = list.findViewById<ListView>(R.id.level_list)!!
        // Only rows the ListView has laid out as children are seen.
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * single fails if no row, or more than one row, has that name.
     */
    private fun row(list: LevelSelectActivity, name: String) = rows(list).single { it.text(R.id.level_name) == name }

    /**
     * Writes into the private levels folder that loadLevel reads for custom levels.
     */
    private fun customFile(name: String, text: String) = File(main.getDir("levels", Context.MODE_PRIVATE), name).apply { writeText(text) }

    /**
     * commit writes synchronously, so the next loader reads the new size.
     */
    private fun preferences(width: Int, height: Int) =
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("width", width).putInt("height", height).commit()

    @Test
    fun startShowsThreeButtons() {
        assertEquals(
            listOf("Levels", "Custom levels", "Random game"),
            listOf(R.id.levels, R.id.custom_levels, R.id.random_game).map { main.findViewById<Button>(it)!!.text.toString() }
        )
    }

    @Test
    fun levelsListsTheBuiltInLevelsWithTheirSizes() {
        click(main, R.id.levels)
        val list = next(main, LevelSelectActivity::class.java)
        // Compared as sets because row order is not under test.
        assertEquals(
            setOf("Easy 1 5 × 5", "Easy 2 5 × 5", "Easy 3 5 × 5", "Easy 4 5 × 5", "Level 1 6 × 8", "Level 2 10 × 10"),
            rows(list).map { it.text(R.id.level_name) + " " + it.text(R.id.gridData) }.toSet()
        )
        // Built-in lists are not editable, so the remove button is gone.
        assertEquals(View.GONE, rows(list)[0].findViewById<View>(R.id.remove_level)!!.visibility)
    }

    @Test
    fun customLevelsListsTheFilesAndAMalformedOneGivesAToast() {
        // Width 2 and height 1, with row clue 2 and column clues 1 and 1; the row lists it as 1 ×
        // 2, rows first.
        customFile("cup", "2 1\n2\n1\n1\n")
        // A 1 × 1 level whose clue lines are 0, so both clues are empty.
        customFile("dot", "1 1\n0\n0\n")
        click(main, R.id.custom_levels)
        val list = next(main, CustomLevelSelectActivity::class.java)
        assertEquals(setOf("cup 1 × 2", "dot 1 × 1"), rows(list).map { it.text(R.id.level_name) + " " + it.text(R.id.gridData) }.toSet())

        // The x in a clue line makes loadLevel return a Failure, so the list screen does not open
        // and a toast names the file.
        customFile("bad", "2 1\n2\nx\n1\n")
        click(main, R.id.custom_levels)
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("The custom level bad could not be loaded.", ShadowToast.getTextOfLatestToast())
        // The earlier intent was taken by next, so null means this tap started nothing.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun selectOpensTheLevelAndSelectingAgainRestoresItsSave() {
        click(main, R.id.levels)
        val list = next(main, LevelSelectActivity::class.java)
        // The row labelled Easy 4 is the registry entry named 3 looked up below.
        row(list, "Easy 4").findViewById<Button>(R.id.level_select)!!.performClick()
        next(list, GameActivity::class.java)
        // The very same object must be both the current grid data and the current level.
        val level = LevelRegistry.builtInLevels.single { it.first == "3" }.second
        assertSame(level, LevelRegistry.gridData)
        assertSame(level, LevelRegistry.level)
        // Its empty first row is crossed out on a new board.
        assertEquals(List(5) { CellState.CROSS }, LevelRegistry.board.cells.take(5))
        // Opening a level already writes its save file.
        assertTrue(File(list.getDir("saves", Context.MODE_PRIVATE), "3").exists())

        // Cell 6 is row 1, column 1 of this 5 × 5 board; after saving, reopening must bring it
        // back as SHADE.
        LevelRegistry.board.toggleCell(6, true)
        list.save()
        row(list, "Easy 4").findViewById<Button>(R.id.level_select)!!.performClick()
        next(list, GameActivity::class.java)
        assertEquals(CellState.SHADE, LevelRegistry.board.cells[6])
        // The reopened board comes from the save, and the crossed first row is part of it.
        assertEquals(CellState.CROSS, LevelRegistry.board.cells[0])
    }

    @Test
    fun removeAsksAndThenTakesTheRowAndTheFile() {
        val cup = customFile("cup", "2 1\n2\n1\n1\n")
        val dot = customFile("dot", "1 1\n0\n0\n")
        click(main, R.id.custom_levels)
        val list = next(main, CustomLevelSelectActivity::class.java)

        // The negative button cancels, so both rows and the file remain.
        row(list, "cup").findViewById<Button>(R.id.remove_level)!!.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, rows(list).size)
        assertTrue(cup.exists())

        // The positive button confirms, so the row and that level's file go, and the other level
        // is untouched.
        row(list, "cup").findViewById<Button>(R.id.remove_level)!!.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("dot"), rows(list).map { it.text(R.id.level_name) })
        assertFalse(cup.exists())
        assertTrue(dot.exists())
    }

    @Test
    fun randomGameOpensABoardOfTheConfiguredSize() {
        // 4 wide and 3 high, so the board has 3 rows and 4 columns.
        preferences(4, 3)
        click(main, R.id.random_game)
        next(main, GameActivity::class.java)
        val board = LevelRegistry.board
        assertSame(LevelRegistry.gridData, board.gridData)
        assertEquals(listOf(3, 4), listOf(board.rows, board.columns))
        assertTrue(board.autoMark)
        // With width 0, startGame throws GridLoadException, and runBlocking runs it on the test
        // thread so the throw reaches assertThrows.
        preferences(0, 3)
        assertThrows(GridLoadException::class.java) { runBlocking { main.startGame() } }
    }

    @Test
    fun newPuzzleReplacesTheGridAndBoard() {
        preferences(6, 2)
        // Builds the game screen directly, skipping the start screen, with a 6 × 2 size stored.
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val old = LevelRegistry.board
        assertTrue(shadowOf(game).clickMenuItem(R.id.new_puzzle))
        // The new puzzle is made on IO, so the test waits until the registry holds a different
        // board object.
        idleUntil { LevelRegistry.board !== old }
        // old is null if no earlier test left a board, hence the safe call.
        assertNotSame(old?.gridData, LevelRegistry.gridData)
        assertSame(LevelRegistry.gridData, LevelRegistry.board.gridData)
        // 6 wide and 2 high gives 2 rows and 6 columns.
        assertEquals(listOf(2, 6), listOf(LevelRegistry.board.rows, LevelRegistry.board.columns))
    }

    @Test
    fun randomGameActivityFlagsTheGameWhileItLives() {
        // The flag follows the activity: set once it is created, cleared once it is destroyed.
        val controller = Robolectric.buildActivity(RandomGameActivity::class.java).setup()
        assertTrue(GameState.active)
        controller.destroy()
        assertFalse(GameState.active)
    }
}
