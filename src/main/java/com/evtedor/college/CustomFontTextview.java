/*
 * Loads the cocon.otf font from the app's assets each time the view is built from layout
 * attributes, and applies it as the view's typeface.
 */
package com.evtedor.college;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomFontTextview extends AppCompatTextView {

    public CustomFontTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCustomFont();
    }

    public void applyCustomFont() {
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "cocon.otf");
        setTypeface(customFont);
    }
}
