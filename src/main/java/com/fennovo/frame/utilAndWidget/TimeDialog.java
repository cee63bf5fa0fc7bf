/*
 * Shows a month-picking dialog as a full-window PopupWindow over a dimmed backdrop. The
 * constructor inflates and sizes the views once, and the builder-style setters record the title,
 * buttons and drawables. show() applies those settings, then places the popup centred on the
 * parent view with a scale-and-fade entrance. init(date) seeds the DatePicker and registers this
 * object as its listener, so each later change rewrites the title as year and month. dismiss()
 * plays a shorter exit animation and removes the popup only after it ends.
 */
package com.fennovo.frame.utilAndWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.frame.utils.utils.ChangdiptopxUtil;
import com.fennovo.base.MyApplication;
import com.fennovo.frame.utils.utils.ViewSizeUtils;
import com.fennovo.zjgj.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeDialog implements DatePicker.OnDateChangedListener {

    private Context mContext = null;
    private LayoutInflater inflate = null;
    private PopupWindow mDialog = null;
    private View mContentView = null;
    private View parent = null;
    private RelativeLayout baseLayout = null;
    private LinearLayout contentLayout = null;
    private LinearLayout titlePanel = null;
    /**
     * Set by show() even when nothing is displayed, and cleared by dismiss() as the exit animation
     * starts, so it can differ from mDialog.isShowing().
     */
    private boolean mIsShowing = false;
    /**
     * The setters raise these flags, inint() clears them, and show() reads them to decide which
     * buttons and panels are visible.
     */
    private boolean isShowButton1 = false;
    private boolean isShowButton2 = false;
    private boolean isShowButton3 = false;
    private boolean isShowTitlePan = false;
    private DialogDismissListener mDialogDismissListener;
    private TextView mDialogTitle = null;
    private TextView button1, button2;
    private String mTitle = null;
    private Drawable mPositiveBgDrawable = null;
    private Drawable mNegativeBgDrawable = null;
    private DatePicker datePicker;
    /**
     * Last month formatted as "yyyy-MM"; null until the picker reports its first change.
     */
    private String dateTime;
    private View TopLine, BottomLine;
    private ChangdiptopxUtil changdiptopxUtil;
    private ViewSizeUtils sizeUtils;

    public interface DialogDismissListener {
        boolean handleDismiss();
    }

    public interface ButtonClickListener {
        boolean handleClick();
    }

    public interface IAnimEnd {
        void handlerAnimEnd();
    }

    /**
     * The view is the anchor passed to showAtLocation; with a null view, show() marks the dialog
     * as showing but never displays it.
     */
    public TimeDialog(Context context, View view) {
        this.mContext = context;
        this.parent = view;
        changdiptopxUtil = new ChangdiptopxUtil(MyApplication.getInstance().density, MyApplication.getInstance().staticwidth);
        sizeUtils = new ViewSizeUtils(mContext);
        inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inIntDialogContentView();
    }

    @SuppressLint("InflateParams")
    private void inIntDialogContentView() {
        // Inflated with no root, so the popup becomes the layout's parent only when show() creates
        // it.
        mContentView = inflate.inflate(R.layout.common_datetime, null);
        mDialogTitle = mContentView.findViewById(R.id.datetime_title);
        button1 = mContentView.findViewById(R.id.datetime_button1);
        button2 = mContentView.findViewById(R.id.datetime_button2);
        baseLayout = mContentView.findViewById(R.id.layout_datetime_baselayout);
        contentLayout = mContentView.findViewById(R.id.datetime_content_baselayout);
        titlePanel = mContentView.findViewById(R.id.datetime_topPanel);
        TopLine = mContentView.findViewById(R.id.myalertdatetime_top_line);
        BottomLine = mContentView.findViewById(R.id.myalertdatetime_bottom_line);
        datePicker = mContentView.findViewById(R.id.datepicker);
        sizeUtils.initMyAlertDialog();
        changdiptopxUtil.AdaptiveViewInt(contentLayout, sizeUtils.Relative, 180, sizeUtils.WRAP, 10, 10, 10, 10);
        changdiptopxUtil.AdaptiveTextFloat(mDialogTitle, sizeUtils.textsixteen);
        changdiptopxUtil.AdaptiveTextFloat(button1, sizeUtils.Linear, sizeUtils.textfourteen, sizeUtils.myalertdialogWidth, sizeUtils.myalertdialogHeight, 0.0f, 0.0f, sizeUtils.marginten, 0.0f);
        changdiptopxUtil.AdaptiveTextFloat(button2, sizeUtils.Linear, sizeUtils.textfourteen, sizeUtils.myalertdialogWidth, sizeUtils.myalertdialogHeight);
        changdiptopxUtil.AdaptiveViewFloat(TopLine, sizeUtils.Linear, sizeUtils.MATCH, sizeUtils.marginone, 0.0f, sizeUtils.marginfive, 0.0f, sizeUtils.marginfive);
        changdiptopxUtil.AdaptiveViewFloat(BottomLine, sizeUtils.Linear, sizeUtils.MATCH, sizeUtils.marginone, 0.0f, sizeUtils.marginten, 0.0f, sizeUtils.marginten);
        // Replaces the id lookup with a depth-first search of the content tree that returns the
        // first DatePicker found.
        datePicker = findDatePicker((ViewGroup) mContentView);
        // Relies on the picker's internal child hierarchy: the first child's first child must be a
        // ViewGroup with at least three children, and the one at index 2 is hidden.
        if (datePicker != null) {
            // hide the third field of the picker
            ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
        // The marginten size is converted to pixels and applied as equal padding on all four sides
        // of the content panel.
        int padding = changdiptopxUtil.dip2pxFloat(sizeUtils.marginten);
        contentLayout.setPadding(padding, padding, padding, padding);
    }

    /**
     * A null listener, or one returning true, closes the dialog after the click; returning false
     * keeps it open.
     */
    public TimeDialog setLeftButton(String title, final ButtonClickListener clickListener) {
        isShowButton1 = true;
        button1.setText(title);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener == null || clickListener.handleClick()) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Same contract as the left button: the dialog stays open only when the listener returns
     * false.
     */
    public TimeDialog setRightButton(String title, final ButtonClickListener clickListener) {
        isShowButton2 = true;
        button2.setText(title);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener == null || clickListener.handleClick()) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * The text changes at once, but the title panel becomes visible only on the next show().
     */
    public TimeDialog setTitle(String title) {
        this.mTitle = title;
        mDialogTitle.setText(mTitle);
        isShowTitlePan = true;
        return this;
    }

    /**
     * Stored and applied at show(): the positive drawable goes to the left button, the negative
     * one to the right.
     */
    public TimeDialog setPozitiveDrawable(int resId) {
        mPositiveBgDrawable = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public TimeDialog setNegativeDrawable(int resId) {
        mNegativeBgDrawable = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    private void setButtonBgDrawable() {
        if (mPositiveBgDrawable != null) {
            button1.setBackgroundDrawable(mPositiveBgDrawable);
        }
        if (mNegativeBgDrawable != null) {
            button2.setBackgroundDrawable(mNegativeBgDrawable);
        }
    }

    /**
     * Closes the popup at once without the exit animation, and clears every flag so the next
     * show() hides the title unless setTitle is called again.
     */
    public void inint() {
        isShowButton1 = false;
        isShowButton2 = false;
        isShowButton3 = false;
        isShowTitlePan = false;
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Only the left-button-only case hides the right button. Every other combination shows both,
     * including none set or only the right one set.
     */
    private void checkShowButtonCounts() {
        if (isShowButton1 && isShowButton2 && isShowButton3) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            return;
        }
        if (isShowButton1 && !isShowButton2 && !isShowButton3) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            return;
        }
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("deprecation")
    public void show() {
        // The popup is created on the first show() and reused afterwards. It is sized to the
        // application's stored screen width and height over a translucent black background.
        if (mDialog == null) {
            mDialog = new PopupWindow(mContentView, MyApplication.getInstance().staticwidth, MyApplication.getInstance().staticheight);
            ColorDrawable dw = new ColorDrawable(0x80000000);
            mDialog.setBackgroundDrawable(dw);
        }
        setButtonBgDrawable();
        checkShowButtonCounts();
        checkDialogTitle();
        // The dismiss listener is bound on each show(), so one set after show() takes effect only
        // on the next show().
        setMyDialogDismissListn(mDialogDismissListener);
        // Prevents a second showAtLocation on a popup already on screen; the entrance animation
        // runs only when the popup is newly shown.
        if (mDialog != null && !mDialog.isShowing() && parent != null) {
            mDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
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
     * Over 300 ms the content panel grows from 0.8 to full scale around its centre and fades from
     * 0.6 to 1. Then the popup is made focusable, and update() applies that change while it is on
     * screen.
     */
    private void setDialogInAnimation() {
        AnimationSet animaiton = new AnimationSet(true);
        animaiton.setInterpolator(new DecelerateInterpolator());
        ScaleAnimation smallToBig = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        smallToBig.setDuration(300);

        AlphaAnimation alpha = new AlphaAnimation(0.6f, 1.0f);
        alpha.setDuration(300);

        animaiton.addAnimation(smallToBig);
        animaiton.addAnimation(alpha);

        contentLayout.startAnimation(animaiton);
        mDialog.setFocusable(true);
        mDialog.update();
    }

    /**
     * The exit takes 150 ms, scaling the panel to half size around its centre and fading it out;
     * the callback runs when the animation ends.
     */
    private void setDialogOutAnimation(final IAnimEnd animend) {
        AnimationSet animaiton = new AnimationSet(true);
        animaiton.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation big2Small = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        big2Small.setDuration(150);

        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
        alphaOut.setDuration(150);

        animaiton.addAnimation(big2Small);
        animaiton.addAnimation(alphaOut);
        animaiton.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animend != null) {
                    animend.handlerAnimEnd();
                }
            }
        });

        contentLayout.startAnimation(animaiton);
    }

    /**
     * The popup stays on screen until the animation ends, and its dismiss is posted to a Handler
     * instead of running inside the animation callback. Calling dismiss() again during those 150
     * ms restarts the exit animation, because the popup still reports that it is showing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            setDialogOutAnimation(new IAnimEnd() {
                @Override
                public void handlerAnimEnd() {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            });
            mIsShowing = false;
        }
    }

    public TimeDialog setDialogDismissListn(DialogDismissListener l) {
        this.mDialogDismissListener = l;
        return this;
    }

    /**
     * Runs on every dismissal of the popup. It ignores the boolean the listener returns and drops
     * focus so the window stops taking input.
     */
    private void setMyDialogDismissListn(final DialogDismissListener dismissListn) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListn != null) {
                        dismissListn.handleDismiss();
                    }
                    mDialog.setFocusable(false);
                    mDialog.update();
                }
            });
        }
    }

    /**
     * A listener is installed only when cancel is true, so passing false later does not remove one
     * set earlier. Clicks reaching the base layout close the dialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Ignores the callback arguments and reads the year, month and day back from the picker field.
     * Calendar months are zero-based, so month index 2 is formatted as "03".
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        dateTime = format.format(cal.getTime());
        setTitle(dateTime);
        getTiele();
    }

    public String getTiele() {
        return dateTime;
    }

    /**
     * A null or empty string uses the current date. This object is registered as the change
     * listener, but the title is not set until the first change.
     */
    public void init(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null && !"".equals(date)) {
            calendar = getCalendarByInintData(date);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    /**
     * Splits around the first occurrence ("index") or the last one (any other flag). "front"
     * returns the text before it, and anything else returns the text after. For example, "ab-cd"
     * with "-" gives "ab" or "cd". A missing pattern yields "", and since the after-part starts at
     * loc + 1, only one-character patterns are fully skipped.
     */
    public static String spliteString(String srcStr, String pattern, String indexOfFlag, String header) {
        String result = "";
        int loc = -1;
        if (indexOfFlag.equalsIgnoreCase("index")) {
            loc = srcStr.indexOf(pattern);
        } else {
            loc = srcStr.lastIndexOf(pattern);
        }
        if (header.equalsIgnoreCase("front")) {
            if (loc != -1) {
                result = srcStr.substring(0, loc);
            }
        } else {
            if (loc != -1) {
                result = srcStr.substring(loc + 1, srcStr.length());
            }
        }
        return result;
    }

    /**
     * Searches depth-first and returns the first DatePicker in child order; it returns null when
     * the group is null or holds none.
     */
    public DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Passes placeholder arguments, which is harmless because onDateChanged reads every value from
     * the picker itself.
     */
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    /**
     * Expects "<Y>年<M>月<D>日".
     */
    private Calendar getCalendarByInintData(String date) {
        Calendar calendar = Calendar.getInstance();

        // Keeps only the text before the first "日". Without that marker every part becomes "" and
        // Integer.valueOf throws NumberFormatException.
        String yearMonthDay = spliteString(date, "日", "index", "front");
        String year = spliteString(yearMonthDay, "年", "index", "front");
        String monthDay = spliteString(yearMonthDay, "年", "index", "back");
        String month = spliteString(monthDay, "月", "index", "front");
        String day = spliteString(monthDay, "月", "index", "back");
        // The month is reduced by one for Calendar's zero-based months, so "5月" becomes index 4.
        // Surrounding spaces are trimmed before parsing.
        calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()));
        return calendar;
    }
}
