/*
 * Handles both buttons of a level row, chosen by kind: 0 opens the level, 1 asks to remove it.
 * kind also fixes what data holds, a GridData for 0 and a LevelViewHolder for 1, and onClick casts
 * it to match. Opening publishes the level, grid and a new board through LevelRegistry's static
 * fields, saves the repository and then starts GameActivity.
 */
package levelselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.weldavex.nonocross.GameActivity;
import com.weldavex.nonocross.R;

import core.Level;

import kotlin.Pair;

import puzzle.nonogram.GridData;
import puzzle.nonogram.NonogramBoard;

import session.GeneratedLevel;
import app.level.loader.LevelRegistry;

public final class LevelClickListener implements View.OnClickListener {
    public final LevelSelectHost owner;
    public final String levelName;
    public final Object data;
    public final int kind;

    public LevelClickListener(LevelSelectHost owner, String levelName, GridData gridData) {
        kind = 0;
        this.owner = owner;
        this.levelName = levelName;
        this.data = gridData;
    }

    public LevelClickListener(LevelViewHolder holder, LevelSelectHost owner, String levelName) {
        kind = 1;
        this.data = holder;
        this.owner = owner;
        this.levelName = levelName;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                LevelViewHolder holder = (LevelViewHolder) data;
                // The position is taken at click time. The dialog names the level at that
                // position, while the removal is also given the name captured when the row was
                // bound.
                final int pos = holder.position();
                final String message = owner.context.getString(
                        R.string.remove_level_confirm,
                        ((Pair) owner.repository.getLevels().get(pos)).getFirst());
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new RemoveLevelListener(owner, pos, levelName));
                // A null cancel listener only dismisses the dialog and leaves the list untouched.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
                return;
        }

        // Every kind other than 1 falls through to here.
        GridData gridData = (GridData) data;
        Level level = owner.repository.getLevel(levelName);
        LevelRegistry.level = level;
        LevelRegistry.gridData = gridData;
        GameRepository repository = owner.repository;
        byte[] levelData = repository.getLevelData(levelName);
        // This reads the registry rather than the local level, so LevelRegistry.level must be set
        // above first.
        boolean notGenerated = !(LevelRegistry.level instanceof GeneratedLevel);
        Context context = owner.context;
        SharedPreferences preferences =
                context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        // The board receives the resetComplete preference, which is true when it has never been
        // stored.
        boolean resetComplete = preferences.getBoolean("resetComplete", true);
        LevelRegistry.board = new NonogramBoard(gridData, levelData, notGenerated, resetComplete);
        // Saving happens before the game screen starts.
        repository.save();
        context.startActivity(new Intent(context, GameActivity.class));
    }
}
