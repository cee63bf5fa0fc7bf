/*
 * Checks NewUtils, a Context-bound helper that formats sizes, percents and dates, validates phone
 * numbers, e-mail addresses and version strings, builds and checks MD5-signed Base64 request
 * strings, and wraps device queries such as toasts, metadata, network state and package version.
 * setUp makes a new NewUtils on the Robolectric application for each test. Expected outputs are
 * literal strings, so details such as two decimal places, the "--" placeholder or empty results on
 * bad input are fixed by these assertions.
 */
package com.fennovo.frame.utils.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import com.fennovo.zjgj.R;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewUtilsTest {
    private Context context;
    private NewUtils utils;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        utils = new NewUtils(context);
    }

    @Test
    public void sizesPercentsAndEmptyChecksFormat() {
        // Null reads as zero; 1536 / 1024 = 1.50 kb and 2097152 / 1024 / 1024 = 2.00 Mb, always
        // with two decimals.
        assertEquals("0kb", utils.getSize(null));
        assertEquals("1.50kb", utils.getSize("1536"));
        assertEquals("2.00Mb", utils.getSize("2097152"));
        // 0.1234 × 100 = 12.34 with a percent sign, while the literal text "null" gives "--".
        assertEquals("12.34%", utils.changPercent("0.1234"));
        assertEquals("--", utils.changPercent("null"));
        assertEquals("0.50", utils.changDivisionPercent("50"));
        // 0.126 × 100 = 12.6 rounds half up to 13 with no decimals; the float variant keeps 12.5
        // unrounded.
        assertEquals("13", utils.changPercentNormalzero("0.126"));
        assertEquals(12.5f, utils.changPercentFloat("0.125"), 0f);
        // The text "null", the empty string and 0L all count as empty for these checks, while "a"
        // does not.
        assertTrue(utils.isNULLCoNUll("null") && utils.isNULL("") && !utils.isNULL("a") && utils.isNULL(0L));
        assertEquals("", utils.isNULLStr("null"));
        assertEquals("3万元", utils.isStringnull("3"));
        assertEquals("--", utils.lastYearElc(""));
        assertEquals("未上报", utils.isUpload(0));
        // The part before the first '@' is kept; blank input yields the text "null".
        assertEquals("a.jpg", utils.isImage("a.jpg@b.jpg"));
        assertEquals("null", utils.isImage(" "));
        assertEquals("a b", utils.rePlaceword("[a,b]"));
        // The later two arguments come first, then the first: "a" + "b" + "x".
        assertEquals("abx", utils.refreshName("x", "a", "b"));
        // Later duplicates are dropped and first occurrences keep their order.
        assertEquals(Arrays.asList(2, 1), utils.removeDuplicateWithOrder(Arrays.asList(2, 1, 2)));
    }

    @Test
    public void datesParseAndFormat() {
        // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; the same zone formats it back, so
        // the round trip is exact.
        long time = utils.data("2024-03-05 12:30:00");
        assertEquals("2024-03-05 12:30:00", utils.UTCTimeToStringLong(time));
        assertEquals("2024-03-05 12:30:00", utils.UTCTimeToString(String.valueOf(time)));
        assertEquals("2024-03-05", utils.UTCTimeToStringSort(String.valueOf(time)));
        assertEquals("2024/03", utils.UTCTimeToString(time, "yyyy/MM"));
        assertEquals("2024-03-05", utils.getDate(time));
        assertEquals(utils.dataShort("2024-03-05"), utils.data("2024-03-05 00:00:00"));
        // A date-only string does not fit the full pattern and yields 0, and getDate(0) prints a
        // placeholder word instead of a 1970 date.
        assertEquals(0, utils.data("2024-03-05"));
        assertEquals("未知", utils.getDate(0));
        // A non-numeric string comes back unchanged instead of throwing.
        assertEquals("abc", utils.UTCTimeToString("abc"));
        // The month is zero-based as in Calendar, so 0 prints as "01".
        assertEquals("2024-01-05", utils.TimeInit(new ArrayList<Integer>(Arrays.asList(2024, 0, 5))));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(utils.getDate(tomorrow.getTimeInMillis()), utils.selectedEndTime("0"));
        // Equal start and end dates pass; a start after the end returns false and shows a toast.
        assertTrue(utils.IsRealTimeInit("2024-03-01", "2024-03-01"));
        assertFalse(utils.IsRealTimeInit("2024-03-05", "2024-03-01"));
        assertEquals("时间选择不正确！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneEmailAndVersionChecks() {
        assertTrue(utils.isCellphone("13800138000"));
        assertFalse(utils.isCellphone("1380013800"));
        assertFalse(utils.isCellphone("23800138000"));
        assertTrue(utils.isEmail("a.b@c.com"));
        assertFalse(utils.isEmail("a@b"));
        // "2" and "10" are compared as numbers, not text; the results are 2 when the second is
        // larger, 3 when equal and 0 for empty input.
        assertEquals(2, utils.Compare("2", "10"));
        assertEquals(3, utils.Compare("3", "3"));
        assertEquals(0, utils.Compare("", "1"));
        // CompareVersion compares part by part through Compare(new, current) == 2
        assertFalse(utils.CompareVersion("1.2.3", "1.2.3"));
        assertTrue(utils.CompareVersion("2.0.0", "1.9.9"));
        assertTrue(utils.CompareVersion("1.2.0", "1.1.0"));
        assertTrue(utils.CompareVersion("1.0.2", "1.0.1"));
        assertFalse(utils.CompareVersion("1.0.1", "1.0.2"));
        // A lower major part decides the result even though the last part, 5, is larger than 1.
        assertFalse(utils.CompareVersion("1.0.5", "2.0.1"));
        // "1" against "1.5" is not newer.
        assertFalse(utils.CompareVersion("1", "1.5"));
    }

    @Test
    public void signingEncodesAndChecksWithMd5() {
        // The lowercase hex MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.crypt("abc"));
        assertEquals("数据", utils.getBase64toString(utils.getBase64("数据")));
        String random = utils.getRandomFourNum(8);
        // Eight letters or digits, all distinct, as the distinct-count check confirms.
        assertTrue(random.matches("[0-9A-Za-z]{8}"));
        assertEquals(8, random.chars().distinct().count());
        String url = utils.getUrl("u/", "d");
        assertTrue(url.startsWith("u/") && url.endsWith(utils.getBase64("d")));
        // The prefix "u/" is 2 characters, then 8 random characters, then the Base64 of the data.
        assertEquals(2 + 8 + utils.getBase64("d").length(), url.length());

        String signed = utils.getUrlData("{\"a\":1}");
        String body = signed.substring(0, signed.length() - 32);
        // The last 32 characters are the MD5 of everything before them, so any change to the body
        // breaks the match.
        assertEquals(MD5.crypt(body), signed.substring(signed.length() - 32));
        assertTrue(body.endsWith(utils.getBase64("{\"a\":1}") + "#7"));
        // The body is 16 leading characters, then the Base64 payload, then the 2-character "#7".
        assertEquals(16 + utils.getBase64("{\"a\":1}").length() + 2, body.length());

        String data = "{\"user\":\"张三\"}";
        // Input is an uppercase 32-character MD5, the Base64 data and 8 trailing characters; the
        // decoded data comes back only when its MD5 matches the prefix, otherwise the result is
        // empty.
        assertEquals(data, utils.getPrivateKey(MD5.crypt(data).toUpperCase() + utils.getBase64(data) + "12345678"));
        assertEquals("", utils.getPrivateKey(MD5.crypt("x").toUpperCase() + utils.getBase64(data) + "12345678"));
        assertTrue(utils.cookieNum().matches("zjgj=[0-9a-z]{32}; route=[0-9a-z]{32}"));
    }

    @Test
    public void deviceHelpers() throws Exception {
        assertFalse(utils.isFastDoubleClick());
        Thread.sleep(5);
        // A second call 5 ms later counts as a double click; after another 510 ms it no longer
        // does, so the window lies between those gaps.
        assertTrue(utils.isFastDoubleClick());
        Thread.sleep(510);
        assertFalse(utils.isFastDoubleClick());

        utils.show("长");
        assertEquals("长", ShadowToast.getTextOfLatestToast());
        utils.showShort("短");
        assertEquals("短", ShadowToast.getTextOfLatestToast());
        utils.show(R.string.no_message);
        assertEquals(context.getString(R.string.no_message), ShadowToast.getTextOfLatestToast());

        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "test");
        // Metadata is written into the shadow package info so getMetaValue reads it from the
        // application info; a missing key gives null.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = meta;
        assertEquals("test", utils.getMetaValue("CHANNEL"));
        assertNull(utils.getMetaValue("OTHER"));

        assertTrue(utils.getNetWorkStatus());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network info the status turns false.
        assertFalse(utils.getNetWorkStatus());

        assertEquals("1.0", utils.getVersion(context));
        assertEquals(1, utils.getVersionCode(context));
        assertFalse(utils.refreshTime(context).isEmpty());
        // An IOException caused by UnknownHostException yields an empty string, while other
        // throwables give a trace containing their class and message.
        assertEquals("", utils.getStackTraceString(new IOException(new UnknownHostException("h"))));
        assertTrue(utils.getStackTraceString(new IllegalStateException("boom")).contains("IllegalStateException: boom"));
    }

    @Test
    public void stringtoBitmapDecodesAndSavesAPng() {
        Bitmap bitmap = utils.stringtoBitmap(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        assertEquals(1, bitmap.getWidth());
        // Exactly one PNG is expected in the ZJGJ folder on external storage, so the decode also
        // saves the image there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ZJGJ").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void askRoadJsonIsReadFromTheAssets() {
        // A non-null result only shows the JSON asset was found and read.
        assertNotNull(utils.getJdAskRoadJson(context));
    }
}
