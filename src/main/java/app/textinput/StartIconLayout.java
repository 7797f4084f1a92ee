/*
 * Builds the strip at the start of a TextInputLayout that holds an optional start icon button
 * followed by an optional prefix text, both configured from styled attributes. The constructor
 * reads the icon's tint, drawable, description, size and scale type and the prefix's appearance,
 * colour and text, then adds both children. setStartIconDrawable shows or hides the icon; a real
 * visibility change reruns updatePrefixPadding and updateVisibility. updateVisibility hides the
 * whole strip when neither child shows and then notifies the owning layout. updatePrefixPadding
 * also runs on every measure.
 */
package app.textinput;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.s3_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.weldavex.nonocross.R;

import shared.Utils;
import uihelpers.IconHelper;
import viewcompat.MarginHelper;
import viewcompat.ViewLiveRegion;
import viewcompat.ViewPadding;
import viewcompat.ViewRegistry;

import java.util.WeakHashMap;

public final class StartIconLayout extends LinearLayout {
    /**
     * Holds the prefix only when it is non-empty; null hides the prefix view.
     */
    public CharSequence prefixText;
    /**
     * Minimum width and height of the icon button. It starts at 0 and may not be negative.
     */
    public int startIconMinSize;
    public ImageView.ScaleType startIconScaleType;
    /**
     * When true, the prefix stays hidden even if prefixText is set.
     */
    public boolean prefixHidden;
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton checkableImageButton;
    /**
     * The tint list and mode are stored so that setStartIconDrawable can apply them to any later
     * drawable.
     */
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;

    public StartIconLayout(TextInputLayout textInputLayout, s3_2 attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        setVisibility(View.GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        // The button is inflated against this parent only to get layout params; it is attached by
        // addView at the end.
        CheckableImageButton checkableImageButton = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        this.checkableImageButton = checkableImageButton;
        IconHelper.prepareIconButton(checkableImageButton);
        appCompatTextView = new AppCompatTextView(getContext(), null);
        if (IconHelper.shouldClearIconMargin(getContext())) {
            MarginHelper.setMarginEnd((ViewGroup.MarginLayoutParams) checkableImageButton.getLayoutParams(), 0);
        }
        // The long-click listener field is still null here, so both steps clear the button's
        // listeners and recompute its clickability.
        View.OnLongClickListener onLongClickListener = this.startIconLongClickListener;
        checkableImageButton.setOnClickListener(null);
        IconHelper.updateClickability(checkableImageButton, onLongClickListener);
        this.startIconLongClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        IconHelper.updateClickability(checkableImageButton, null);
        // Each styled value is read only when its attribute is present, so tint list and mode stay
        // null otherwise.
        if (attributes.l(67)) {
            startIconTintList = IconHelper.getColorStateList(getContext(), attributes, 67);
        }
        if (attributes.l(68)) {
            startIconTintMode = IconHelper.parseTintMode(attributes.h(68, -1), null);
        }
        // The description and checkable state are read only with a drawable. A non-null drawable
        // also makes the icon visible through setStartIconDrawable.
        if (attributes.l(64)) {
            setStartIconDrawable(attributes.e(64));
            CharSequence contentDescription;
            // The comparison is by reference, so the description is set unless that same object is
            // already there.
            if (attributes.l(63) && checkableImageButton.getContentDescription() != (contentDescription = attributes.k(63))) {
                checkableImageButton.setContentDescription(contentDescription);
            }
            checkableImageButton.setCheckable(attributes.a(62, true));
        }
        // Defaults to the material minimum touch target size; a negative value throws.
        int minSize = attributes.d(65, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (minSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // startIconMinSize starts at 0, so a size of 0 leaves the button's own minimums untouched.
        if (minSize != startIconMinSize) {
            startIconMinSize = minSize;
            checkableImageButton.setMinimumWidth(minSize);
            checkableImageButton.setMinimumHeight(minSize);
        }
        if (attributes.l(66)) {
            startIconScaleType = IconHelper.toScaleType(attributes.h(66, -1));
            checkableImageButton.setScaleType(startIconScaleType);
        }
        appCompatTextView.setVisibility(View.GONE);
        appCompatTextView.setId(R.id.textinput_prefix_text);
        appCompatTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        WeakHashMap hashMap = ViewRegistry.views;
        // A polite live region announces prefix text changes without interrupting.
        ViewLiveRegion.setAccessibilityLiveRegion(appCompatTextView, View.ACCESSIBILITY_LIVE_REGION_POLITE);
        Utils.setTextAppearance(appCompatTextView, attributes.i(58, 0));
        if (attributes.l(59)) {
            appCompatTextView.setTextColor(attributes.b(59));
        }
        CharSequence prefix = attributes.k(57);
        // Empty prefix text is stored as null, while the view still receives the raw text.
        this.prefixText = !TextUtils.isEmpty(prefix) ? prefix : null;
        appCompatTextView.setText(prefix);
        // The strip starts GONE, and updateVisibility shows it if the icon or prefix ended up
        // visible.
        updateVisibility();
        // The button is added first so it sits at the start of the horizontal row, before the
        // prefix.
        addView(checkableImageButton);
        addView(appCompatTextView);
    }

    /**
     * Does nothing until the layout has its edit text. Top and bottom padding copy the edit text's
     * compound padding so the prefix lines up with typed text. End padding is the fixed
     * prefix-to-text gap, and start padding stays 0 while the icon shows.
     */
    public final void updatePrefixPadding() {
        TextView textView = textInputLayout.d;
        if (textView == null) {
            return;
        }
        int visibility = checkableImageButton.getVisibility();
        int paddingStart = 0;
        // Without a visible start icon the prefix takes the text's start padding.
        if (visibility != View.VISIBLE) {
            WeakHashMap hashMap = ViewRegistry.views;
            paddingStart = ViewPadding.getPaddingStart(textView);
        }
        int compoundPaddingTop = textView.getCompoundPaddingTop();
        Resources resources = getContext().getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int compoundPaddingBottom = textView.getCompoundPaddingBottom();
        WeakHashMap hashMap2 = ViewRegistry.views;
        ViewPadding.setPaddingRelative(appCompatTextView, paddingStart, compoundPaddingTop, dimensionPixelSize, compoundPaddingBottom);
    }

    /**
     * Recomputes the prefix and strip visibility from prefixText, prefixHidden and the button's
     * current visibility.
     */
    public final void updateVisibility() {
        int prefixVisibility;
        int anyVisible;
        CharSequence charSequence = this.prefixText;
        if (charSequence != null && !prefixHidden) {
            prefixVisibility = View.VISIBLE;
        } else {
            prefixVisibility = View.GONE;
        }
        int layoutVisibility = View.VISIBLE;
        // The layout is shown while either the icon or the prefix is visible.
        if (checkableImageButton.getVisibility() == View.VISIBLE || prefixVisibility == View.VISIBLE) {
            anyVisible = 1;
        } else {
            anyVisible = 0;
        }
        if (anyVisible == 0) {
            layoutVisibility = View.GONE;
        }
        setVisibility(layoutVisibility);
        appCompatTextView.setVisibility(prefixVisibility);
        // The owning layout is notified only after both visibilities are applied.
        textInputLayout.o();
    }

    public View.OnLongClickListener startIconLongClickListener;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is refreshed on each measure so it follows the edit text's current padding.
        updatePrefixPadding();
    }

    public final AppCompatTextView appCompatTextView;

    /**
     * A non-null drawable gets the stored tint and makes the icon visible. A null one hides it,
     * drops both click listeners and clears the content description.
     */
    public final void setStartIconDrawable(Drawable drawable) {
        boolean hasDrawable;
        CheckableImageButton checkableImageButton = this.checkableImageButton;
        checkableImageButton.setImageDrawable(drawable);
        if (drawable != null) {
            // Tint is applied before the visibility change, then refreshed afterwards for a
            // visible icon.
            IconHelper.applyIconTint(textInputLayout, checkableImageButton, startIconTintList, startIconTintMode);
            hasDrawable = true;
        } else {
            hasDrawable = false;
        }
        setStartIconVisible(hasDrawable);
        if (hasDrawable) {
            IconHelper.refreshIconTint(textInputLayout, checkableImageButton, startIconTintList);
            return;
        }
        View.OnLongClickListener onLongClickListener = startIconLongClickListener;
        checkableImageButton.setOnClickListener(null);
        IconHelper.updateClickability(checkableImageButton, onLongClickListener);
        startIconLongClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        IconHelper.updateClickability(checkableImageButton, null);
        if (checkableImageButton.getContentDescription() != null) {
            checkableImageButton.setContentDescription(null);
        }
    }

    /**
     * Does nothing when the button already has the requested state. Otherwise it recalculates
     * padding before the strip's visibility.
     */
    public final void setStartIconVisible(boolean visible) {
        CheckableImageButton checkableImageButton = this.checkableImageButton;
        if ((checkableImageButton.getVisibility() == View.VISIBLE) != visible) {
            int visibility = View.VISIBLE;
            if (!visible) {
                visibility = View.GONE;
            }
            checkableImageButton.setVisibility(visibility);
            updatePrefixPadding();
            updateVisibility();
        }
    }
}
