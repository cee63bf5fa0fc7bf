/*
 * A RadioButton subclass with no behaviour of its own: each constructor hands its arguments to the
 * matching superclass constructor, and none of the declared fields is set anywhere in the class.
 */
package com.fennovo.frame.utilAndWidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.frame.utils.utils.ChangdiptopxUtil;

public class MyRadioButton extends RadioButton {

    private int width;
    private int height;
    private Paint mPaint;
    public ChangdiptopxUtil changdiptopxUtil;
    private float density;
    private float screenWidth;

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, which the annotation
     * records for lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }




}
