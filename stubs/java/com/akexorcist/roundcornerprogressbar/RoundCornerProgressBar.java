// Stand-in for akexorcist's RoundCornerProgressBar: a framework horizontal ProgressBar.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundCornerProgressBar extends ProgressBar {

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        // Progress here goes through the framework ProgressBar's int setProgress and setMax, while
        // the library's bar is a LinearLayout that takes float progress.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
