/*
 * Sends HTTP requests through one shared OkHttp client and hands the results back to a CallBack on
 * the Android main thread. Each public entry point builds a URL and calls a private worker. The
 * URL is either a configured server base plus a path, which a non-blank linkUrl replaces for most
 * path-based calls, or a full URL from the caller. Each worker first rebuilds the client with
 * 10-second timeouts, then adds the shared cookie and a User-Agent as that call needs, and
 * enqueues the request tagged with the caller's MissionId. Most responses pass the same checks in
 * order: null response, non-2xx status, empty body, then JSON parsing against the "error" and
 * "data" keys. The outcome goes through OnFail, onNoData or onSuccess, which post to the
 * main-thread handler, and the MissionId tag lets cancelRequest stop pending calls.
 */
package com.fennovo.data;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.fennovo.base.ConstManage;
import com.fennovo.base.MyApplication;
import com.fennovo.frame.utils.utils.LogToast;
import com.fennovo.frame.utils.utils.NewUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OKHTTP工具类
 */
public class RequestManager {

    /**
     * First element of every success list. It is never assigned, so it keeps the int default 0 and
     * callers receive the string "0".
     */
    private static int SUCCESS;
    /**
     * Reply keys. A top-level ERROR key marks a failed reply even when DATA is also present,
     * because ERROR is checked first. DATA carries the payload.
     */
    private static String ERROR = "error";
    private static String DATA = "data";

    /**
     * Used only by the static initialiser. Later clients come from okHttpClient.newBuilder() in
     * sslClient, not from this field.
     */
    private static OkHttpClient.Builder builder;
    /**
     * Replaced by sslClient before every request, so it holds the most recently rebuilt client.
     * Both cancelRequest methods read its dispatcher.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so OnFail, onNoData and onSuccess run every callback on the UI
     * thread, whichever OkHttp thread produced the result.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Response bodies are decoded from their raw bytes as UTF-8, whatever charset the server
     * declares.
     */
    private static final Charset CLOUDAPI_ENCODING = Charset.forName("utf-8");
    /**
     * Content type for the form-encoded bodies built from getRequestData. postImageUrl also uses
     * it for the file part.
     */
    private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Latest send time in milliseconds per MissionId, keyed by the id as a decimal string. getUrl
     * and postUrl overwrite the entry on each send.
     */
    private static Map<String, String> mapTimeStamp = new HashMap<String, String>();

    static {
        // Initial client with a 5-second connect timeout and the timing interceptor. Every request
        // worker calls sslClient first, which swaps in a client with 10-second timeouts, so the
        // 5-second value lasts only until the first request.
        builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS).addInterceptor(new LoggingInterceptor());
        okHttpClient = builder.build();
    }

    /**
     * Application interceptor that times each call and logs the elapsed nanoseconds. It returns
     * the response untouched, so it never changes results.
     */
    private static class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            LogToast logToast = new LogToast();
            Request request = chain.request();

            // The measured span wraps chain.proceed, so it covers connecting and the network
            // transfer. If proceed throws, nothing is logged and the IOException reaches the
            // call's onFailure.
            long t1 = System.nanoTime();
            Response response = chain.proceed(request);

            logToast.showUrl(4, "t================>" + (System.nanoTime() - t1));//请求耗时
            return response;
        }
    }

    /**
     * Builds base + path with a t parameter set to the current milliseconds, e.g. path "/news"
     * gives "<base>/news?t=<millis>". The path must carry no query of its own, because a fresh "?"
     * is appended.
     */
    public static void get(final short MissionId, String path, final CallBack callBack) {
        final String webServerIpGet = new ConstManage().webServerIpGet;
        String url = webServerIpGet+path;
        // A non-blank linkUrl replaces the configured base entirely. A whitespace-only value
        // counts as blank.
        if (MyApplication.getInstance().linkUrl != null && !MyApplication.getInstance().linkUrl.trim().equals("")) {
            url = MyApplication.getInstance().linkUrl+path;
        }
        url = url + "?t=" + System.currentTimeMillis();
        getUrl(MissionId, url, callBack);
    }

    /**
     * The query comes from getRequestData, so data {page="2"} with path "/list" gives
     * "<base>/list?page=2&t=<millis>". With an empty or null map the query is "", and the URL ends
     * "?&t=<millis>".
     */
    public static void get(final short MissionId, String path, Map<String, String> data, final CallBack callBack) {
        final String webServerIpGet = new ConstManage().webServerIpGet;
        String str = "?" + getRequestData(data).toString();
        String url = webServerIpGet + path + str;
        if (MyApplication.getInstance().linkUrl != null && !MyApplication.getInstance().linkUrl.trim().equals("")) {
            url = MyApplication.getInstance().linkUrl + path + str;
        }

        url = url + "&t=" + System.currentTimeMillis();
        getUrl(MissionId, url, callBack);
    }

    /**
     * Worker for both get overloads. It records the send time, makes sure a cookie exists, builds
     * a GET tagged with MissionId and enqueues it. The response callback runs on an OkHttp
     * background thread and reports through the delivery helpers, which switch to the main thread.
     */
    private static void getUrl(final short MissionId, final String url, final CallBack callBack) {
        // Must run before newCall so that the 10-second timeouts apply to this request.
        sslClient();
        long timeStamp = System.currentTimeMillis();
        // Overwrites any earlier time stored for the same MissionId. For example, id 7 is stored
        // under "7".
        mapTimeStamp.put(MissionId + "", timeStamp + "");
        LogToast logToast = new LogToast();
        logToast.showUrl(5, "url================>" + url);
        logToast.showUrl(5,  "Cookie================>" + MyApplication.getInstance().cookie);
        // The string "null" also counts as a missing cookie. A generated cookie is saved on the
        // application object, so later requests reuse it instead of generating another.
        if (null == MyApplication.getInstance().cookie ||
                MyApplication.getInstance().cookie.trim().equals("") ||
                MyApplication.getInstance().cookie.trim().equals("null")) {
            NewUtils newUtils = new NewUtils();
            MyApplication.getInstance().cookie = newUtils.cookieNum();
        }
        // header() sets Cookie, replacing any earlier value. removeHeader then addHeader leaves
        // exactly one User-Agent. The short MissionId is boxed to a Short tag, which
        // cancelRequest(Object) compares with equals.
        Request mRequest = new Request.Builder().url(url).
                header("Cookie", MyApplication.getInstance().cookie).
                removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).
                tag(MissionId).build();
        Call mCall = okHttpClient.newCall(mRequest);
        // enqueue returns at once. Later, exactly one of onFailure or onResponse runs on a
        // dispatcher thread.
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Covers connection errors, timeouts and cancelled calls. The IOException text is
                // dropped in favour of the fixed failure message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response == null) {
                        logToast.showUrl(2, "callBack================>没有返回数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    // The body is read in full before the status check, so error pages are
                    // consumed too. A read failure throws into the catch below and ends as the
                    // generic failure.
                    String body = new String(response.body().bytes(), CLOUDAPI_ENCODING);

                    int code = response.code();
                    // Only 2xx passes. For example, 304 and 500 both fail with the generic
                    // message, and the body is not parsed.
                    if (code < 200 || code >= 300){
                        logToast.showUrl(2, "callBack================>服务器相应不成功！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    // A 2xx reply with no bytes, such as a 204, is reported as a failure, not
                    // through onNoData.
                    if (body.isEmpty()) {
                        // Empty body?
                        logToast.showUrl(2, "callBack================>没有返回Json数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    // Throws JSONException when the body is not a JSON object, such as an HTML
                    // page or a top-level array. The catch reports that as the generic failure.
                    JSONObject jsonObject = new JSONObject(body);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    logToast.showUrl(3, "tag================>" + MissionId);
                    logToast.showUrl(5, "json================>" + body);
                    // Outcome order: ERROR present gives a failure carrying the server's ERROR
                    // text, with the DATA value stored in _errorData for OnFail's login case.
                    // Otherwise DATA present gives success. A reply with neither key gives
                    // onNoData.
                    if (jsonObject.has(ERROR)) {
                        MyApplication.getInstance()._errorData = jsonObject.get(DATA).toString();
                        OnFail(callBack, jsonObject.get(ERROR).toString(), MissionId);
                    } else if (jsonObject.has(DATA)) {
                        // Success list layout: ["0", DATA as a string, optional marker]. The
                        // marker tells the caller how to parse element 1.
                        arrayList.add(SUCCESS + "");
                        arrayList.add(jsonObject.getString(DATA));
                        // getString turns a nested object or array back into its JSON text, so
                        // getJSONType can classify it. An object gets the marker only when its
                        // text is longer than two characters: "{}" yields a two-element list,
                        // while {"a":1} adds "JSONObject".
                        if (getJSONType(jsonObject.getString(DATA)) == JSON_TYPE.JSON_TYPE_OBJECT) {
                            if (jsonObject.getString(DATA).length() > 2) {
                                arrayList.add("JSONObject");
                            }
                        } else if (getJSONType(jsonObject.getString(DATA)) == JSON_TYPE.JSON_TYPE_ARRAY) {
                            // An array gets "JSONArray" only when it holds at least one element,
                            // so "[]" also yields just two entries.
                            JSONArray dataArray = new JSONArray(jsonObject.getString(DATA));//新建JSONArray，传入json数组
                            if (dataArray.length() > 0) {
                                arrayList.add("JSONArray");
                            }
                        } else {
                            // Any DATA that is neither object nor array text, such as "ok" or 5,
                            // gets the "None" marker.
                            arrayList.add("None");
                        }

                        logToast.showUrl(5, "DATA================>" + jsonObject.getString(DATA));
                        onSuccess(callBack, MissionId, arrayList);
                    } else {
                        // A reply with neither key, e.g. {"msg":"x"}, is treated as empty rather
                        // than failed.
                        onNoData(callBack, MissionId);
                    }
                } catch (Exception ex) {
                    logToast.showUrl(2, "callBack================>格式化数据出错！");
                    OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                }
            }
        });

    }

    /**
     * Takes a complete URL, using neither base nor linkUrl, and appends "?t=<millis>". The URL
     * must not already contain a query.
     */
    public static void getVersion(final short MissionId, String url, final CallBack callBack) {
        url = url + "?t=" + System.currentTimeMillis();
        getVersionUrl(MissionId, url, callBack);
    }

    /**
     * Same request setup as getUrl, but no send time is recorded and the body is passed through
     * unparsed. On success the list is ["0", raw body text] with no type marker.
     */
    private static void getVersionUrl(final short MissionId, final String url, final CallBack callBack) {
        sslClient();
        LogToast logToast = new LogToast();
        logToast.showUrl(5, "url================>" + url);
        logToast.showUrl(5,  "Cookie================>" + MyApplication.getInstance().cookie);
        if (null == MyApplication.getInstance().cookie ||
                MyApplication.getInstance().cookie.trim().equals("") ||
                MyApplication.getInstance().cookie.trim().equals("null")) {
            NewUtils newUtils = new NewUtils();
            MyApplication.getInstance().cookie = newUtils.cookieNum();
        }
        Request mRequest = new Request.Builder().url(url).
                header("Cookie", MyApplication.getInstance().cookie).
                removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).
                tag(MissionId).build();
        Call mCall = okHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response == null) {
                        logToast.showUrl(2, "callBack================>没有返回数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    String body = new String(response.body().bytes(), CLOUDAPI_ENCODING);

                    int code = response.code();
                    if (code < 200 || code >= 300){
                        logToast.showUrl(2, "callBack================>服务器相应不成功！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    if (body.isEmpty()) {
                        logToast.showUrl(2, "callBack================>没有返回Json数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    ArrayList<String> arrayList = new ArrayList<String>();
                    logToast.showUrl(3, "tag================>" + MissionId);
                    logToast.showUrl(5, "json================>" + body);
                    if (body.length() > 0) {
                        arrayList.add(SUCCESS + "");
                        arrayList.add(body);
                        onSuccess(callBack, MissionId, arrayList);
                    } else {
                        onNoData(callBack, MissionId);
                    }
                } catch (Exception ex) {
                    logToast.showUrl(2, "callBack================>格式化数据出错！");
                    OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                }
            }
        });

    }

    /**
     * Full URL plus "?t=<millis>". Unlike getVersion, the reply is parsed as JSON.
     */
    public static void getUpdate(final short MissionId, String update, final CallBack callBack) {
        getUpdateUrl(MissionId, update + "?t=" + System.currentTimeMillis(), callBack);
    }

    /**
     * Sends no Cookie header and leaves the stored cookie alone. When the reply has no ERROR key,
     * the whole top-level object is returned rather than DATA, so a reply without DATA still
     * succeeds instead of reaching onNoData.
     */
    private static void getUpdateUrl(final short MissionId, final String url, final CallBack callBack) {
        sslClient();
        LogToast logToast = new LogToast();
        logToast.showUrl(5, "url================>" + url);
        Request mRequest = new Request.Builder().url(url).
                removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).
                tag(MissionId).build();
        Call mCall = okHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response == null) {
                        logToast.showUrl(2, "callBack================>没有返回数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    String body = new String(response.body().bytes(), CLOUDAPI_ENCODING);

                    int code = response.code();
                    if (code < 200 || code >= 300){
                        logToast.showUrl(2, "callBack================>服务器相应不成功！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    if (body.isEmpty()) {
                        logToast.showUrl(2, "callBack================>没有返回Json数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(body);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    logToast.showUrl(3, "tag================>" + MissionId);
                    logToast.showUrl(5, "json================>" + body);
                    if (jsonObject.has(ERROR)) {
                        MyApplication.getInstance()._errorData = jsonObject.get(DATA).toString();
                        OnFail(callBack, jsonObject.get(ERROR).toString(), MissionId);
                    } else {
                        arrayList.add(SUCCESS + "");
                        arrayList.add(jsonObject.toString());
                        if (getJSONType(jsonObject.toString()) == JSON_TYPE.JSON_TYPE_OBJECT) {
                            // Here length() counts keys, not characters. {"a":1,"b":2} gets no
                            // marker; a third key adds "JSONObject".
                            if (jsonObject.length() > 2) {
                                arrayList.add("JSONObject");
                            }
                        } else if (getJSONType(jsonObject.toString()) == JSON_TYPE.JSON_TYPE_ARRAY) {
                            JSONArray dataArray = new JSONArray(jsonObject.toString());//新建JSONArray，传入json数组
                            if (dataArray.length() > 0) {
                                arrayList.add("JSONArray");
                            }
                        } else {
                            arrayList.add("None");
                        }

                        logToast.showUrl(5, "DATA================>" + jsonObject);
                        onSuccess(callBack, MissionId, arrayList);
                    }
                } catch (Exception ex) {
                    logToast.showUrl(2, "callBack================>格式化数据出错！");
                    OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                }
            }
        });

    }

    /**
     * Passes the URL unchanged: no t parameter and no base host.
     */
    public static void getUpdateHostInfo(final short MissionId, String url, final CallBack callBack) {
        getUpdateUrlHostInfo(MissionId, url, callBack);
    }

    /**
     * Like getUpdateUrl, but the User-Agent is the fixed string "Google" instead of
     * getUserAgent(). No cookie is sent.
     */
    private static void getUpdateUrlHostInfo(final short MissionId, final String url, final CallBack callBack) {
        sslClient();
        LogToast logToast = new LogToast();
        logToast.showUrl(5, "url================>" + url);
        Request mRequest = new Request.Builder().url(url).
                removeHeader("User-Agent").addHeader("User-Agent", "Google").
                tag(MissionId).build();
        Call mCall = okHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response == null) {
                        logToast.showUrl(2, "callBack================>没有返回数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    String body = new String(response.body().bytes(), CLOUDAPI_ENCODING);

                    int code = response.code();
                    if (code < 200 || code >= 300){
                        logToast.showUrl(2, "callBack================>服务器相应不成功！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    if (body.isEmpty()) {
                        logToast.showUrl(2, "callBack================>没有返回Json数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(body);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    logToast.showUrl(3, "tag================>" + MissionId);
                    logToast.showUrl(5, "json================>" + body);
                    if (jsonObject.has(ERROR)) {
                        MyApplication.getInstance()._errorData = jsonObject.get(DATA).toString();
                        OnFail(callBack, jsonObject.get(ERROR).toString(), MissionId);
                    } else {
                        arrayList.add(SUCCESS + "");
                        arrayList.add(jsonObject.toString());
                        if (getJSONType(jsonObject.toString()) == JSON_TYPE.JSON_TYPE_OBJECT) {
                            // Counts keys of the top-level object; three or more add the
                            // "JSONObject" marker.
                            if (jsonObject.length() > 2) {
                                arrayList.add("JSONObject");
                            }
                        } else if (getJSONType(jsonObject.toString()) == JSON_TYPE.JSON_TYPE_ARRAY) {
                            JSONArray dataArray = new JSONArray(jsonObject.toString());//新建JSONArray，传入json数组
                            if (dataArray.length() > 0) {
                                arrayList.add("JSONArray");
                            }
                        } else {
                            arrayList.add("None");
                        }

                        logToast.showUrl(5, "DATA================>" + jsonObject);
                        onSuccess(callBack, MissionId, arrayList);
                    }
                } catch (Exception ex) {
                    logToast.showUrl(2, "callBack================>格式化数据出错！");
                    OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                }
            }
        });

    }

    /**
     * Form-POSTs data to the POST base (or a non-blank linkUrl) plus path. Unlike post, it records
     * no send time. On a server error, _errorData receives the ERROR value instead of DATA.
     */
    public static void postOnlyData(final short MissionId, String path, Map<String, String> data, final CallBack callBack) {
        final String webServerIpPost = new ConstManage().webServerIpPost;
        String url = webServerIpPost + path;
        if (MyApplication.getInstance().linkUrl != null && !MyApplication.getInstance().linkUrl.trim().equals("")) {
            url = MyApplication.getInstance().linkUrl +path;
        }

        postOnlyDataUrl(MissionId, url, getRequestData(data).toString(), callBack);
    }

    /**
     * The body is the url-encoded string from getRequestData, sent as
     * application/x-www-form-urlencoded together with the stored cookie.
     */
    private static void postOnlyDataUrl(final short MissionId, final String url, String postData, final CallBack callBack) {
        sslClient();
        LogToast logToast = new LogToast();
        logToast.showUrl(5, "url================>" + url);
        logToast.showUrl(5, "postData================>" + postData);
        logToast.showUrl(5,  "Cookie================>" + MyApplication.getInstance().cookie);
        if (null == MyApplication.getInstance().cookie ||
                MyApplication.getInstance().cookie.trim().equals("") ||
                MyApplication.getInstance().cookie.trim().equals("null")) {
            NewUtils newUtils = new NewUtils();
            MyApplication.getInstance().cookie = newUtils.cookieNum();
        }
        // An empty postData still sends a POST, with a zero-length body.
        RequestBody body = RequestBody.create(MEDIA_TYPE_FORM, postData);
        Request mRequest = new Request.Builder().url(url).
                header("Cookie", MyApplication.getInstance().cookie).
                removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).
                tag(MissionId).post(body).build();
        Call mCall = okHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response == null) {
                        logToast.showUrl(2, "callBack================>没有返回数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    String body = new String(response.body().bytes(), CLOUDAPI_ENCODING);
                    int code = response.code();
                    if (code < 200 || code >= 300){
                        logToast.showUrl(2, "callBack================>服务器相应不成功！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    if (body.isEmpty()) {
                        // Empty body?
                        logToast.showUrl(2, "callBack================>没有返回Json数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(body);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    logToast.showUrl(3, "tag================>" + MissionId);
                    logToast.showUrl(5, "json================>" + body);
                    if (jsonObject.has(ERROR)) {
                        MyApplication.getInstance()._errorData = jsonObject.get(ERROR).toString();
                        OnFail(callBack, jsonObject.get(ERROR).toString(), MissionId);
                    } else if (jsonObject.has(DATA)) {
                        arrayList.add(SUCCESS + "");
                        arrayList.add(jsonObject.getString(DATA));
                        if (getJSONType(jsonObject.getString(DATA)) == JSON_TYPE.JSON_TYPE_OBJECT) {
                            if (jsonObject.getString(DATA).length() > 2) {
                                arrayList.add("JSONObject");
                            }
                        } else if (getJSONType(jsonObject.getString(DATA)) == JSON_TYPE.JSON_TYPE_ARRAY) {
                            JSONArray dataArray = new JSONArray(jsonObject.getString(DATA));//新建JSONArray，传入json数组
                            if (dataArray.length() > 0) {
                                arrayList.add("JSONArray");
                            }
                        } else {
                            arrayList.add("None");
                        }

                        logToast.showUrl(5, "DATA================>" + jsonObject.getString(DATA));
                        onSuccess(callBack, MissionId, arrayList);
                    } else {
                        onNoData(callBack, MissionId);
                    }
                } catch (Exception ex) {
                    logToast.showUrl(2, "callBack================>格式化数据出错！");
                    OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                }
            }
        });

    }

    /**
     * Form POST whose worker also records the send time in mapTimeStamp. Its reply handling
     * otherwise matches the get path.
     */
    public static void post(final short MissionId, String path, Map<String, String> data, final CallBack callBack) {
        final String webServerIpPost = new ConstManage().webServerIpPost;
        String url = webServerIpPost + path;
        if (MyApplication.getInstance().linkUrl != null && !MyApplication.getInstance().linkUrl.trim().equals("")) {
            url = MyApplication.getInstance().linkUrl +path;
        }

        postUrl(MissionId, url, getRequestData(data).toString(), callBack);
    }

    /**
     * Same flow as getUrl, with a form body. For example, data {name="a b"} is sent as "name=a+b".
     */
    private static void postUrl(final short MissionId, final String url, String postData, final CallBack callBack) {
        sslClient();
        long timeStamp = System.currentTimeMillis();
        mapTimeStamp.put(MissionId + "", timeStamp + "");
        LogToast logToast = new LogToast();
        logToast.showUrl(5, "url================>" + url);
        logToast.showUrl(5, "postData================>" + postData);
        logToast.showUrl(5,  "Cookie================>" + MyApplication.getInstance().cookie);
        if (null == MyApplication.getInstance().cookie ||
                MyApplication.getInstance().cookie.trim().equals("") ||
                MyApplication.getInstance().cookie.trim().equals("null")) {
            NewUtils newUtils = new NewUtils();
            MyApplication.getInstance().cookie = newUtils.cookieNum();
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_FORM, postData);
        Request request = new Request.Builder().url(url).
                header("Cookie", MyApplication.getInstance().cookie).
                removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).
                tag(MissionId).post(body).build();
        Call mCall = okHttpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response == null) {
                        logToast.showUrl(2, "callBack================>没有返回数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    String body = new String(response.body().bytes(), CLOUDAPI_ENCODING);

                    int code = response.code();
                    if (code < 200 || code >= 300){
                        logToast.showUrl(2, "callBack================>服务器相应不成功！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    if (body.isEmpty()) {
                        logToast.showUrl(2, "callBack================>没有返回Json数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(body);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    logToast.showUrl(3, "tag================>" + MissionId);
                    logToast.showUrl(5, "json================>" + body);
                    if (jsonObject.has(ERROR)) {
                        MyApplication.getInstance()._errorData = jsonObject.get(DATA).toString();
                        OnFail(callBack, jsonObject.get(ERROR).toString(), MissionId);
                    } else if (jsonObject.has(DATA)) {
                        arrayList.add(SUCCESS + "");
                        arrayList.add(jsonObject.getString(DATA));
                        if (getJSONType(jsonObject.getString(DATA)) == JSON_TYPE.JSON_TYPE_OBJECT) {
                            if (jsonObject.getString(DATA).length() > 2) {
                                arrayList.add("JSONObject");
                            }
                        } else if (getJSONType(jsonObject.getString(DATA)) == JSON_TYPE.JSON_TYPE_ARRAY) {
                            JSONArray dataArray = new JSONArray(jsonObject.getString(DATA));//新建JSONArray，传入json数组
                            if (dataArray.length() > 0) {
                                arrayList.add("JSONArray");
                            }
                        } else {
                            arrayList.add("None");
                        }
                        logToast.showUrl(5, "DATA================>" + jsonObject.getString(DATA));
                        onSuccess(callBack, MissionId, arrayList);
                    } else {
                        onNoData(callBack, MissionId);
                    }
                } catch (Exception ex) {
                    logToast.showUrl(2, "callBack================>格式化数据出错！");
                    OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                }
            }
        });
    }

    /**
     * Uploads one file as multipart form data to the POST base plus path. linkUrl is not
     * consulted, and no cookie or custom User-Agent is sent.
     */
    public static void postImage(final short MissionId, String path, String filePath, final CallBack callBack) {
        final String webServerIpPost = new ConstManage().webServerIpPost;
        String url = webServerIpPost + path;
        postImageUrl(MissionId, url, filePath, callBack);
    }

    private static void postImageUrl(final short MissionId, final String url, String filePath, final CallBack callBack) {
        sslClient();
        LogToast logToast = new LogToast();
        logToast.showUrl(5, "url================>" + url);
        logToast.showUrl(5, "postData================>" + filePath);
        // Multipart form with a single part named "upfile". Its filename is the file's last path
        // segment, e.g. "/sdcard/a/p.jpg" gives "p.jpg".
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        // A File-backed RequestBody reads the file only when the request is written. A missing or
        // unreadable file therefore shows up later through onFailure, not here.
        requestBodyBuilder.addFormDataPart("upfile", file.getName(), RequestBody.create(MEDIA_TYPE_FORM, file));
        MultipartBody body = requestBodyBuilder.build();
        Request mRequest = new Request.Builder().url(url).
                        tag(MissionId).post(body).build();
        Call mCall = okHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response == null) {
                        logToast.showUrl(2, "callBack================>没有返回数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    String body = new String(response.body().bytes(), CLOUDAPI_ENCODING);

                    int code = response.code();
                    if (code < 200 || code >= 300){
                        logToast.showUrl(2, "callBack================>服务器相应不成功！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    if (body.isEmpty()) {
                        // Empty body?
                        logToast.showUrl(2, "callBack================>没有返回Json数据！");
                        OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                        return;
                    }

                    // DATA is parsed again as a JSON object, so it must be object text. An array
                    // or scalar DATA throws and ends as the generic failure through the catch.
                    JSONObject reply = new JSONObject(body);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    logToast.showUrl(3, "tag================>" + MissionId);
                    logToast.showUrl(5, "json================>" + body);
                    if (reply.has(ERROR)) {
                        MyApplication.getInstance()._errorData = reply.get(DATA).toString();
                        OnFail(callBack, reply.get(ERROR).toString(), MissionId);
                    } else if (reply.has(DATA)) {
                        JSONObject jsonObject = new JSONObject(reply.getString(DATA));
                        arrayList.add(SUCCESS + "");
                        arrayList.add(jsonObject.toString());
                        if (getJSONType(jsonObject.toString()) == JSON_TYPE.JSON_TYPE_OBJECT) {
                            // Counts keys of the parsed DATA object; three or more add the
                            // "JSONObject" marker.
                            if (jsonObject.length() > 2) {
                                arrayList.add("JSONObject");
                            }
                        } else if (getJSONType(reply.getString(DATA)) == JSON_TYPE.JSON_TYPE_ARRAY) {
                            JSONArray dataArray = new JSONArray(jsonObject.toString());//新建JSONArray，传入json数组
                            if (dataArray.length() > 0) {
                                arrayList.add("JSONArray");
                            }
                        } else {
                            arrayList.add("None");
                        }
                        logToast.showUrl(5, "DATA================>" + reply.getString(DATA));
                        onSuccess(callBack, MissionId, arrayList);
                    } else {
                        onNoData(callBack, MissionId);
                    }
                } catch (Exception ex) {
                    logToast.showUrl(2, "callBack================>格式化数据出错！");
                    OnFail(callBack, "网络请求失败，请稍后重试！", MissionId);
                }
            }
        });
    }

    /**
     * Delivers a failure on the main thread. An error text of "login" (surrounding spaces ignored)
     * also sets loginstate and passes the stored _errorData to the callback instead of the word
     * itself. Every other text, including the fixed network message, is passed through unchanged.
     */
    private static void OnFail(final CallBack callBack, final String error_text, final short MissionId) {

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (null != error_text && error_text.trim().equals("login")) {
                    MyApplication.getInstance().loginstate = "400002";
                    callBack.onFailure(MissionId, MyApplication.getInstance()._errorData);
                } else {
                    callBack.onFailure(MissionId, error_text);
                }
            }

        });
    }

    /**
     * Posted like the other delivery helpers, so onNoData runs on the UI thread.
     */
    private static void onNoData(final CallBack callBack, final short MissionId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onNoData(MissionId);
            }

        });
    }

    /**
     * Skips delivery for a null or empty list; the lists built in this class always hold at least
     * two entries. Exceptions thrown by the caller's onSuccess are printed and swallowed, so they
     * neither reach the main thread's loop nor turn into onFailure.
     */
    private static void onSuccess(final CallBack callBack, final short MissionId, final ArrayList<String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != data && data.size() > 0) {
                    try {
                        callBack.onSuccess(MissionId, data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 根据Tag取消请求
     */
    public static void cancelRequest(Object tag) {
        // Tags are the boxed Short MissionId, so pass a Short: an Integer with the same value is
        // not equal and matches nothing. Queued calls are checked before running ones, and each
        // cancelled call reports back through onFailure with the generic message.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag))
                call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag))
                call.cancel();
        }
    }

    /***
     * 取消所有请求
     */
    public static void cancelRequest() {
        // Cancels every queued and running call of the shared dispatcher.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            // Calls that are already cancelled are skipped. The rest end in onFailure, so every
            // pending CallBack still receives a failure.
            if (!call.isCanceled())
                call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (!call.isCanceled())
                call.cancel();
        }
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order. For
     * example, {a="1", b="x y"} gives "a=1&b=x+y". Keys are not encoded. An empty map makes
     * deleteCharAt(-1) throw, and a null map throws on entrySet; both are caught and return an
     * empty buffer.
     */
    private static StringBuffer getRequestData(Map<String, String> stringStringMap) {
        StringBuffer stringBuffer = new StringBuffer();        //stringBuffer的字符串缓冲区
        try {
            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                stringBuffer
                        .append(entry.getKey())
                        .append("=")
                        .append(urlencode(entry.getValue()))
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /**
     * Encodes only non-blank values, using the single-argument URLEncoder.encode with the platform
     * default charset. Blank values pass through as they are, and StringBuffer appends a null
     * value as the text "null".
     */
    private static String urlencode(String value) {
        if (null != value && !value.trim().equals("")) {
            return URLEncoder.encode(value);
        } else {
            return value;
        }
    }

    /**
     * Called at the start of every request worker, so each request builds a fresh client object.
     * Its 10-second connect, read and write timeouts apply to calls created after it.
     */
    @SuppressLint("TrulyRandom")
    private static void sslClient(){
        // Derived from the current client, so every client shares one dispatcher (and the
        // logging interceptor) and cancelRequest reaches all pending calls.
        okHttpClient = okHttpClient.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Classifies text by its first non-whitespace character. For example, " [1,2]" is ARRAY,
     * "{...}" is OBJECT, and "ok" or "5" is ERROR. Null or "" returns ERROR without inspection.
     * The rest of the text is not validated.
     */
    private static JSON_TYPE getJSONType(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }

        final char[] strChar = jsonString.trim().substring(0, 1).toCharArray();
        final char firstChar = strChar[0];

        if (firstChar == '{') {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        } else if (firstChar == '[') {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        } else {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
    }

    /**
     * Uses the WebView default User-Agent on API 17 and above. It falls back to the http.agent
     * system property when that call throws or on older versions.
     */
    private static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // Control characters and everything from DEL upward are rewritten as a backslash, the
            // letter u and four lowercase hex digits, because OkHttp rejects header values
            // containing them. For example, é (code 0xE9) becomes backslash, u, then 00e9.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Result of getJSONType. In the response handlers only OBJECT and ARRAY can add their own
     * markers; ERROR leads to the "None" marker.
     */
    private enum JSON_TYPE {
        /**
         * JSONObject
         */
        JSON_TYPE_OBJECT,
        /**
         * JSONArray
         */
        JSON_TYPE_ARRAY,
        /**
         * 不是JSON格式的字符串
         */
        JSON_TYPE_ERROR
    }

    public Dialog dialog = null;

}
