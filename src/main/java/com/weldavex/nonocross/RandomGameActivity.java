package com.weldavex.nonocross;

import android.app.Activity;
import android.os.Bundle;

import state.GameState;

/**
 * Hosts the game layout for a random puzzle.
 */
public final class RandomGameActivity extends Activity {
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Flag that a random game is in progress while this activity lives
      GameState.active = true;
      this.setContentView(R.layout.activity_game);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Reset on destroy so the random-game flag does not outlive this activity.
      GameState.active = false;
   }
}
