package com.fennovo.data;

import android.view.View;

/**
 * 对话框事件
 */
public class ShowDialog {

    public static interface OnCustomDialogListener {
        public void back(View view);
    }
}
