/*
 * Builds a reusable alert-style dialog on a PopupWindow that covers the application's staticwidth
 * × staticheight area with a dimmed background, centred on the view passed to the constructor. The
 * dialog content is inflated once in the constructor, and the chained setters write text and
 * listeners straight into those views. Button visibility, title visibility, button backgrounds and
 * the dismiss listener are applied only when show() runs, so the setters must be called before
 * show(). show() and dismiss() share the mIsShowing flag: dismiss() plays an exit animation, then
 * posts the real window dismissal, which is skipped if show() has run again in the meantime.
 */
package com.fennovo.frame.utilAndWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.utils.utils.ChangdiptopxUtil;
import com.fennovo.base.MyApplication;
import com.fennovo.frame.utils.utils.ViewSizeUtils;
import com.fennovo.zjgj.R;

public class MyDialog {
    /**
     * Called from the PopupWindow's dismiss callback however the window closes; its boolean result
     * is ignored.
     */
    public interface DialogDismissListener {
        boolean handleDismiss();
    }

    /**
     * Return true to close the dialog after the click, or false to keep it open; a null listener
     * always closes it.
     */
    public interface ButtonClickListener {
        boolean handleClick();
    }

    private Context mContext = null;
    private LayoutInflater inflate = null;
    private PopupWindow mDialog = null;
    private View mContentView = null;
    private View parent = null;
    private RelativeLayout baseLayout = null;
    private LinearLayout contentLayout = null;
    private LinearLayout titlePanel = null;
    /**
     * Set true by show() and false as soon as dismiss() starts or the window's dismiss callback
     * runs; the posted dismissal in dismiss() reads it to decide whether to close the window.
     */
    private boolean mIsShowing = false;
    /**
     * These four flags are read only in show() and are cleared only by inint(), so they carry over
     * between shows of the same instance.
     */
    private boolean isShowButton1 = false;
    private boolean isShowButton2 = false;
    private boolean isShowButton3 = false;
    private boolean isShowTitlePan = false;
    private TextView mDialogTitle = null;
    private TextView mDialogMessage = null;
    private TextView button1;
    private TextView button2;
    private TextView button3;
    private String mTitle = null;
    private String mMessage = null;
    /**
     * Resolved when set but applied to the buttons only in show(); a null value leaves the
     * layout's own background in place.
     */
    private Drawable mPositiveBgDrawable = null;
    private Drawable mNegativeBgDrawable = null;
    private Drawable mNeutralBgDrawable = null;
    private DialogDismissListener mDialogDismissListener;
    private View TopLine;
    private View BottomLine;
    private ChangdiptopxUtil changdiptopxUtil;
    private ViewSizeUtils sizeUtils;

    /**
     * v is the anchor passed to showAtLocation, so it must be attached to a window by the time
     * show() runs.
     */
    public MyDialog(Context context, final View v) {
        mContext = context;
        // 获取Dialog的父窗口
        parent = v;
        changdiptopxUtil = new ChangdiptopxUtil(MyApplication.getInstance().density,
                MyApplication.getInstance().staticwidth);
        sizeUtils = new ViewSizeUtils(mContext);
        // 获取系统服务
        inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating here lets the setters write to the views before the window exists.
        inIntDialogContentView();
    }

    @SuppressLint("InflateParams")
    private void inIntDialogContentView() {
        // A null root means the root element's layout_ attributes are not applied, which is why
        // the lint warning is suppressed.
        mContentView = inflate.inflate(R.layout.myalertdialog, null);
        mDialogTitle = mContentView.findViewById(R.id.dialog_title);
        mDialogMessage = mContentView.findViewById(R.id.dialog_message);
        button1 = mContentView.findViewById(R.id.dialog_button1);
        button2 = mContentView.findViewById(R.id.dialog_button2);
        button3 = mContentView.findViewById(R.id.dialog_button3);
        baseLayout = mContentView.findViewById(
                R.id.layout_dialog_baselayout);
        contentLayout = mContentView
                .findViewById(R.id.dialog_content_baselayout);
        titlePanel = mContentView.findViewById(
                R.id.dialog_topPanel);
        TopLine = mContentView.findViewById(
                R.id.myalertdialog_top_line);
        BottomLine = mContentView.findViewById(
                R.id.myalertdialog_bottom_line);
        // Runs before any of sizeUtils' size fields are read below.
        sizeUtils.initMyAlertDialog();

        changdiptopxUtil.AdaptiveViewFloat(contentLayout, sizeUtils.Relative, sizeUtils.dialogContentBaselayoutWidth,
                sizeUtils.WRAP, sizeUtils.marginten, sizeUtils.marginfive, sizeUtils.marginten,
                sizeUtils.marginfive);
        changdiptopxUtil.AdaptiveTextFloat(mDialogTitle, sizeUtils.textsixteen);
        changdiptopxUtil.AdaptiveTextFloat(mDialogMessage, sizeUtils.textfourteen);
        changdiptopxUtil.AdaptiveTextFloat(button1, sizeUtils.Linear, sizeUtils.textfourteen, sizeUtils.myalertdialogWidth,
                sizeUtils.myalertdialogHeight, 0, 0, sizeUtils.marginten, 0);
        changdiptopxUtil.AdaptiveTextFloat(button3, sizeUtils.Linear, sizeUtils.textfourteen, sizeUtils.myalertdialogWidth,
                sizeUtils.myalertdialogHeight, 0, 0, sizeUtils.marginten, 0);
        changdiptopxUtil.AdaptiveTextFloat(button2, sizeUtils.Linear, sizeUtils.textfourteen, sizeUtils.myalertdialogWidth,
                sizeUtils.myalertdialogHeight);
        changdiptopxUtil.AdaptiveViewFloat(TopLine, sizeUtils.Linear, sizeUtils.MATCH, sizeUtils.marginone, 0, sizeUtils.marginfive, 0,
                sizeUtils.marginfive);
        changdiptopxUtil.AdaptiveViewFloat(BottomLine, sizeUtils.Linear, sizeUtils.MATCH, sizeUtils.marginone, 0, sizeUtils.marginten, 0,
                sizeUtils.marginten);
        // One dip value is converted once and used on all four sides of the content box.
        int padding = changdiptopxUtil.dip2pxFloat(sizeUtils.marginten);
        contentLayout.setPadding(padding, padding, padding, padding);
    }

    /**
     * Marks the left button for display and replaces any earlier listener; its visibility changes
     * only at the next show().
     */
    public MyDialog setLeftButton(String text,
                                  final ButtonClickListener clickListener) {
        isShowButton1 = true;
        button1.setText(text);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果clickListener为null或者页面调用的handleClick()方法返回true就取消对话框
                if (clickListener == null || clickListener.handleClick()) {
                    dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Same contract as setLeftButton, for the right button.
     */
    public MyDialog setRightButton(String text,
                                   final ButtonClickListener clickListener) {
        isShowButton2 = true;
        button2.setText(text);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果clickListener为null或者页面调用的handleClick()方法返回true就取消对话框
                if (clickListener == null || clickListener.handleClick()) {
                    dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Same contract as setLeftButton, for the middle button; see checkShowButtonCounts for when it
     * is actually shown.
     */
    public MyDialog setMiddleButton(String text,
                                    final ButtonClickListener clickListener) {
        isShowButton3 = true;
        button3.setText(text);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果clickListener为null或者页面调用的handleClick()方法返回true就取消对话框
                if (clickListener == null || clickListener.handleClick()) {
                    dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Without this call since the last inint(), show() hides the whole title panel.
     */
    public MyDialog setTitle(String title) {
        mTitle = title;
        mDialogTitle.setText(mTitle);
        isShowTitlePan = true;
        return this;
    }

    /**
     * Keeps the Spanned styling; unlike the String overload, it does not store the text in
     * mMessage.
     */
    public MyDialog setMessage(Spanned msg) {
        mDialogMessage.setText(msg);
        return this;
    }

    public MyDialog setMessage(String msg) {
        mMessage = msg;
        mDialogMessage.setText(mMessage);
        return this;
    }

    /**
     * Background for the left button; setNegativeDrawable maps to the right button and
     * setNeutralDrawable to the middle one.
     */
    public MyDialog setPozitiveDrawable(int pozitiveDrawable) {
        mPositiveBgDrawable = ContextCompat.getDrawable(mContext,
                pozitiveDrawable);
        return this;
    }

    public MyDialog setNegativeDrawable(int negativeDrawable) {
        mNegativeBgDrawable = ContextCompat.getDrawable(mContext,
                negativeDrawable);
        return this;
    }

    public MyDialog setNeutralDrawable(int neutralDrawable) {
        mNeutralBgDrawable = ContextCompat.getDrawable(mContext, neutralDrawable);
        return this;
    }

    /**
     * Becomes false as soon as dismiss() starts, while the exit animation is still on screen, and
     * whenever the window closes otherwise (back key, inint()).
     */
    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 设置按钮背景
     */
    private void setButtonBgDrawable() {
        if (mPositiveBgDrawable != null) {
            button1.setBackgroundDrawable(mPositiveBgDrawable);
        }
        if (mNegativeBgDrawable != null) {
            button2.setBackgroundDrawable(mNegativeBgDrawable);
        }
        if (mNeutralBgDrawable != null) {
            button3.setBackgroundDrawable(mNeutralBgDrawable);
        }
    }

    /**
     * Clears the button and title flags so the next show() starts from the defaults, but keeps
     * button texts and listeners. It closes the window directly, with no exit animation, and the
     * dismiss callback still runs.
     */
    public void inint() {
        isShowButton1 = false;
        isShowButton2 = false;
        isShowButton3 = false;
        isShowTitlePan = false;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 检查改对话框需要展示几个按钮
     */
    private void checkShowButtonCounts() {
        // Only three layouts are possible. All three flags set shows every button, and only the
        // left flag shows just button1. Any other case, including no flags, shows buttons 1 and 2.
        // For example, calling only setMiddleButton shows buttons 1 and 2 and hides button3.
        if (isShowButton1 && isShowButton2 && isShowButton3) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
        } else if (isShowButton1 && !isShowButton2 && !isShowButton3) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
        } else {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.GONE);
        }
    }

    public void show() {
        // Created on the first show() and reused after that; 0x80000000 is ARGB black at about
        // half alpha, which dims whatever lies behind the content.
        if (mDialog == null) {
            mDialog = new PopupWindow(mContentView, MyApplication.getInstance().staticwidth,
                    MyApplication.getInstance().staticheight);
            ColorDrawable dw = new ColorDrawable(0x80000000);
            mDialog.setBackgroundDrawable(dw);
        }
        // 设置按钮背景
        setButtonBgDrawable();
        // 检查对话框展示哪些按钮
        checkShowButtonCounts();
        // 是否显示标题
        checkDialogTitle();
        // 对话框消失监听
        setMyDialogDismissListn(mDialogDismissListener);
        // If show() is called while the exit animation is still running, the window is still
        // showing, so this block is skipped. Setting mIsShowing below then makes the posted
        // dismissal leave the window open. Buttons and title are refreshed either way.
        if (mDialog != null && !mDialog.isShowing() && parent != null) {
            mDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // 设置动画
            setDialogInAnimation();
        }
        mIsShowing = true;
    }

    private void checkDialogTitle() {
        if (!isShowTitlePan) {
            titlePanel.setVisibility(View.GONE);
        } else {
            titlePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grows the content from 0.8 to full size about its centre while fading it from 0.6 to opaque
     * over 300 ms with deceleration. Focus is enabled only after the window is shown, and update()
     * applies that to the live window so it can receive keys and text input.
     */
    private void setDialogInAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        contentLayout.startAnimation(animationSet);
        mDialog.setFocusable(true);
        mDialog.update();
    }

    /**
     * 开始动画的时候要为它写一个结束监听
     */
    private void setDialogOutAnimation(final IAnimEnd animEnd) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(150);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null animEnd simply lets the animation finish with the window still open.
                if (animEnd != null) {
                    animEnd.handlerAnimEnd();
                }
            }
        });
        contentLayout.startAnimation(animationSet);
    }

    /**
     * 对话框完全消失的监听
     */
    public interface IAnimEnd {
        void handlerAnimEnd();
    }

    /**
     * Does nothing if the window is absent or already closed. The window actually closes one
     * posted message after the 150 ms exit animation ends.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            setDialogOutAnimation(new IAnimEnd() {
                @Override
                public void handlerAnimEnd() {
                    // Posted so the PopupWindow is dismissed after the animation callback has
                    // returned, unless show() was called again meanwhile. Handler() binds to the
                    // calling thread's looper, so dismiss() must be called on a looper thread such
                    // as the main thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsShowing) {
                                // This triggers the OnDismissListener installed by show().
                                mDialog.dismiss();
                            }
                        }
                    });
                }
            });
            mIsShowing = false;
        }
    }

    /**
     * Stored only; it is attached to the window at the next show(), so set it before calling
     * show().
     */
    public MyDialog setDialogDismissListn(DialogDismissListener listener) {
        mDialogDismissListener = listener;
        return this;
    }

    /**
     * Reinstalled on every show() so that it captures the latest listener.
     */
    private void setMyDialogDismissListn(final DialogDismissListener dismissListn) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListn != null) {
                        dismissListn.handleDismiss();
                    }
                    // 关闭键盘
                    mDialog.setFocusable(false);
                    // Pushes the focus change to the window, which is still attached while the
                    // callback runs.
                    mDialog.update();
                    // Covers closes that bypass dismiss(), such as the back key or inint().
                    mIsShowing = false;
                }
            });
        }
    }

    /**
     * 点击空白是否关闭对话框
     */
    public void setCanceledOnTouchOutside(boolean isCanceled) {
        // Passing false installs nothing and leaves any listener from an earlier true call in
        // place; a tap on the base layout goes through dismiss() and its exit animation.
        if (isCanceled) {
            baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
