/*
 * Extends EditText so that a scrollable multi-line field keeps its parent from intercepting
 * touches until the text has scrolled to its top or bottom edge. It also shows a Toast when cut,
 * copy or paste throws. onMeasure computes the bottom scroll offset, onScrollChanged sets
 * mBottomFlag at either edge, and the touch overrides read that flag.
 */
package com.fennovo.frame.utilAndWidget;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.frame.utils.utils.ChangdiptopxUtil;

public class MyEditText extends EditText {

    private int width;
    private int height;
    private Paint mPaint;
    public ChangdiptopxUtil changdiptopxUtil;
    private float density;
    private float screenWidth;
    private ClipboardManager manager;
    private boolean mBottomFlag = false;
    private int mOffsetHeight;


    public MyEditText(Context context) {
        super(context);
        initClip(context);
    }

    public MyEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initClip(context);
    }

    public MyEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClip(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initClip(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The scroll offset at which the last line reaches the bottom: the layout height plus the
        // top and bottom padding, minus the view height. For example, 500 + 20 + 20 − 200 = 340.
        mOffsetHeight = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
    }

    private void initClip(Context context){
        manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public boolean onTextContextMenuItem(int id) {
        // getPrimaryClip() returns null for an empty clipboard; String.valueOf lets that case
        // through to the action.
        try {
            // 读取剪贴板内容，内容异常时在此抛出并提示
            switch (id) {
                case android.R.id.cut:
                    // Each branch only reads the clip so that a failing read reaches the catch
                    // before the action runs.
                    String.valueOf(manager.getPrimaryClip());
                    break;
                case android.R.id.copy:
                    String.valueOf(manager.getPrimaryClip());
                    break;
                case android.R.id.paste:
                    String.valueOf(manager.getPrimaryClip());
                    break;
            }
            return super.onTextContextMenuItem(id);
        } catch (Exception e) {
            Toast.makeText(getContext(), "粘贴数据过长，你的手机系统暂不支持", Toast.LENGTH_SHORT).show();
            return true;
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the field owning the touch again.
            mBottomFlag = false;
        }
        if (mBottomFlag) {
            // Once an edge has been reached in this gesture, the remaining events reach the field
            // as ACTION_CANCEL.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!mBottomFlag) {
            // Asks the parent not to intercept, so vertical drags scroll the text rather than the
            // container.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At scroll offset 0 or at mOffsetHeight, the parent may intercept again and the rest of
        // the gesture is cancelled for this field.
        if (t == mOffsetHeight || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
    }
}
