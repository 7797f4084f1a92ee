/*
 * Runs one of two deferred actions on a TextInputLayout, chosen by actionType at construction.
 * Value 0 clicks the view held by the layout's c field and jumps its drawables to their current
 * state; any other value asks the layout's d view for a new layout pass.
 */
package app.textinput;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputRunnable implements Runnable {
    public final int actionType;
    public final TextInputLayout textInputLayout;

    @Override
    public final void run() {
        switch (actionType) {
            case 0: {
                View view = textInputLayout.c.g;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }
                default: {

            textInputLayout.d.requestLayout();
            return;
        }
        }
    }

    public TextInputRunnable(TextInputLayout textInputLayout, int actionType) {
        this.actionType = actionType;
        this.textInputLayout = textInputLayout;
    }
}
