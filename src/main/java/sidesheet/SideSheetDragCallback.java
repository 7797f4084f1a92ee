/*
 * Drag callback for a side sheet behavior. Dragging starts only for the view held in behavior.o,
 * and only while behavior.h is not 1. The sheet's left edge is passed to Level.clamp with the
 * expanded offset and behavior.m, and the vertical position is held fixed. While the sheet moves,
 * an inner view's right margin follows it. On release the callback picks state 3 or 5 and hands it
 * to behavior.t.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import callbacks.Listeners;

import com.google.android.material.sidesheet.SideSheetBehavior;

import core.Level;

import drag.DragCallback;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

import sheet.SheetDelegate;

public final class SideSheetDragCallback extends DragCallback {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return behavior.m;
    }

    @Override
    public boolean canDrag(View child, int pointerId) {
        // A cleared reference or a different child refuses the drag.
        return behavior.h != 1
                && behavior.o != null
                && behavior.o.get() == child;
    }

    @Override
    public void onViewDragStateChanged(int dragState) {
        // Calls behavior.s(1) when dragging begins, but only if behavior.g is set.
        if (dragState == 1 && behavior.g) {
            behavior.s(1);
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top) {
        // First, handle the margin adjustment on the inner view.
        Reference innerViewRef = behavior.p;
        View innerView = innerViewRef != null ? (View) innerViewRef.get() : null;
        if (innerView != null) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) innerView.getLayoutParams();
            if (layoutParams != null) {
                SheetDelegate delegate = behavior.a;
                int changedViewLeft = changedView.getLeft();
                changedView.getRight();
                int parentWidth = ((SideSheetBehavior) delegate.owner).m;
                // Example: with m at 800 and a left edge at 600, rightMargin becomes 200. A left
                // edge beyond m keeps the old margin, but the params are still applied again.
                if (changedViewLeft <= parentWidth) {
                    layoutParams.rightMargin = parentWidth - changedViewLeft;
                }
                innerView.setLayoutParams(layoutParams);
            }
        }

        Set callbacks = behavior.t;
        if (!callbacks.isEmpty()) {
            SheetDelegate delegate = behavior.a;
            delegate.getHiddenOffset();
            delegate.getExpandedOffset();
            // A registered callback cannot be dispatched and ends in an exception.
            Iterator iterator = callbacks.iterator();
            if (iterator.hasNext()) {
                Listeners.check(iterator.next());
                throw null;
            }
        }
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        SheetDelegate delegate = behavior.a;
        // Target states: 3 is expanded, 5 is hidden.
        int targetState;
        // Any leftward fling expands. Otherwise, the first branch expands unless the motion is
        // mostly horizontal with yvel over 500, or the left edge is past half of hidden minus
        // expanded. Example: hidden 800, expanded 0, left 450 gives 450 > 400, so it hides.
        if (!(xvel < 0.0F)) {
            float right = child.getRight();
            if (Math.abs(((SideSheetBehavior) delegate.owner).k * xvel + right) > 0.5F) {
                if (!(Math.abs(xvel) > Math.abs(yvel) && yvel > 500)
                        && !(child.getLeft()
                                > (delegate.getHiddenOffset() - delegate.getExpandedOffset()) / 2)) {
                    targetState = 3;
                } else {
                    targetState = 5;
                }
            } else if (xvel == 0.0F || !(Math.abs(xvel) > Math.abs(yvel))) {
                int currentLeft = child.getLeft();
                if (Math.abs(currentLeft - delegate.getExpandedOffset())
                        < Math.abs(currentLeft - delegate.getHiddenOffset())) {
                    targetState = 3;
                } else {
                    targetState = 5;
                }
            } else {
                targetState = 5;
            }
        } else {
            targetState = 3;
        }

        // true is passed along with the chosen state.
        behavior.t(child, targetState, true);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returns whatever Level.clamp gives for left between the expanded offset and behavior.m.
        return Level.clamp(
                left, behavior.a.getExpandedOffset(), behavior.m);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top ignores the proposed vertical movement.
        return child.getTop();
    }

}
