/*
 * Fills the accessibility node of a TextInputLayout's edit text from the layout's state: its text,
 * hint, placeholder, error or counter overflow text, and counter limit. The start strip's prefix,
 * or else its icon, is set as the view this node is traversed after. Another delegate reached
 * through the layout's c field then receives both the node and populated events. Hint handling
 * splits by platform level: level 26 and above use the dedicated hint APIs, and older levels fold
 * the hint into the node text.
 */
package app.textinput;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import apicompat.NodeInfoApi22;

import com.google.android.material.textfield.TextInputLayout;

import nodeinfo.NodeInfo;

import viewcompat.AccessibilityDelegateBase;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {
    public final TextInputLayout textInputLayout;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo nodeInfo) {
        CharSequence text;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.textInputLayout;
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        CharSequence label = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean hasText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(label);
        boolean showPlaceholder = !textInputLayout.r0;
        boolean hasError = !TextUtils.isEmpty(error);
        // The error text wins over the counter overflow description when both are present.
        boolean showError = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        String hint = "";
        if (hasHint) {
            hint = label.toString();
        }
        StartIconLayout startIconLayout = textInputLayout.b;
        View labelView = startIconLayout.appCompatTextView;
        // A visible prefix is marked as labelled by this node; otherwise the icon button is used
        // only for traversal order.
        if (labelView.getVisibility() == View.VISIBLE) {
            accessibilityNodeInfo.setLabelFor(labelView);
        } else {
            labelView = startIconLayout.checkableImageButton;
        }
        int sdk = Build.VERSION.SDK_INT;
        // setTraversalAfter needs platform level 22.
        if (sdk >= 22) {
            NodeInfoApi22.setTraversalAfter(labelView, accessibilityNodeInfo);
        }
        // Text precedence is typed text, then the hint, then the placeholder alone. A shown
        // placeholder is joined to the hint, for example "Name" and "Optional" give "Name,
        // Optional".
        if (hasText) {
            nodeInfo.setText(text);
        } else if (!TextUtils.isEmpty(hint)) {
            nodeInfo.setText(hint);
            if (showPlaceholder && placeholderText != null) {
                placeholderText = hint + ", " + placeholderText;
                nodeInfo.setText(placeholderText);
            }
        } else if (placeholderText != null) {
            nodeInfo.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hint)) {
            if (sdk >= 26) {
                nodeInfo.setHintText(hint);
            } else {
                // Below level 26 the hint follows any typed text, for example "abc" and "Email"
                // give "abc, Email", and this replaces the text set above.
                if (hasText) {
                    hint = ((Object) text) + ", " + hint;
                }
                nodeInfo.setText(hint);
            }
            boolean showingHint = !hasText;
            if (sdk >= 26) {
                accessibilityNodeInfo.setShowingHintText(showingHint);
            } else {
                nodeInfo.setBooleanProperty(4, showingHint);
            }
        }
        // A maximum length is reported only when the text is exactly at the counter limit;
        // otherwise −1 clears it.
        if (text != null && text.length() == counterMaxLength) {
            accessibilityNodeInfo.setMaxTextLength(counterMaxLength);
        } else {
            accessibilityNodeInfo.setMaxTextLength(-1);
        }
        if (showError) {
            accessibilityNodeInfo.setError(hasError ? error : counterOverflowDescription);
        }
        AppCompatTextView labelTarget = textInputLayout.j.y;
        if (labelTarget != null) {
            accessibilityNodeInfo.setLabelFor(labelTarget);
        }
        textInputLayout.c.b().n(nodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        textInputLayout.c.b().o(accessibilityEvent);
    }

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
