package com.frame.utils.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 屏幕适配：Float 参数已是像素（ViewSizeUtils 的 getDimension 值），取整后使用；
 * Int 参数为 dp（文字为 sp），乘以 density 换算为像素；-1 (MATCH)、-2 (WRAP) 原样保留。
 * flag 为父布局类型：Linear 1, Relative 2, Frame 3。
 */
public class ChangdiptopxUtil {

    private int MATCH = ViewGroup.LayoutParams.MATCH_PARENT,
                WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int Linear = 1,
                Relative = 2,
                Frame = 3;

    private float density, screenWidth;

    public ChangdiptopxUtil(float density, float screenWidth) {
        this.density = density;
        this.screenWidth = screenWidth;
    }

    /** 像素值取整 */
    public int dip2pxFloat(float value) {
        return Math.round(value);
    }

    /** dp 换算为像素 */
    private int dip2pxInt(int value) {
        return Math.round(value * density);
    }

    /** 宽高：MATCH、WRAP 原样返回，其余取整 */
    private int sizeFloat(float value) {
        if (value == WRAP || value == MATCH) {
            return (int) value;
        }
        return dip2pxFloat(value);
    }

    /** 宽高：MATCH、WRAP 原样返回，其余按 dp 换算 */
    private int sizeInt(int value) {
        if (value == WRAP || value == MATCH) {
            return value;
        }
        return dip2pxInt(value);
    }

    /**
     * 设置宽高（像素），margins 为 null 时保留原边距；
     * 按 flag 取父布局的 LayoutParams，已是该类时原样修改（保留 Rule、gravity、weight）
     */
    private void setParams(View view, int flag, int width, int height, int[] margins) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (flag == Linear && !(params instanceof LinearLayout.LayoutParams)) {
            params = new LinearLayout.LayoutParams(width, height);
        } else if (flag == Relative && !(params instanceof RelativeLayout.LayoutParams)) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else if (flag == Frame && !(params instanceof FrameLayout.LayoutParams)) {
            params = new FrameLayout.LayoutParams(width, height);
        } else if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        if (margins != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        view.setLayoutParams(params);
    }

    public void AdaptiveViewFloat(View view, int flag, float width, float height,
                                  float MarginLeft, float MarginTop, float MarginRight, float MarginBottom) {
        setParams(view, flag, sizeFloat(width), sizeFloat(height), new int[]{dip2pxFloat(MarginLeft),
                dip2pxFloat(MarginTop), dip2pxFloat(MarginRight), dip2pxFloat(MarginBottom)});
    }

    public void AdaptiveViewInt(View view, int flag, int width, int height,
                                int MarginLeft, int MarginTop, int MarginRight, int MarginBottom) {
        setParams(view, flag, sizeInt(width), sizeInt(height), new int[]{dip2pxInt(MarginLeft),
                dip2pxInt(MarginTop), dip2pxInt(MarginRight), dip2pxInt(MarginBottom)});
    }

    /** 父布局为 RelativeLayout */
    public void AdaptiveRelatFloat(View view, float width, float height) {
        setParams(view, Relative, sizeFloat(width), sizeFloat(height), null);
    }

    /** 父布局为 FrameLayout */
    public void AdaptiveFrameFloat(View view, float width, float height) {
        setParams(view, Frame, sizeFloat(width), sizeFloat(height), null);
    }

    /** 父布局为 LinearLayout */
    public void AdaptiveLinearInt(View view, int width, int height) {
        setParams(view, Linear, sizeInt(width), sizeInt(height), null);
    }

    /** 字号（像素） */
    public void AdaptiveTextFloat(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void AdaptiveTextFloat(TextView view, int flag, float size, float width, float height) {
        AdaptiveTextFloat(view, size);
        setParams(view, flag, sizeFloat(width), sizeFloat(height), null);
    }

    public void AdaptiveTextFloat(TextView view, int flag, float size, float width, float height,
                                  float MarginLeft, float MarginTop, float MarginRight, float MarginBottom) {
        AdaptiveTextFloat(view, size);
        AdaptiveViewFloat(view, flag, width, height, MarginLeft, MarginTop, MarginRight, MarginBottom);
    }

    /** 字号（sp） */
    public void AdaptiveTextInt(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * density);
    }

    public void AdaptiveTextInt(TextView view, int flag, int size, int width, int height,
                                int MarginLeft, int MarginTop, int MarginRight, int MarginBottom) {
        AdaptiveTextInt(view, size);
        AdaptiveViewInt(view, flag, width, height, MarginLeft, MarginTop, MarginRight, MarginBottom);
    }
}
