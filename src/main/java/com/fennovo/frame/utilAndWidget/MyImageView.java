/*
 * An ImageView subclass that adds no behaviour: each constructor forwards its arguments to the
 * matching superclass constructor, and none of the declared fields is set in the class.
 */
package com.fennovo.frame.utilAndWidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.frame.utils.utils.ChangdiptopxUtil;

public class MyImageView extends ImageView {
    private int width;
    private int height;
    public ChangdiptopxUtil changdiptopxUtil;
    private float density;
    private float screenWidth;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor is available only from API 21, as the annotation
     * tells lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
