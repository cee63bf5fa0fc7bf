/*
 * Turns a numeric status, taken from the shared loginstate string or passed in, into user
 * feedback: a toast, or for the lock status a return to LoginActivity. Every public entry point
 * resets loginstate to "0" and clears message afterwards, so each status or message is reported
 * once.
 */
package com.fennovo.frame.utilAndWidget.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennovo.base.MyApplication;
import com.fennovo.cp.home.LoginActivity;
import com.fennovo.frame.utils.utils.LogToast;
import com.fennovo.frame.utils.utils.NewUtils;
import com.fennovo.zjgj.R;

public class LoginUser {

    public final int PHONE_NOT_NET = 100;

    private final int NOPOST = 400001; // 没有POST数据
    private final int LOCK_STATE = 400002;

    public Context context;
    public String message = "";
    private View view = null;
    private LogToast logToast = new LogToast();

    private NewUtils newUtils;

    public LoginUser(Context context) {
        this.context = context;
        newUtils = new NewUtils(context);
    }

    /**
     * Parses a non-blank loginstate with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException. "0" itself is non-blank and reaches the default branch, which shows
     * message if it is set. message is shown directly only when loginstate is null or blank.
     */
    public void ReLoginUser() {
        if (MyApplication.getInstance().loginstate != null
                && !MyApplication.getInstance().loginstate.trim().equals("")) {
            showStatusToast(Integer.valueOf(MyApplication.getInstance().loginstate));
        } else if (!message.trim().equals("")) {
            newUtils.show(message);
        }
        MyApplication.getInstance().loginstate = "0";
        message = "";
    }

    private void showStatusToast(int requeststatus) {
        switch (requeststatus) {
            case PHONE_NOT_NET:
                newUtils.show(R.string.no_net_show);
                break;
            //没有POST数据
            case NOPOST:
                logToast.showUrl(5, "没有POST数据");
                newUtils.show(R.string.no_message);
                break;
            // 返回登录页
            case LOCK_STATE:
                // LoginActivity is started with activities above it cleared, and then context is
                // cast to Activity and finished, so the context must be an Activity here.
                if (context != null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                break;
            case 404:
                newUtils.show(R.string.no_message);
                break;
            case 500:
                newUtils.show(R.string.no_message);
                break;
            // Any other code, including 0, shows message through showCustomMessage, which also
            // resets both fields.
            default:
                if (!message.trim().equals("")) {
                    showCustomMessage(message);
                }
                break;
        }
    }

    public void showToastByStatus(int requeststatus) {
        showStatusToast(requeststatus);
        message = "";
        MyApplication.getInstance().loginstate = "0";
    }

    public void showCustomMessage(String customStr) {
        newUtils.show(customStr);
        message = "";
        MyApplication.getInstance().loginstate = "0";
    }

}
