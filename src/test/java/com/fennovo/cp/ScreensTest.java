package com.fennovo.cp;

import static com.fennovo.MainLooper.runUntil;
import static com.fennovo.MainLooper.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.LocalServer;
import com.fennovo.base.MyApplication;
import com.fennovo.cp.home.LoginActivity;
import com.fennovo.cp.other.DownloadActivity;
import com.fennovo.cp.other.PhotoShowActivity;
import com.fennovo.cp.other.TestActivity;
import com.fennovo.frame.utilAndWidget.util.LoginUser;
import com.fennovo.zjgj.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ScreensTest {
    // a 1x1 PNG
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private PhotoShowActivity photos(int position, String... urls) {
        return start(PhotoShowActivity.class, new Intent().putExtra("position", position)
                .putStringArrayListExtra("mImages", new ArrayList<String>(Arrays.asList(urls))));
    }

    private static List<String> sizes(View view) {
        List<String> sizes = new ArrayList<String>();
        sizes.add(view.getClass().getSimpleName() + " " + view.getLeft() + "," + view.getTop()
                + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " " + ((TextView) view).getTextSize() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sizes.addAll(sizes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sizes;
    }

    @Test
    public void baseScreenStacksLayoutBelowHeaderAndRegisters() {
        PhotoShowActivity activity = photos(0, server.url("/a.png"));
        LinearLayout parent = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, parent.getOrientation());
        assertNotNull(parent.getChildAt(0).findViewById(R.id.tongji_head_linear));
        assertNotNull(parent.getChildAt(1).findViewById(R.id.photo_viewpager));
        assertTrue(activity.findViewById(R.id.photo_viewpager).isShown());

        MyApplication app = MyApplication.getInstance();
        assertEquals(PhotoShowActivity.class.getName(), app.thisActivity);
        assertEquals(2f, app.density, 0f);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, app.staticwidth);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, app.staticheight);

        app.thisActivity = "another";
        app.exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerShowsSizedKeepsSizesOnAWalkAndBackFinishes() {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        View head = activity.findViewById(R.id.tongji_head_linear);
        assertFalse(head.isShown());
        activity.TongJi();
        assertTrue(head.isShown());
        assertEquals(96, head.getLayoutParams().height); // 48dp at density 2
        assertEquals(20, activity.findViewById(R.id.tongji_back_button).getLayoutParams().width); // 10dp
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View parent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> before = sizes(parent);
        activity.initDipView(parent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(before, sizes(parent));
        activity.findViewById(R.id.tongji_back_linear).performClick();
        assertTrue(activity.isFinishing());

        LoginActivity other = start(LoginActivity.class, new Intent());
        other.TongJi();
        other.findViewById(R.id.tongji_back_button).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void progressHudIsShownOnceReusedAndClosed() {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        activity.showProgressDialog();
        KProgressHUD hud = activity.dialog;
        assertTrue(hud.isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加载中..."));
        activity.CloseDialog();
        assertFalse(hud.isShowing());
        activity.showProgressDialog();
        assertSame(hud, activity.dialog);
        assertTrue(hud.isShowing());
    }

    @Test
    public void downloadSavesTheFileFollowsTheBytesAndFinishes() throws Exception {
        byte[] bytes = new byte[10000];
        new Random(1).nextBytes(bytes);
        server.serve("/f.bin", 200, bytes);
        DownloadActivity activity = start(DownloadActivity.class,
                new Intent().putExtra("url", server.url("/f.bin")).putExtra("filename", "f.bin"));
        assertTrue(runUntil(activity::isFinishing));
        assertEquals("附件下载成功\n下载目录：zjgj/downtemp", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes, Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "zjgj/downtemp/f.bin").toPath()));
        assertEquals(10000, ((ProgressBar) activity.findViewById(R.id.download_load)).getProgress());
        assertEquals("9kb", ((TextView) activity.findViewById(R.id.download_text)).getText().toString());
    }

    @Test
    public void downloadOfAMissingFileSaysSoAndFinishes() throws Exception {
        DownloadActivity activity = start(DownloadActivity.class,
                new Intent().putExtra("url", server.url("/gone.bin")).putExtra("filename", "gone.bin"));
        assertTrue(runUntil(activity::isFinishing));
        assertEquals("附件已不在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoPagerLoadsCountsAndTapFinishes() throws Exception {
        server.serve("/a.png", 200, PNG).serve("/b.png@400w_2e.jpg", 200, PNG);
        PhotoShowActivity activity = photos(1, server.url("/a.png"), server.url("/b.png@100w.jpg"), server.url("/c.png"));
        TextView counter = activity.findViewById(R.id.photo_text);
        assertEquals("2/3", counter.getText().toString());
        assertTrue(runUntil(() -> server.received.stream().anyMatch(r -> r.uri.equals("/b.png@400w_2e.jpg"))));

        ViewPager pager = activity.findViewById(R.id.photo_viewpager);
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());

        PhotoView photo = (PhotoView) pager.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testScreenBindsTheTextAndPicksAreAllFound() throws Exception {
        TestActivity activity = start(TestActivity.class, new Intent());
        TextView text = activity.findViewById(R.id.main_toastx_text);
        assertTrue(text.isShown());
        assertTrue(text.getText().toString().startsWith("asdfasdfsdjfh"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TestActivity.permutation("", new int[]{1, 2, 3}, 2);
        } finally {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("12", "13", "21", "23", "31", "32"),
                Arrays.asList(printed.toString().trim().split("\\s+")));

        activity.combination(new int[]{1, 2, 3, 4}, 2);
        Field field = TestActivity.class.getDeclaredField("combinations");
        field.setAccessible(true);
        List<String> picks = new ArrayList<String>();
        for (int[] pick : (List<int[]>) field.get(activity)) {
            picks.add(Arrays.toString(pick));
        }
        assertEquals(Arrays.asList("[1, 2]", "[1, 3]", "[1, 4]", "[2, 3]", "[2, 4]", "[3, 4]"), picks);
    }

    @Test
    public void loginUserToastsPerStatusAndSendsLockedUsersToLogin() {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        LoginUser user = new LoginUser(activity);
        MyApplication app = MyApplication.getInstance();

        app.loginstate = "100";
        user.ReLoginUser();
        assertEquals(activity.getString(R.string.no_net_show), ShadowToast.getTextOfLatestToast());
        assertEquals("0", app.loginstate);
        for (int status : new int[]{400001, 404, 500}) {
            ShadowToast.reset();
            user.showToastByStatus(status);
            assertEquals(activity.getString(R.string.no_message), ShadowToast.getTextOfLatestToast());
        }
        user.message = "待处理";
        user.showToastByStatus(7);
        assertEquals("待处理", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.message);
        user.showCustomMessage("自定义");
        assertEquals("自定义", ShadowToast.getTextOfLatestToast());

        app.loginstate = "400002";
        user.ReLoginUser();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
        assertEquals("0", app.loginstate);
    }
}
