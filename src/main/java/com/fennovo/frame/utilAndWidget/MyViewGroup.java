package com.fennovo.frame.utilAndWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyViewGroup extends ViewGroup {

    private static final int VIEW_MARGIN = 15;
    private int jiange = 10;

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewGroup(Context context) {
        super(context);
    }

    /**
     * Counts rows by adding each child's width plus VIEW_MARGIN, e.g. three 100px children in
     * 300px give 115, 230, 345; the third reaches 300 and opens row 2.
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
            lineWidth += childAt.getMeasuredWidth() + VIEW_MARGIN;
            lineHeight = childAt.getMeasuredHeight();
            if (lineWidth >= w) {
                line++;
                // The carried width of the new row leaves out VIEW_MARGIN for the child that
                // wrapped.
                lineWidth = childAt.getMeasuredWidth();
            }
        }

        // Every row is sized from the last child's height only; with no children this is one row
        // of 0 + 15 = 15.
        int h = lineHeight + VIEW_MARGIN;

        setMeasuredDimension(
                resolveSize(w, widthMeasureSpec),
                resolveSize(h * line, heightMeasureSpec));
    }


    /**
     * lineWidth tracks the right edge of the current child, starting from l; children after the
     * first get jiange extra spacing.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        int lineWidth = l;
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

            // Row n's bottom uses this child's height, e.g. childH 40 gives 55 + t in row 0 and
            // 110 + t in row 1.
            int lineHeight = childH + VIEW_MARGIN;
            int bottom = n * lineHeight + VIEW_MARGIN + childH + t;

            // wrap to the next row when the child does not fit
            if (lineWidth > r) {

                // A wrapped child starts VIEW_MARGIN in from l.
                lineWidth = childW + VIEW_MARGIN + l;
                n = n + 1;
                bottom = lineHeight * n + VIEW_MARGIN + childH + t;

            }
            view.layout(lineWidth - childW, bottom - childH, lineWidth, bottom);
        }
    }


}
