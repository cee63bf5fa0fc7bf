/*
 * Shows a custom alert dialog as a full-screen PopupWindow with a dimmed backdrop, centred on a
 * given view. The constructor inflates the layout and scales its views once. Callers chain setters
 * for title, message, up to three buttons and their backgrounds, and show() then applies the
 * collected flags and drawables before displaying. dismiss() plays an exit animation and closes
 * the window only afterwards, while mIsShowing holds the logical state shared by show(), dismiss()
 * and the window's dismiss listener. inint() clears the flags so one instance can be reused.
 */
package com.fennovo.frame.utilAndWidget.util;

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

public class MyNewDialog {

    private Context mContext = null;

    private LayoutInflater inflate = null;

    /**
     * Created lazily on the first show() and reused afterwards; it is null until then, so
     * dismiss() and inint() do nothing before it.
     */
    private PopupWindow mDialog = null;

    private View mContentView = null;

    //中心点以该view中心
    private View parent = null;

    /**
     * Root area of the layout; setCanceledOnTouchOutside makes clicks on it dismiss the dialog.
     */
    private RelativeLayout baseLayout = null;

    //内容布局
    private LinearLayout contentLayout = null;

    //标题布局
    private LinearLayout titlePanel = null;

    //当前dialog是否显示
    private boolean mIsShowing = false;

    //是否显示左按钮
    private boolean isShowButton1 = false;

    //是否显示右按钮
    private boolean isShowButton2 = false;

    //是否显示中间按钮
    private boolean isShowButton3 = false;

    //是否显示标题
    private boolean isShowTitlePan = false;

    //标题文字
    private TextView mDialogTitle = null;

    //提示信息文字
    private TextView mDialogMessage = null;

    //左按钮
    private TextView button1 = null;

    //中间按钮
    private TextView button3 = null;

    //右按钮
    private TextView button2 = null;

    private View TopLine;
    private View BottomLine;

    private String mTitle = null;

    private String mMessage = null;

    /**
     * Background drawables stay null until a setter is called; show() applies only the non-null
     * ones.
     */
    private Drawable mPositiveBgDrawable = null;

    private Drawable mNegativeBgDrawable = null;

    private Drawable mNeutralBgDrawable = null;

    /**
     * Held here until show() registers it on the window.
     */
    private DialogDismissListener mDialogDismissListener;

    private ChangdiptopxUtil changdiptopxUtil;
    private ViewSizeUtils sizeUtils;

    /**
     * 创建dialog
     *
     * @param context        上下文
     * @param centerView 中心view
     */
    public MyNewDialog(Context context, View centerView) {
        mContext = context;

        parent = centerView;

        // Dip values are converted with the density and screen width read from MyApplication at
        // construction time.
        changdiptopxUtil = new ChangdiptopxUtil(MyApplication.getInstance().density,
                MyApplication.getInstance().staticwidth);
        sizeUtils = new ViewSizeUtils(mContext);

        inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Needs mContext, the inflater and both size helpers, so it must stay after the
        // assignments above.
        inIntDialogContentView();


    }

    /**
     * 加载dialog layout
     */
    @SuppressLint("InflateParams")
    private void inIntDialogContentView() {
        // Inflated without a root because it becomes the whole PopupWindow content; sizes are then
        // set explicitly below.
        mContentView = inflate.inflate(R.layout.myalertdialog, null);
        mDialogTitle = mContentView.findViewById(R.id.dialog_title);
        mDialogMessage = mContentView.findViewById(R.id.dialog_message);

        button1 = mContentView.findViewById(R.id.dialog_button1);
        button2 = mContentView.findViewById(R.id.dialog_button2);
        button3 = mContentView.findViewById(R.id.dialog_button3);

        baseLayout = mContentView.findViewById(R.id.layout_dialog_baselayout);
        contentLayout = mContentView.findViewById(R.id.dialog_content_baselayout);
        titlePanel = mContentView.findViewById(R.id.dialog_topPanel);

        TopLine = mContentView.findViewById(R.id.myalertdialog_top_line);
        BottomLine = mContentView.findViewById(R.id.myalertdialog_bottom_line);

        // Called before any of sizeUtils' dialog size fields are read in the calls that follow.
        sizeUtils.initMyAlertDialog();
        changdiptopxUtil.AdaptiveViewFloat(contentLayout, sizeUtils.Relative,
                sizeUtils.dialogContentBaselayoutWidth, sizeUtils.WRAP,
                sizeUtils.marginten, sizeUtils.marginfive,
                sizeUtils.marginten, sizeUtils.marginfive);
        changdiptopxUtil.AdaptiveTextFloat(mDialogTitle,
                sizeUtils.textsixteen);
        changdiptopxUtil.AdaptiveTextFloat(mDialogMessage,
                sizeUtils.textfourteen);
        changdiptopxUtil.AdaptiveTextFloat(button1, sizeUtils.Linear,
                sizeUtils.textfourteen, sizeUtils.myalertdialogWidth,
                sizeUtils.myalertdialogHeight,
                0,0,sizeUtils.marginten,0);
        changdiptopxUtil.AdaptiveTextFloat(button3, sizeUtils.Linear,
                sizeUtils.textfourteen, sizeUtils.myalertdialogWidth,
                sizeUtils.myalertdialogHeight,
                0,0,sizeUtils.marginten,0);
        // Unlike the left and middle buttons, the right button gets no right margin.
        changdiptopxUtil.AdaptiveTextFloat(button2, sizeUtils.Linear,
                sizeUtils.textfourteen, sizeUtils.myalertdialogWidth,
                sizeUtils.myalertdialogHeight);
        changdiptopxUtil.AdaptiveViewFloat(TopLine, sizeUtils.Linear,
                sizeUtils.MATCH,
                sizeUtils.marginone,
                0,sizeUtils.marginfive, 0,sizeUtils.marginfive);
        changdiptopxUtil.AdaptiveViewFloat(BottomLine, sizeUtils.Linear,
                sizeUtils.MATCH,
                sizeUtils.marginone,
                0,sizeUtils.marginten, 0,sizeUtils.marginten);

        // One dip-to-px conversion gives the same padding on all four sides of the content box.
        int padding = changdiptopxUtil.dip2pxFloat(sizeUtils.marginten);
        contentLayout.setPadding(padding, padding, padding, padding);
    }

    /**
     * 设置左按钮
     *
     * @param text 按钮文字
     * @param handleClickListener 点击响应
     */
    public MyNewDialog setLeftButton(final String text, final ButtonClickListener handleClickListener) {
        // Only marks the button for display; its visibility is decided in show() by
        // checkShowButtonCounts.
        isShowButton1 = true;
        button1.setText(text);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // A null listener or a true result closes the dialog; returning false leaves it
                // open for the caller to call dismiss() later. The right and middle buttons follow
                // the same rule.
                if (handleClickListener == null || handleClickListener.handleClick()) {
                    dismiss();// 隐藏这个窗口
                }
            }
        });
        return this;
    }

    /**
     * 设置右按钮
     *
     * @param text 按钮文字
     * @param handleClickListener 点击响应
     */
    public MyNewDialog setRightButton(final String text, final ButtonClickListener handleClickListener) {
        isShowButton2 = true;
        button2.setText(text);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                if (handleClickListener == null || handleClickListener.handleClick()) {
                    dismiss();// 隐藏这个窗口
                }

            }
        });
        return this;
    }

    /**
     * 设置中间按钮
     *
     * @param text 按钮文字
     * @param handleClickListener 按钮响应函数
     */
    public MyNewDialog setMiddleButton(final String text, final ButtonClickListener handleClickListener) {
        isShowButton3 = true;
        button3.setText(text);
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                if (handleClickListener == null || handleClickListener.handleClick()) {
                    dismiss();// 隐藏这个窗口
                }

            }
        });
        return this;
    }

    /**
     * 设置标题文字内容
     *
     * @param title 文本
     */
    public MyNewDialog setTitle(String title) {
        mTitle = title;
        mDialogTitle.setText(mTitle);
        // The title panel's visibility is applied at the next show(); calling inint() hides it
        // again.
        isShowTitlePan = true;
        return this;
    }

    /**
     * 设置提示信息文字内容
     *
     * @param message 文本
     */
    public MyNewDialog setMessage(String message) {
        mMessage = message;
        mDialogMessage.setText(mMessage);
        return this;
    }

    /**
     * 设置提示信息文字内容style
     *
     * @param span spanString
     */
    public MyNewDialog setMessage(Spanned span) {
        // Sets styled text directly and leaves mMessage unchanged, unlike the String overload.
        mDialogMessage.setText(span);
        return this;
    }

    /**
     * 设置左按钮背景
     */
    public MyNewDialog setPozitiveDrawable(int resId) {
        // The drawable is loaded now but is set on the left button only when show() runs.
        mPositiveBgDrawable = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    /**
     * 设置右按钮背景
     */
    public MyNewDialog setNegativeDrawable(int resId) {
        mNegativeBgDrawable = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    /**
     * 设置中间按钮背景
     */
    public MyNewDialog setNeutralDrawable(int resId) {
        mNeutralBgDrawable = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    /**
     * 获取dialog是否正在显示
     */
    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 按钮绑定背景
     */
    private void setButtonBgDrawable() {
        // A null drawable skips its button, so a background set earlier stays in place; inint()
        // does not clear these.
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
     * Resets the button and title flags but keeps texts, listeners and drawables. An open window
     * is closed at once without the exit animation, and its dismiss listener then sets mIsShowing
     * to false.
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
     * 检测显示按钮个数
     */
    private void checkShowButtonCounts() {
        // Only three layouts exist: all three buttons, the left alone, or left and right. Any
        // other mix falls to the last branch. For example, with only setRightButton called, the
        // left button is still shown with whatever text it already has. The middle button is
        // hidden in that case, and also when only left and middle are set.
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

    /**
     * 显示dialog
     */
    public void show() {
        if(mDialog == null){
            // Sized to the full screen dimensions from MyApplication so the dimmed background
            // covers everything around the content box.
            mDialog = new PopupWindow(
                    mContentView,
                    MyApplication.getInstance().staticwidth,
                    MyApplication.getInstance().staticheight
            );
            ColorDrawable dw = new ColorDrawable(0x80000000);// 背景半透明
            mDialog.setBackgroundDrawable(dw);
        }

        // Views are configured before the window appears. The dismiss listener is registered again
        // on every show, so a listener set with setDialogDismissListn takes effect at the next
        // show().
        setButtonBgDrawable();
        checkShowButtonCounts();
        checkDialogTitle();
        setMyDialogDismissListn(mDialogDismissListener);

        // If the window is still open, for instance during the exit animation, it is neither shown
        // again nor re-animated, and only the flag below changes. With a null parent nothing is
        // displayed, though mIsShowing still becomes true.
        if (mDialog != null && !mDialog.isShowing() && parent != null) {
            mDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
            setDialogInAnimation();
        }
        mIsShowing = true;
    }

    /**
     * 检测是否显示的标题
     */
    private void checkDialogTitle() {
        if (!isShowTitlePan) {
            titlePanel.setVisibility(View.GONE);
        } else {
            titlePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置显示动画
     */
    private void setDialogInAnimation() {
        // The content box grows from 80% and fades in from 60% opacity over 300 ms around its
        // centre; the backdrop itself is not animated.
        AnimationSet showAni = new AnimationSet(true);
        showAni.setInterpolator(new DecelerateInterpolator());

        ScaleAnimation scaleAni = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setDuration(300);
        AlphaAnimation alpAni = new AlphaAnimation(0.6f, 1);
        alpAni.setDuration(300);

        showAni.addAnimation(scaleAni);
        showAni.addAnimation(alpAni);
        contentLayout.startAnimation(showAni);

        // A PopupWindow that is already showing needs update() for the focusable change to take
        // effect.
        mDialog.setFocusable(true);
        mDialog.update();
    }


    /**
     * 参数:隐藏动画结束接口
     *
     * @param animEnd 隐藏回调
     */
    private void setDialogOutAnimation(final IAnimEnd animEnd) {
        AnimationSet showAni = new AnimationSet(true);
        showAni.setInterpolator(new AccelerateInterpolator());

        // The exit animation shrinks the content to half size and fades it out fully over 150 ms,
        // accelerating.
        ScaleAnimation scaleAni = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setDuration(150);
        AlphaAnimation alpAni = new AlphaAnimation(1, 0);
        alpAni.setDuration(150);

        showAni.addAnimation(scaleAni);
        showAni.addAnimation(alpAni);
        showAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animEnd != null) {
                    animEnd.handlerAnimEnd();
                }
            }
        });
        contentLayout.startAnimation(showAni);
    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        // The window is closed only after the exit animation ends, through a post to a Handler, so
        // the content stays visible while animating; a show() in the meantime keeps it open.
        // isShowing() turns false immediately, before the window is actually gone.
        if (mDialog != null && mDialog.isShowing()) {
            // A second dismiss() before the animation ends restarts the exit animation, since
            // mDialog.isShowing() stays true until the posted close runs.
            setDialogOutAnimation(new IAnimEnd() {
                @Override
                public void handlerAnimEnd() {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsShowing) {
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
     * 设置隐藏后响应
     *
     * @param listn 隐藏后响应接口
     */
    public MyNewDialog setDialogDismissListn(DialogDismissListener listn) {
        mDialogDismissListener = listn;
        return this;
    }

    /**
     * 设置隐藏后响应
     *
     * @param listn 隐藏后响应接口
     */
    private void setMyDialogDismissListn(final DialogDismissListener listn) {
        if (mDialog != null) {
            // Runs when the window actually closes, whether from the posted close after the exit
            // animation or from inint(); the listener's boolean result is ignored.
            mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listn != null) {
                        listn.handleDismiss();
                    }
                    // Focus is dropped and mIsShowing is cleared here too, so the state stays
                    // consistent even when the window closes without dismiss().
                    mDialog.setFocusable(false);
                    mDialog.update();
                    mIsShowing = false;
                }
            });
        }
    }

    /**
     * 点击空白区域是否触发消失
     *
     * @param cancel 为true时点击空白区域隐藏dialog
     */
    public void setCanceledOnTouchOutside(final boolean cancel) {
        // Only turns the behaviour on; passing false does not remove a click listener set by an
        // earlier true.
        if (cancel) {
            baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    dismiss();// 隐藏这个窗口
                }
            });
        }
    }


    //按钮点击时
    public interface ButtonClickListener {
        /**
         * @return true-立即消失 false-留给调用者动态消失
         */
        boolean handleClick();
    }

    //DIALOG隐藏处理
    public interface DialogDismissListener {
        /**
         * dialog隐藏回调
         */
        public boolean handleDismiss();
    }

    //隐藏动画结束回调
    public interface IAnimEnd {
        /**
         * Called from the exit animation's onAnimationEnd; dismiss() uses it to post the actual
         * window close.
         */
        void handlerAnimEnd();

    }
}
