package com.evtedor.college;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TintableImageView extends AppCompatImageView {
    private ColorStateList tintColors;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
        // Applied once here, so a plain colour, which never changes with state, takes effect too.
        if (tintColors != null) {
            applyTint();
        }
    }

    /**
     * Uses 0 as the colour when no state in the list matches the current drawable state.
     */
    private void applyTint() {
        int[] stateSet = getDrawableState();
        int tintColor = tintColors.getColorForState(stateSet, 0);
        setColorFilter(tintColor);
    }

    private void loadTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0);
        // Null when the tint attribute is not set in XML.
        tintColors = attributesArray.getColorStateList(R.styleable.TintableImageView_tint);
        attributesArray.recycle();
    }

    @Override protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Skips views with no tint list, and lists that are not stateful because their colour
        // never changes with state: the constructor applied those.
        if (tintColors != null && tintColors.isStateful()) {
            applyTint();
        }
    }

    /**
     * Keeps the list for later state changes. tintColors must not be null, since it is read
     * straight away.
     */
    public void setColorFilter(ColorStateList tintColors) {
        this.tintColors = tintColors;

        super.setColorFilter(tintColors.getColorForState(getDrawableState(), 0));
    }
}
