package com.fennovo.frame.utils.utils;

import android.util.Log;

import com.fennovo.base.ConstManage;

/**
 * 日志输出
 */
public class LogToast {

    /**
     * @param level android.util.Log 的级别（2 VERBOSE 到 5 WARN）
     */
    public void showUrl(int level, String msg) {
        Log.println(level, new ConstManage().Tag, msg);
    }
}
