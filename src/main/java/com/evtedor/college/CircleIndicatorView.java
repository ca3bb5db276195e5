/*
 * Draws a centred row of dots, one per page, from a radius of 4 dp. setPageIndicators changes the
 * count, resets to the first page and asks for a new layout because the width changes.
 * setCurrentPage only redraws.
 */
package com.evtedor.college;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot a page, the current page's dot filled white, the others faded.
 */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4 dp in pixels; at density 2 this is 8 px, so each dot's cell is 24 px wide.
     */
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private int pageCount;
    private int currentPage;

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageIndicators(int count) {
        pageCount = count;
        currentPage = 0;
        // The count sets the measured width, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int position) {
        currentPage = position;
        invalidate();
    }

    int getPageCount() {
        return pageCount;
    }

    int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a cell of three radii.
        setMeasuredDimension(resolveSize((int) (pageCount * radius * 3), widthMeasureSpec),
                resolveSize((int) (radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row and moves to the first cell's centre. Example: 3 pages, radius 8, width
        // 100: row 72, start (100 - 72) / 2 + 12 = 26, then 50 and 74.
        float startX = (getWidth() - pageCount * radius * 3) / 2 + radius * 1.5f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(startX + i * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
