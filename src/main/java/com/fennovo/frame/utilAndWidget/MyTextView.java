/*
 * Extends TextView with the standard view constructors, each passing its arguments unchanged to
 * the matching superclass constructor, so text, attributes and styles behave as in TextView.
 */
package com.fennovo.frame.utilAndWidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.frame.utils.utils.ChangdiptopxUtil;

public class MyTextView extends TextView {
    public ChangdiptopxUtil changdiptopxUtil;
    private int width;
    private int height;
    private float screenWidth;
    private float density;
    private Paint mPaint;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The superclass constructor taking defStyleRes exists only from API 21, hence the TargetApi
     * marker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
