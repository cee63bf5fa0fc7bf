/*
 * Extends RelativeLayout with the standard view constructors, each passing its arguments straight
 * to the matching superclass constructor, so it inflates from XML and lays out its children just
 * as RelativeLayout does.
 */
package com.fennovo.frame.utilAndWidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.frame.utils.utils.ChangdiptopxUtil;

public class MyRelativeLayout extends RelativeLayout {
    public ChangdiptopxUtil changdiptopxUtil;
    private int width;
    private int height;
    private float screenWidth;
    private float density;
    private Paint mPaint;

    public MyRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument form with defStyleRes exists in the framework only from API 21, hence the
     * TargetApi marker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
