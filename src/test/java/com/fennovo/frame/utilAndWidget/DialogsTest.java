/*
 * Exercises the app's popup dialogs under Robolectric at xhdpi, where density is 2 and 280dp
 * becomes 560 px. PhotoDialog is a platform dialog queried directly, while MyDialog, MyNewDialog
 * and TimeDialog are read back through the latest PopupWindow the shadow application recorded.
 * setUp builds a resumed LoginActivity and anchors every popup on its decor view. Button taps go
 * through click, which idles the main looper so posted work runs before isShowing is checked. The
 * shared events list records listener calls in order, so assertions pin both which listeners fired
 * and their sequence.
 */
package com.fennovo.frame.utilAndWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.cp.home.LoginActivity;
import com.fennovo.cp.other.PhotoDialog;
import com.fennovo.frame.utilAndWidget.util.MyNewDialog;
import com.fennovo.zjgj.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DialogsTest {
    private Activity activity;
    private View anchor;
    /**
     * JUnit makes a new instance per test method, so this list starts empty in each test;
     * listeners append tags and tests compare the whole list.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume so its window and decor
        // view exist before any popup is anchored to them.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        anchor = activity.getWindow().getDecorView();
    }

    /**
     * Tests fetch this once after the first show and keep asserting on that same object across
     * later show() calls on the dialog.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * performClick runs the listener at once; idling the main looper for 500 ms then lets work
     * posted within that window run before the caller checks the popup.
     */
    private static void click(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden; an id missing from
     * the content view throws NullPointerException here.
     */
    private static boolean shown(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void photoDialogHandsTheTappedChoiceBackAndCloses() {
        // Runs the whole scenario once per option, each time with a fresh dialog and holder, so
        // each option must report its own view and close the dialog.
        for (int id : new int[]{R.id.fromphoto_text, R.id.fromlocal_text}) {
            // A one-element array lets the anonymous listener write a result, since a captured
            // local must be effectively final.
            final View[] tapped = {null};
            PhotoDialog dialog = new PhotoDialog(activity, 0, new PhotoDialog.OnCustomDialogListener() {
                public void back(View view) { tapped[0] = view; }
            });
            dialog.show();
            dialog.changeFirstText("相机");
            dialog.changeSecondText("相册");
            assertEquals("相机", ((TextView) dialog.findViewById(R.id.fromphoto_text)).getText().toString());
            assertEquals("相册", ((TextView) dialog.findViewById(R.id.fromlocal_text)).getText().toString());
            assertEquals(560, dialog.findViewById(R.id.dialog_photo_linear).getLayoutParams().width); // 280dp
            dialog.findViewById(id).performClick();
            // If the listener never fired, tapped[0] is still null and this line throws
            // NullPointerException instead of failing an assertion.
            assertEquals(id, tapped[0].getId());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void myDialogButtonsCloseByTheirListenerAndOutsideTap() {
        // From the clicks below, button1 is the left button, button2 the right and button3 the
        // middle; a listener returning false keeps the popup open, while the null listener on the
        // left button closes it.
        MyDialog dialog = new MyDialog(activity, anchor).setTitle("标题").setMessage("内容")
                .setLeftButton("确定", null)
                .setRightButton("保留", () -> { events.add("right"); return false; })
                .setDialogDismissListn(() -> events.add("dismissed"));
        dialog.show();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // The popup spans the full screen width, while the content box inside it is fixed at 280dp
        // and centered.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, popup.getWidth());
        View content = popup.getContentView().findViewById(R.id.dialog_content_baselayout);
        assertEquals(560, content.getLayoutParams().width); // 280dp
        assertNotEquals(0, ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
        // Title and message are set, so the top panel shows; there is no middle button yet, so
        // button3 stays hidden.
        assertTrue(shown(popup, R.id.dialog_topPanel) && shown(popup, R.id.dialog_button2) && !shown(popup, R.id.dialog_button3));

        click(popup, R.id.dialog_button2);
        assertTrue(popup.isShowing());
        click(popup, R.id.dialog_button1);
        assertFalse(popup.isShowing());
        // The dismiss listener fires once, after the right listener and only when the popup really
        // closes.
        assertEquals(Arrays.asList("right", "dismissed"), events);

        // Adding a middle button and outside-touch cancel after a dismissal, then showing again,
        // reuses the same popup object fetched above.
        dialog.setMiddleButton("中", () -> true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        assertTrue(popup.isShowing() && shown(popup, R.id.dialog_button3));
        // Clicking the root layout around the content box acts as the outside tap; with
        // cancel-on-outside enabled it dismisses.
        click(popup, R.id.layout_dialog_baselayout);
        assertFalse(popup.isShowing());

        dialog.show();
        // The test asserts inint() hides the popup and clears earlier setup: afterwards a dialog
        // given only a left button shows no title panel, right or middle button.
        dialog.inint();
        assertFalse(popup.isShowing() || dialog.isShowing());
        dialog.setLeftButton("只有左", null).show();
        assertFalse(shown(popup, R.id.dialog_topPanel) || shown(popup, R.id.dialog_button2) || shown(popup, R.id.dialog_button3));
    }

    @Test
    public void myNewDialogButtonsCloseByTheirListenerAndOutsideTap() {
        // Left returns false, so button1 leaves the popup open; middle returns true, which closes
        // it; the right button has a null listener and closes it too.
        MyNewDialog dialog = new MyNewDialog(activity, anchor).setTitle("标题").setMessage("内容")
                .setLeftButton("左", () -> { events.add("left"); return false; })
                .setMiddleButton("中", () -> { events.add("middle"); return true; })
                .setRightButton("右", null)
                .setDialogDismissListn(() -> events.add("dismissed"));
        dialog.show();
        PopupWindow popup = popup();
        assertTrue(shown(popup, R.id.dialog_button3));
        click(popup, R.id.dialog_button1);
        assertTrue(popup.isShowing());
        click(popup, R.id.dialog_button3);
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("left", "middle", "dismissed"), events);

        dialog.show();
        click(popup, R.id.dialog_button2);
        assertFalse(popup.isShowing());

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        click(popup, R.id.layout_dialog_baselayout);
        assertFalse(popup.isShowing());

        dialog.show();
        dialog.inint();
        assertFalse(popup.isShowing() || dialog.isShowing());
        dialog.show();
        // Only the title panel and middle button are checked after inint(); button2 is not
        // asserted here.
        assertFalse(shown(popup, R.id.dialog_topPanel) || shown(popup, R.id.dialog_button3));
    }

    @Test
    public void timeDialogSetsThePickerAndTitlesThePickedMonth() {
        TimeDialog dialog = new TimeDialog(activity, anchor).setLeftButton("确定", null).setRightButton("取消", null);
        // The date string carries year, month and day; the picker gets month 2 for March because
        // DatePicker months are zero-based.
        dialog.init("2024年3月5日");
        dialog.show();
        PopupWindow popup = popup();
        DatePicker picker = popup.getContentView().findViewById(R.id.datepicker);
        assertEquals(2024, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(5, picker.getDayOfMonth());

        // Month index 10 is November, so the title becomes "2025-11"; both getTiele() and the
        // title view follow the picker without any button press.
        picker.updateDate(2025, 10, 20);
        assertEquals("2025-11", dialog.getTiele());
        assertEquals("2025-11", ((TextView) popup.getContentView().findViewById(R.id.datetime_title)).getText().toString());
        // The buttons were given null listeners, and a click on this one still closes the popup.
        click(popup, R.id.datetime_button2);
        assertFalse(popup.isShowing());

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        click(popup, R.id.layout_datetime_baselayout);
        assertFalse(popup.isShowing());

        // An empty string falls back to today's date; only year and day are compared, not the
        // month.
        dialog.init("");
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), picker.getYear());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
    }

    @Test
    public void spliteStringCutsAtTheFirstOrLastMatch() {
        // Traced on "ab-cd-e": "index" (matched without case, as "INDEX" shows) cuts at the first
        // '-' at position 2, giving "ab" before it and "cd-e" after; "last" cuts at position 5,
        // giving "ab-cd" and "e". The separator itself is dropped from both sides.
        assertEquals("ab", TimeDialog.spliteString("ab-cd-e", "-", "index", "front"));
        assertEquals("cd-e", TimeDialog.spliteString("ab-cd-e", "-", "INDEX", "back"));
        assertEquals("ab-cd", TimeDialog.spliteString("ab-cd-e", "-", "last", "front"));
        assertEquals("e", TimeDialog.spliteString("ab-cd-e", "-", "last", "back"));
        // With no match the result is empty, not the whole input.
        assertEquals("", TimeDialog.spliteString("abc", "-", "index", "front"));
    }
}
