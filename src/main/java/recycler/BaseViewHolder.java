/*
 * Base for list-row holders, keeping the row view and the position it was last bound to;
 * position() reads that index back.
 */
package recycler;

import android.view.View;

/**
 * Holds one row's view and the index the host last bound it to.
 */
public abstract class BaseViewHolder {
    public final View itemView;
    public int index;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public final int position() {
        return index;
    }
}
