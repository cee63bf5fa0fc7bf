/*
 * Checks this package's layout helpers and custom widgets at xhdpi, where density is 2 and each dp
 * value doubles in pixels. ViewSizeUtils is driven by reflection through its public init methods,
 * then every public float field is checked. ChangdiptopxUtil is checked for how its int and float
 * variants convert sizes and which LayoutParams class each writes back. MyViewGroup and MyGridView
 * are measured and laid out directly without a window, and MyEditText is tested for scroll
 * hand-off and clipboard errors. The last test inflates each widget by class name to show that it
 * passes XML attributes on to its base view.
 */
package com.fennovo.frame.utilAndWidget;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.utils.utils.ChangdiptopxUtil;
import com.fennovo.frame.utils.utils.ViewSizeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class WidgetsTest {
    private Context context;

    @Before
    public void setUp() {
        // The application context suffices because no test here needs an activity window.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void viewSizeUtilsLoadsEveryDimension() throws Exception {
        ViewSizeUtils sizes = new ViewSizeUtils(context);
        // getMethods lists only public methods, inherited ones included; each one whose name
        // starts with "init" is invoked with no arguments, so one that takes parameters would make
        // invoke throw IllegalArgumentException.
        for (Method method : ViewSizeUtils.class.getMethods()) {
            if (method.getName().startsWith("init")) {
                method.invoke(sizes);
            }
        }
        // Every public float field must be positive once the inits have run, and its name is the
        // failure message, so a dimension no init sets is named in the report.
        for (Field field : ViewSizeUtils.class.getFields()) {
            if (field.getType() == float.class) {
                assertTrue(field.getName(), field.getFloat(sizes) > 0);
            }
        }
        assertEquals(1f, sizes.marginhalfone, 0f); // 0.5dp at density 2
        // 10dp and 14dp each double to 20 and 28 px at density 2.
        assertEquals(20f, sizes.marginten, 0f);
        assertEquals(28f, sizes.textfourteen, 0f);
        // -1 is the platform's MATCH_PARENT value.
        assertEquals(-1, sizes.MATCH);
    }

    @Test
    public void changdiptopxUtilScalesIntsRoundsFloatsAndKeepsParentParams() {
        ChangdiptopxUtil util = new ChangdiptopxUtil(2f, 720f);
        LinearLayout linear = new LinearLayout(context);
        TextView text = new TextView(context);
        linear.addView(text, new LinearLayout.LayoutParams(0, 0, 1f));
        // Of these arguments, the assertions show that 14 becomes a 28 px text size, 10 becomes a
        // 20 px width, -2 stays as WRAP_CONTENT and the last value 4 becomes an 8 px bottom
        // margin.
        util.AdaptiveTextInt(text, 1, 14, 10, -2, 1, 2, 3, 4);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
        assertEquals(28f, text.getTextSize(), 0f);
        assertEquals(20, params.width);
        assertEquals(-2, params.height);
        // The weight of 1 survives and the params stay LinearLayout ones, so the int variant edits
        // the existing parent params instead of replacing them.
        assertEquals(1f, params.weight, 0f);
        assertEquals(8, params.bottomMargin);

        // Unlike the int variant, nothing is doubled here: text size 21.5 stays 21.5 px, width
        // 10.6 rounds to 11, margin 1.4 rounds to 1, and -1 passes through.
        util.AdaptiveTextFloat(text, 3, 21.5f, 10.6f, -1, 1.4f, 0, 0, 0);
        // The float variant installs FrameLayout params even though the parent is a LinearLayout.
        assertTrue(text.getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertEquals(11, text.getLayoutParams().width);
        assertEquals(-1, text.getLayoutParams().height);
        assertEquals(21.5f, text.getTextSize(), 0f);
        assertEquals(1, ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).leftMargin);

        RelativeLayout relative = new RelativeLayout(context);
        View child = new View(context);
        RelativeLayout.LayoutParams rules = new RelativeLayout.LayoutParams(-2, -2);
        rules.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rules.rightMargin = 6;
        relative.addView(child, rules);
        // 30.2 rounds to 30, and the existing ALIGN_PARENT_RIGHT rule and 6 px right margin stay
        // in place.
        util.AdaptiveRelatFloat(child, 30.2f, -2);
        RelativeLayout.LayoutParams kept = (RelativeLayout.LayoutParams) child.getLayoutParams();
        assertEquals(30, kept.width);
        assertNotEquals(0, kept.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(6, kept.rightMargin);
        // The int variant doubles 5 to 10 and swaps the RelativeLayout params for LinearLayout
        // ones.
        util.AdaptiveLinearInt(child, 5, -1);
        assertEquals(10, child.getLayoutParams().width);
        assertTrue(child.getLayoutParams() instanceof LinearLayout.LayoutParams);
    }

    @Test
    public void myViewGroupWrapsToANewRowWhenOneIsFull() {
        MyViewGroup group = new MyViewGroup(context);
        for (int i = 0; i < 3; i++) {
            group.addView(new View(context), new ViewGroup.LayoutParams(100, 40));
        }
        // An unspecified height mode lets the group report the height its rows need, not one
        // imposed from outside.
        group.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(110, group.getMeasuredHeight()); // two rows of 40 + 15
        group.layout(50, 30, 350, 140); // children are placed in the group's own coordinates
        assertEquals(15, group.getChildAt(0).getLeft());
        // Each child starts 15 px in from the previous right edge plus 10 px of spacing: 15 + 100
        // + 10 + 15 = 140.
        assertEquals(140, group.getChildAt(1).getLeft());
        assertEquals(15, group.getChildAt(1).getTop());
        // A third child would start at 140 + 100 + 25 = 265 and end at 365, past 300, so it wraps
        // to a new row at the left inset.
        assertEquals(15, group.getChildAt(2).getLeft());
        // The second row starts one row step of 40 + 15 = 55 down, plus the 15 px top inset,
        // giving 70.
        assertEquals(70, group.getChildAt(2).getTop());

        group.getChildAt(0).getLayoutParams().height = 80; // rows as high as the tallest child
        group.getChildAt(1).getLayoutParams().width = 130; // 115 + 145 fits 260 only without the 10px spacing
        // With the spacing, the second child needs 115 + 10 + 15 + 130 = 270 px, more than 260, so
        // each child gets its own row.
        group.measure(MeasureSpec.makeMeasureSpec(260, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Every row, not only the first, steps by 95, the tallest child's 80 plus 15, so three
        // rows give 285.
        assertEquals(3 * 95, group.getMeasuredHeight());
        group.layout(0, 0, 260, 3 * 95);
        // The second row starts at 95 + 15 = 110 even though that row's own child is only 40 tall.
        assertEquals(95 + 15, group.getChildAt(1).getTop());
        assertEquals(2 * 95 + 15, group.getChildAt(2).getTop());
    }

    @Test
    public void myGridViewMeasuresEveryRow() {
        MyGridView grid = new MyGridView(context);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            items.add("item" + i);
        }
        // The resource id 0 is never inflated because getView is overridden to build each item
        // view itself.
        grid.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = new View(context);
                view.setLayoutParams(new AbsListView.LayoutParams(-1, 50));
                return view;
            }
        });
        grid.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        // 250 = 5 × 50 shows each item sits on its own row and the grid reports its full content
        // height, beyond the AT_MOST bound of 100.
        assertEquals(250, grid.getMeasuredHeight());
    }

    @Test
    public void myEditTextHandsScrollingBackAtItsEdgesAndToastsOnAClipboardError() {
        // Records each requestDisallowInterceptTouchEvent value the edit text sends to its parent,
        // in order.
        final List<Boolean> disallow = new ArrayList<Boolean>();
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                disallow.add(disallowIntercept);
            }
        };
        MyEditText edit = new MyEditText(context);
        // Ten lines in a 100 px box overflow it, so the text can scroll vertically.
        edit.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
        parent.addView(edit, new FrameLayout.LayoutParams(200, 100));
        edit.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        edit.layout(0, 0, 200, 100);
        // The largest scroll offset: the full text layout height plus top and bottom padding,
        // minus the 100 px view height.
        int bottom = edit.getLayout().getHeight() + edit.getTotalPaddingTop() + edit.getTotalPaddingBottom() - 100;

        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // On ACTION_DOWN the edit text asks the parent not to intercept, keeping the gesture for
        // itself.
        assertEquals(Boolean.TRUE, disallow.get(disallow.size() - 1));
        edit.scrollTo(0, 10);
        edit.scrollTo(0, bottom);
        // Once the scroll reaches the bottom offset, the latest request is false, so the parent
        // may take over scrolling.
        assertEquals(Boolean.FALSE, disallow.get(disallow.size() - 1));
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 20, 0);
        edit.dispatchTouchEvent(move);
        // The same MotionEvent object reads ACTION_CANCEL after dispatch, so the widget rewrote
        // the move it received at the edge.
        assertEquals(MotionEvent.ACTION_CANCEL, move.getAction());

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        edit.selectAll();
        assertTrue(edit.onTextContextMenuItem(android.R.id.copy)); // an empty clipboard is no error
        assertNull(ShadowToast.getTextOfLatestToast());
        // Copy puts the whole selected text on the clipboard as the first item.
        assertEquals(edit.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A clip whose toString throws drives paste into its error path; the widget still returns
        // true and shows the toast instead of throwing.
        clipboard.setPrimaryClip(new ClipData("t", new String[]{"text/plain"}, new ClipData.Item("x")) {
            @Override
            public String toString() {
                throw new IllegalStateException("unreadable");
            }
        });
        assertTrue(edit.onTextContextMenuItem(android.R.id.paste));
        assertEquals("粘贴数据过长，你的手机系统暂不支持", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "粘贴"));
        edit.onTextContextMenuItem(android.R.id.paste);
        // With a readable clip the whole earlier text is replaced by the pasted text.
        assertEquals("粘贴", edit.getText().toString());
    }

    @Test
    public void widgetsInflateFromXmlAttributes() throws Exception {
        // One attribute set carrying an android:id; a widget that dropped its attributes would
        // report NO_ID below.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/text1").build();
        for (String name : new String[]{"MyTextView", "MyLinearLayout", "MyRelativeLayout", "MyFrameLayout",
                "MyImageView", "MyRadioButton", "MyEditText", "MyGridView", "MyViewGroup"}) {
            // With a null prefix, createView loads the class by its full name and calls its
            // (Context, AttributeSet) constructor.
            View view = LayoutInflater.from(context).createView("com.fennovo.frame.utilAndWidget." + name, null, attrs);
            assertEquals(name, view.getClass().getSimpleName());
            assertEquals(name, android.R.id.text1, view.getId());
        }
    }
}
