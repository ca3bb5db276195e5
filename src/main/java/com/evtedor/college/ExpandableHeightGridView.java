package com.evtedor.college;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    /**
     * False by default. Until setExpanded(true) is called, the grid measures like a plain GridView
     * and scrolls.
     */
    boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // When expanded, the grid is measured AT_MOST Integer.MAX_VALUE >> 7 (16,777,215 px). That
        // fits the 30-bit size field of a MeasureSpec and lets every row be laid out instead of
        // scrolled.
        if (!isExpanded())
        {
            // Let the grid view measure itself exactly as if it was a normal grid
            // view.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
        else
        {
            // Create a new measure spec with a large maximum height.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST);

            // Measure the grid view with the increased maximum height.
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Expand the height according to the view contents.
            ViewGroup.LayoutParams params = getLayoutParams();
            // Copies the full measured height into the layout params. getLayoutParams() must be
            // non-null here, so the view has to be attached with params before it is measured.
            params.height = this.getMeasuredHeight();
        }
    }
}
