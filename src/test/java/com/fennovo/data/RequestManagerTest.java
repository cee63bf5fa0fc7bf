package com.fennovo.data;

import static com.fennovo.MainLooper.runUntil;
import static org.junit.Assert.*;

import com.fennovo.LocalServer;
import com.fennovo.base.MyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RequestManager against a local server on ConstManage's port (8888); the test JVM's hosts file
 * maps ConstManage's host to 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private static final String FAILED = "网络请求失败，请稍后重试！";
    private final List<String> results = new CopyOnWriteArrayList<String>();
    private final CallBack callBack = new CallBack() {
        public void onSuccess(short id, ArrayList<String> data) { results.add(id + " ok " + data); }
        public void onFailure(short id, String error) { results.add(id + " fail " + error); }
        public void onNoData(short id) { results.add(id + " none"); }
    };
    private LocalServer server;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(8888);
        app = MyApplication.getInstance();
        app.cookie = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String result() throws InterruptedException {
        assertTrue(runUntil(() -> !results.isEmpty()));
        return results.remove(0);
    }

    private LocalServer.Request last() {
        return server.received.get(server.received.size() - 1);
    }

    @Test
    public void getUsesTheServerOrLinkUrlSendsACookieAndListsTheData() throws Exception {
        server.serve("/obj", "{\"data\":{\"a\":1}}").serve("/link/q", "{\"data\":[1]}");
        RequestManager.get((short) 1, "obj", callBack);
        assertEquals("1 ok [0, {\"a\":1}, JSONObject]", result());
        assertEquals("GET", last().method);
        assertEquals("play.server.example:8888", last().headers.getFirst("Host"));
        assertTrue(last().uri.matches("/obj\\?t=\\d+"));
        assertTrue(app.cookie.matches("zjgj=[0-9a-z]{32}; route=[0-9a-z]{32}"));
        assertEquals(app.cookie, last().headers.getFirst("Cookie"));

        app.linkUrl = server.url("/link/");
        Map<String, String> query = new LinkedHashMap<String, String>();
        query.put("a", "1 2");
        query.put("b", "x&y");
        RequestManager.get((short) 2, "q", query, callBack);
        assertEquals("2 ok [0, [1], JSONArray]", result());
        assertTrue(last().uri.matches("/link/q\\?a=1\\+2&b=x%26y&t=\\d+"));
    }

    @Test
    public void repliesAreSortedIntoDataErrorsNoDataAndFailures() throws Exception {
        app.linkUrl = server.url("/");
        String[][] cases = {
                {"{\"data\":{}}", "ok [0, {}]"},
                {"{\"data\":\"text\"}", "ok [0, text, None]"},
                {"{\"error\":\"bad\",\"data\":\"x\"}", "fail bad"},
                {"{\"error\":\"login\",\"data\":\"请重新登录\"}", "fail 请重新登录"},
                {"{\"msg\":1}", "none"},
                {"", "fail " + FAILED},
                {"not json", "fail " + FAILED},
        };
        for (short id = 0; id < cases.length; id++) {
            server.serve("/r" + id, cases[id][0]);
            RequestManager.get(id, "r" + id, callBack);
            assertEquals(cases[id][0], id + " " + cases[id][1], result());
        }
        assertEquals("400002", app.loginstate);

        server.serve("/e", 500, "{\"data\":1}".getBytes(StandardCharsets.UTF_8));
        RequestManager.get((short) 20, "e", callBack);
        assertEquals("20 fail " + FAILED, result());
        server.stop();
        RequestManager.get((short) 21, "r0", callBack);
        assertEquals("21 fail " + FAILED, result());
    }

    @Test
    public void postsSendTheFormWithTheCookie() throws Exception {
        app.linkUrl = server.url("/");
        server.serve("/p", "{\"data\":{\"k\":1,\"v\":2}}").serve("/only", "{\"error\":\"login\"}");
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("name", "a b&c");
        form.put("n", "1");
        RequestManager.post((short) 3, "p", form, callBack);
        assertEquals("3 ok [0, {\"k\":1,\"v\":2}, JSONObject]", result());
        assertEquals("POST", last().method);
        assertTrue(last().headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("name=a+b%26c&n=1", last().body);
        assertEquals(app.cookie, last().headers.getFirst("Cookie"));

        RequestManager.postOnlyData((short) 4, "only", form, callBack);
        assertEquals("4 fail login", result());
        assertEquals("400002", app.loginstate);
        assertEquals("name=a+b%26c&n=1", last().body);
    }

    @Test
    public void postImageUploadsTheFileAsUpfile() throws Exception {
        server.serve("/up", "{\"data\":\"{\\\"url\\\":\\\"u\\\",\\\"w\\\":1,\\\"h\\\":2}\"}");
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        RequestManager.postImage((short) 5, "up", file.getPath(), callBack);
        assertEquals("5 ok [0, {\"url\":\"u\",\"w\":1,\"h\":2}, JSONObject]", result());
        assertTrue(last().headers.getFirst("Content-Type").startsWith("multipart/form-data"));
        assertTrue(last().body.contains("name=\"upfile\"; filename=\"" + file.getName() + "\""));
        assertTrue(last().body.contains("PNGDATA"));
    }

    @Test
    public void versionAndUpdateRequestsHandOnTheWholeReply() throws Exception {
        server.serve("/v", "1.2.3").serve("/u", "{\"a\":1,\"b\":2,\"c\":3}").serve("/h", "{\"a\":1}");
        RequestManager.getVersion((short) 6, server.url("/v"), callBack);
        assertEquals("6 ok [0, 1.2.3]", result());
        assertEquals(app.cookie, last().headers.getFirst("Cookie"));

        RequestManager.getUpdate((short) 7, server.url("/u"), callBack);
        assertEquals("7 ok [0, {\"a\":1,\"b\":2,\"c\":3}, JSONObject]", result());
        assertTrue(last().uri.matches("/u\\?t=\\d+"));
        assertNull(last().headers.getFirst("Cookie"));

        RequestManager.getUpdateHostInfo((short) 8, server.url("/h?x=1"), callBack);
        assertEquals("8 ok [0, {\"a\":1}]", result());
        assertEquals("/h?x=1", last().uri);
        assertEquals("Google", last().headers.getFirst("User-Agent"));
    }

    @Test
    public void cancelRequestCancelsByTagOrEveryPendingCall() throws Exception {
        app.linkUrl = server.url("/");
        server.serve("/slow1", "{\"data\":1}").serve("/slow2", "{\"data\":2}");
        RequestManager.get((short) 9, "slow1", callBack);
        RequestManager.get((short) 10, "slow2", callBack);
        assertTrue(runUntil(() -> server.received.size() == 2));

        RequestManager.cancelRequest((short) 9);
        assertEquals("9 fail " + FAILED, result());
        Thread.sleep(200);
        assertEquals(Collections.emptyList(), results);
        RequestManager.cancelRequest();
        assertEquals("10 fail " + FAILED, result());
    }
}
