/*
 * Wraps one level entry's view, which LevelBinder fills in.
 */
package levelselect;

import android.view.View;

import recycler.BaseViewHolder;

public final class LevelViewHolder extends BaseViewHolder {
    public LevelViewHolder(View itemView) {
        super(itemView);
    }
}
