package com.fennovo.base;

import static com.fennovo.MainLooper.runUntil;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.fennovo.frame.utils.utils.MyThread;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void exitFinishesEveryRegisteredScreenButThisActivity() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        Activity kept = Robolectric.buildActivity(Activity.class).create().get();
        Activity closed = Robolectric.buildActivity(Activity.class).create().get();
        Activity removed = Robolectric.buildActivity(Activity.class).create().get();
        app.addActivity("kept", kept);
        app.addActivity("closed", closed);
        app.addActivity("removed", removed);
        app.delActivity("removed");
        app.thisActivity = "kept";
        app.exit();
        assertTrue(closed.isFinishing());
        assertFalse(kept.isFinishing());
        assertFalse(removed.isFinishing());
    }

    @Test
    public void writeFileCopiesTheAssetOnce() throws Exception {
        MyApplication app = MyApplication.getInstance();
        File dir = Files.createTempDirectory("db").toFile();
        File file = new File(dir, "ask_road_json.json");
        app.writeFile(app.getResources(), dir.getPath() + "/", "ask_road_json.json");
        assertTrue(runUntil(() -> file.length() > 0));
        assertEquals("{}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());

        Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        app.writeFile(app.getResources(), dir.getPath() + "/", "ask_road_json.json");
        Thread.sleep(200);
        assertEquals("kept", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void threadClearSetsTheTextOnTheUiThread() throws Exception {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        new MyThread().ThreadClear("已清理", text);
        assertTrue(runUntil(() -> "已清理".contentEquals(text.getText())));
    }
}
