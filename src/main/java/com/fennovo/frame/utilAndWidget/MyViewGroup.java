package com.fennovo.frame.utilAndWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyViewGroup extends ViewGroup {

    private static final int VIEW_MARGIN = 15;
    private int jiange = 10;
    private int rowHeight;

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewGroup(Context context) {
        super(context);
    }

    /**
     * Counts rows as onLayout places them: each child's width plus VIEW_MARGIN, and jiange after the
     * first, e.g. three 100px children in 300px give 115, 240, 365; the third passes 300 and opens
     * row 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w = MeasureSpec.getSize(widthMeasureSpec);

        int lineWidth = 0;

        int line = 1;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            lineWidth += childAt.getMeasuredWidth() + VIEW_MARGIN + (i == 0 ? 0 : jiange);
            lineHeight = Math.max(lineHeight, childAt.getMeasuredHeight());
            if (lineWidth > w) {
                line++;
                lineWidth = childAt.getMeasuredWidth() + VIEW_MARGIN;
            }
        }

        // Every row is sized from the tallest child's height; with no children this is one row
        // of 0 + 15 = 15.
        int h = lineHeight + VIEW_MARGIN;
        rowHeight = h;

        setMeasuredDimension(
                resolveSize(w, widthMeasureSpec),
                resolveSize(h * line, heightMeasureSpec));
    }


    /**
     * lineWidth tracks the right edge of the current child, starting from 0 (children are placed
     * in the group's own coordinates); children after the first get jiange extra spacing.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        int lineWidth = 0;
        int n = 0;

        for (int i = 0; i < childCount; i++) {

            View view = getChildAt(i);
            int childW = view.getMeasuredWidth();
            int childH = view.getMeasuredHeight();

            if (i == 0) {
                lineWidth += childW + VIEW_MARGIN;
            } else {
                lineWidth += childW + VIEW_MARGIN + jiange;
            }

            // Rows are rowHeight apart (tallest child + VIEW_MARGIN), e.g. childH 40 in rows of 55
            // gives a bottom of 55 in row 0 and 110 in row 1.
            int lineHeight = rowHeight;
            int bottom = n * lineHeight + VIEW_MARGIN + childH;

            // wrap to the next row when the child does not fit
            if (lineWidth > r - l) {

                // A wrapped child starts VIEW_MARGIN in from the left edge.
                lineWidth = childW + VIEW_MARGIN;
                n = n + 1;
                bottom = lineHeight * n + VIEW_MARGIN + childH;

            }
            view.layout(lineWidth - childW, bottom - childH, lineWidth, bottom);
        }
    }


}
