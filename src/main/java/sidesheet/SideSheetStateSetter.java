/*
 * Settle step that moves a side sheet behavior to a requested state. It rejects states 1 and 2
 * with IllegalArgumentException. If the sheet view is still referenced, it builds a
 * SettleRunnable, which it either posts or runs at once. Otherwise it only calls behavior.s with
 * the state.
 */
package sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import commands.SettleListener;

import java.lang.ref.Reference;

import tasks.SettleRunnable;

import text.Strings;

import viewcompat.ViewLayouts;

public final class SideSheetStateSetter implements SettleListener {
    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetStateSetter(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean settle(View view) {
        int state = this.state;
        // Dragging (1) and settling (2) are transient states.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(Strings.join(new StringBuilder("STATE_"),
                    state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference sheetRef = behavior.o;
        // Both a null reference and a cleared one take the else branch.
        if (sheetRef != null && sheetRef.get() != null) {
            View sheet = (View) behavior.o.get();
            SettleRunnable settleRunnable = new SettleRunnable(state, 1, behavior);
            ViewParent parent = sheet.getParent();
            // Wait for the pending layout pass before settling.
            if (parent != null && parent.isLayoutRequested() && ViewLayouts.isLaidOut(sheet)) {
                // Posting lets the requested layout finish before settling. A sheet that is not
                // laid out, or has no parent, settles at once.
                sheet.post(settleRunnable);
            } else {
                settleRunnable.run();
            }
        } else {
            behavior.s(state);
        }
        // The result is true whenever no exception was thrown.
        return true;
    }
}
