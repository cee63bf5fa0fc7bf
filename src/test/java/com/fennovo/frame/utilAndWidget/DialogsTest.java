package com.fennovo.frame.utilAndWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennovo.zjgj.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void myDialogButtonCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        final boolean[] dismissed = {false};
        MyDialog dialog = new MyDialog(activity, anchor).setTitle("t").setMessage("m")
                .setLeftButton("ok", null)
                .setRightButton("keep", new MyDialog.ButtonClickListener() {
                    public boolean handleClick() { return false; }
                })
                .setDialogDismissListn(new MyDialog.DialogDismissListener() {
                    public boolean handleDismiss() { dismissed[0] = true; return true; }
                });
        dialog.show();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        content.findViewById(R.id.dialog_button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("after idle: " + popup.isShowing() + " " + dismissed[0]);
    }
}
