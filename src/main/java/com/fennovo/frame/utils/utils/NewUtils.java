/*
 * Collects stateless helpers used across the app: display formatting for sizes, percentages, dates
 * and units, blank-value checks, input validation, random and Base64 encoding for request and
 * cookie strings, version checks, and saving decoded images to external storage. Most methods work
 * only on their arguments. The Context passed to the one-argument constructor is kept for toasts,
 * metadata lookup, network state and media-scan broadcasts, so calling those on an instance built
 * with the no-argument constructor has no context to use. lastClickTime is the only mutable state,
 * read and updated solely by isFastDoubleClick.
 */
package com.fennovo.frame.utils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUtils {
    /**
     * Set only by the one-argument constructor; show, showShort, getMetaValue, getNetWorkStatus,
     * IsRealTimeInit (through show), saveBitmap and showTimes read it.
     */
    private Context context;
    /**
     * Starts at 0, so the first isFastDoubleClick call sees a huge gap and returns false.
     */
    private long lastClickTime;

    public NewUtils(Context context) {
        this.context = context;
    }
    public NewUtils() {

    }

    /**
     * 获取文件大小（转化为kb或者Mb）
     *
     * @param size
     * @return
     */
    public String getSize(String size) {
        // Both a real null and the literal text "null" map to zero size before any parsing.
        if (size == null || size.equals("null")) {
            return "0kb";
        }
        String memory = "0";
        // The integer parse only picks the unit; a non-numeric or decimal string throws
        // NumberFormatException here, since nothing catches it.
        long sizeMemory = Long.parseLong(size);
        DecimalFormat df = new DecimalFormat("##0.00");// 格式化小数

        // Values of at least one mebibyte use Mb, anything smaller uses kb; for example "1536"
        // gives 1536/1024 = "1.50kb" and "2097152" gives "2.00Mb".
        if (sizeMemory >= (1024 * 1024)) {
            memory = df.format(Float.parseFloat(size)
                    / (1024 * 1024))
                    + "Mb";
        } else {
            memory = df.format(Float.parseFloat(size) / 1024)
                    + "kb";
        }
        return memory;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的时间解析为毫秒，解析失败返回0
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public long data(String que) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long beginDate = 0;
        try {
            // Any parse failure, including a null or wrongly formatted string, is swallowed and
            // leaves the result at 0.
            beginDate = df.parse(que).getTime();
        } catch (Exception e) {
        }
        return beginDate;
    }

    /**
     * 时间转换做显示 ：yyyy-MM-dd HH:mm:ss
     *
     * @param utcTime
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String UTCTimeToStringLong(Long utcTime) {
        // A null timestamp gives the fixed "unknown" text; any other value, zero included, is
        // formatted in the device's default time zone.
        if (utcTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(utcTime);

            long cc = c.getTimeInMillis();
            return sdf.format(new Date(cc));
        }
        return "未知";
    }

    //yyyy-MM-dd
    @SuppressLint("SimpleDateFormat")
    public String UTCTimeToStringLongSort(Long utcTime) {
        // Same as UTCTimeToStringLong but keeps only the date part.
        if (utcTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(utcTime);

            long cc = c.getTimeInMillis();
            return sdf.format(new Date(cc));
        }
        return "未知";
    }



    /**
     * 时间转换做显示 ：yyyy-MM-dd HH:mm:ss
     *
     * @param utcTime
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String UTCTimeToString(String utcTime) {
        if (utcTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar c = Calendar.getInstance();
            try {
                // Non-numeric input throws here and falls through to return the original string
                // unchanged, so callers get either a formatted time or the raw input back.
                Long utcLongTime = Long.parseLong(utcTime);

                if (utcLongTime != null) {
                    c.setTimeInMillis(utcLongTime);

                    long cc = c.getTimeInMillis();
                    return sdf.format(new Date(cc));
                }

            } catch (Exception e) {

            }

        }
        // Reached for null input (returns null) and for unparseable text (returns it as given).
        return utcTime;
    }
    //yyyy-MM-dd
    @SuppressLint("SimpleDateFormat")
    public String UTCTimeToStringSort(String utcTime) {
        if (utcTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar c = Calendar.getInstance();
            try {
                // Same fallback as UTCTimeToString: text that is not a number is returned as it
                // came in.
                Long utcLongTime = Long.parseLong(utcTime);

                if (utcLongTime != null) {
                    c.setTimeInMillis(utcLongTime);

                    long cc = c.getTimeInMillis();
                    return sdf.format(new Date(cc));
                }

            } catch (Exception e) {

            }

        }
        return utcTime;
    }


    /**
     * 时间转换
     *
     * @param utcTime
     * @param sdfData 时间类型
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String UTCTimeToString(long utcTime, String sdfData) {
        // Zero is treated as "no time" and yields an empty string; an invalid pattern in sdfData
        // throws from the SimpleDateFormat constructor.
        if (utcTime != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(sdfData);

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(utcTime);

            long cc = c.getTimeInMillis();
            return sdf.format(new Date(cc));
        }
        return "";
    }

    /**
     * 毫秒时间转换为yyyy-MM-dd格式
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate(long time) {
        String strTime = "未知";
        // Zero and negative values both give the fixed "unknown" text instead of a date.
        if (time > 0) {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            strTime = sdf.format(date);
        }
        return strTime;

    }


    /**
     * 防止点击两次
     *
     * @return
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a positive gap under 500 ms counts as a double click; a zero or negative gap (same
        // millisecond or clock moved back) is treated as a fresh click.
        if (0 < timeD && timeD < 500) {
            // lastClickTime is not updated on a rejected click, so the window is measured from the
            // last accepted one: accepted at 1000, taps at 1300 (rejected) and 1600 (600 ms later,
            // accepted).
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 显示信息,长时间显示
     *
     * @param msg
     */
    public void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示信息,短时间显示
     *
     * @param msgsShort
     */
    public void showShort(String msgsShort) {
        Toast.makeText(context, msgsShort, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id rather than text, shown for the long duration.
     */
    public void show(int msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取AndroidMainfest.xml中配置的meta属性
     *
     * @param key
     * @return
     */
    public String getMetaValue(String key) {
        // Without a context or key nothing can be looked up, so null is returned early.
        if (context == null || key == null) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    // Stays null when the key is absent or the manifest declares no metadata at
                    // all.
                    resultData = applicationInfo.metaData.getString(key);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {

        }

        return resultData;
    }

    /**
     * 判断是否为空
     *
     * @param resource
     * @return
     */
    public boolean isNULL(String resource) {
        // Unlike isNULLCoNUll, the text "null" counts as a value here.
        return (resource == null || "".equals(resource)) ? true : false;
    }

    /**
     * 判断是否为空(包括-null的值)
     *
     * @param resource
     * @return
     */
    public boolean isNULLCoNUll(String resource) {
        return (resource == null || "".equals(resource) || "null"
                .equals(resource)) ? true : false;
    }

    /**
     * 判断TextView值是否为空
     *
     * @param resource
     * @return
     */
    public boolean isNULL(TextView resource) {
        // Text is trimmed first, so a field holding only spaces counts as empty.
        return (resource == null || "".equals(resource.getText().toString()
                .trim())) ? true : false;

    }

    /**
     * EditText值是否为空
     *
     * @param resource
     * @return
     */
    public boolean isNULL(EditText resource) {
        return (resource == null || "".equals(resource.getText().toString()
                .trim())) ? true : false;
    }

    /**
     * Object值是否为空
     *
     * @param resource
     * @return
     */
    public boolean isNULL(Object resource) {
        // Uses toString without trimming, so an object whose text is only spaces is not empty.
        return (resource == null || "".equals(resource.toString())) ? true
                : false;
    }

    /**
     * 网络连接判断，返回true和false
     *
     * @return
     */
    public boolean getNetWorkStatus() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null) {
                // A fully connected network returns true at once; otherwise the weaker isAvailable
                // flag decides.
                if(netInfo.isConnected() && (netInfo.getState()== NetworkInfo.State.CONNECTED)){
                    return true;
                }
                return netInfo.isAvailable();
            }



        } catch (Exception e) {
        }
        // No active network, or any exception while asking for it, reports offline.
        return false;
    }

    /**
     * 验证手机格式,true:正确，false：错误
     *
     * @param cellphone
     * @return
     */
    public boolean isCellphone(String cellphone) {
        if (cellphone == null || cellphone.trim().equals("")) {
            return false;
        }
        // Matches the whole string: exactly 11 digits beginning with 1, so "12345678901" passes
        // and surrounding spaces make it fail.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(cellphone);
        if (matcher.matches()) {
            return true;
        }

        return false;
    }

    /***
     * 格式化手机格式验证
     *
     * @param cellphone
     * @return
     */
    public boolean isCellphone(EditText cellphone) {

        // Trims before delegating, so spaces around the typed number are accepted.
        return isCellphone(cellphone.getText().toString().trim());
    }

    public boolean isCellphone(TextView cellphone) {
        return isCellphone(cellphone.getText().toString().trim());
    }

    /**
     * 获取当前刷新的时间
     *
     * @param context
     * @return
     */
    public String refreshTime(Context context) {
        // Formats the current moment as an abbreviated date and time in the user's locale.
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * 验证字符串是否为空，空的话为“”，否则：原字符串。 为其他任意属性设置值是可用：
     * tvuser.setText(AppUtils.isNULLStr(user.getUserName()));
     *
     * @param str
     * @return
     */
    public String isNULLStr(String str) {
        // Same blank rules as isNULLCoNUll, but returns a displayable string instead of a flag.
        if (str == null || "".equals(str) || "null".equals(str)) {
            return "";
        }
        return str;
    }

    public String changPercent(String str) {
        // contains rather than equals, so any text including "null" is treated as missing.
        if (str == null || str.contains("null")) {
            return "--";
        }
        float NowRate = 0;
        try {
            // A fraction becomes a percentage: "0.35" gives 35 and then "35.00%"; unparseable text
            // keeps 0 and shows "0.00%".
            NowRate = Float.parseFloat(str) * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat myformat = new DecimalFormat("0.00");
        return (myformat.format(NowRate) + "%");
    }

    public String changDivisionPercent(String str) {
        if (str == null || str.contains("null")) {
            return "0";
        }
        float NowRate = 0;
        try {
            // The inverse of changPercent: "35" becomes 0.35 and is shown as "0.35", with no
            // percent sign.
            NowRate = Float.parseFloat(str) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat myformat = new DecimalFormat("0.00");
        return (myformat.format(NowRate));
    }

    public String changPercentNormal(String str) {
        if (str == null || str.contains("null")) {
            return "0";
        }
        float NowRate = 0;
        try {
            NowRate = Float.parseFloat(str) * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat myformat = new DecimalFormat("0.00");

        // Same scaling as changPercent but without the % suffix, for example "0.35" gives "35.00".
        return "" + (myformat.format(NowRate));
    }

    public String changPercentNormalzero(String str) {
        if (str == null || str.contains("null")) {
            return "0";
        }
        float NowRate = 0;
        try {
            NowRate = Float.parseFloat(str) * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Formats with no decimals, so "0.5" gives "50".
        DecimalFormat myformat = new DecimalFormat("0");
        return "" + (myformat.format(NowRate));
    }

    public Float changPercentFloat(String str) {
        if (str == null || str.contains("null")) {
            return 0f;
        }
        float NowRate = 0;
        try {
            NowRate = Float.parseFloat(str) * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat myformat = new DecimalFormat("0.00");
        // Rounds to two decimals by formatting and parsing back, so the returned Float carries at
        // most two decimal places of the percentage.
        return Float.parseFloat((myformat.format(NowRate)));
    }

    public float changIntPercent(String str) {
        if (str == null || str.contains("null")) {
            return 0;
        }
        float NowRate = 0;
        try {
            NowRate = Float.parseFloat(str) * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the unrounded scaled value; despite the name it is a float, and failed parsing
        // gives 0.
        return NowRate;
    }

    /**
     * 判断是否上传
     *
     * @return
     */
    public String isUpload(Integer upload) {
        // Both null and 0 mean not reported; any other number, negative included, means reported.
        if (upload == null || upload == 0) {
            return "未上报";
        }

        return "已上报";
    }

    /**
     * 去年用电量
     *
     * @param elc
     * @return
     */
    public String lastYearElc(String elc) {
        // Empty or null-like values show "--"; otherwise the raw text gets the electricity unit
        // appended.
        if (elc == null || elc.equals("") || elc.contains("null")) {
            return "--";
        }
        return elc + "万度";
    }

    /**
     * 去年用气量
     *
     * @param gas
     * @return
     */
    public String lastYearGas(String gas) {
        // Same rule as lastYearElc with the gas volume unit.
        if (gas == null || gas.equals("") || gas.contains("null")) {
            return "--";
        }
        return gas + "立方米";
    }

    /**
     * 我的设备备注
     *
     * @return
     */
    public String MysettingRemark(String remark) {
        // Returns an empty string rather than "--", so a missing remark shows nothing.
        if (remark == null || remark.equals("") || remark.contains("null")) {
            return "";
        }
        return remark;
    }

    /**
     * 防空显示
     *
     * @return
     */
    public String lastYearAdd(Float add) {

        if (add == null) {
            return "--";
        }
        // Uses Float.toString, so 12.5f becomes "12.5" followed by the currency unit; no rounding
        // is applied.
        return add + "万元";
    }

    public String isStringnull(String dd) {

        // String counterpart of lastYearAdd: missing values show "--", others get the same unit
        // suffix.
        if (dd == null || dd.contains("null") || dd.equals("")) {
            return "--";
        }
        return dd + "万元";
    }

    public float isfloat(String dd) {

        if (dd == null || dd.contains("null") || dd.equals("")) {
            return 0;
        }
        // Only the blank and null-like cases are guarded; other non-numeric text throws
        // NumberFormatException.
        return Float.parseFloat(dd);
    }

    public boolean isEmail(String email) {
        // Requires the whole input to match: word characters with optional -, + or . separated
        // parts, an @, and a domain with at least one dot.
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"; // 判断邮箱是否合法正则表达式
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        }

        return false;
    }

    /**
     * Base64编码
     *
     * @return
     */
    public String getBase64(String num) {
        // Encodes with the platform default charset; Base64.DEFAULT inserts line breaks every 76
        // output characters and at the end.
        byte[] data = num.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
    /**
     * Base64解码结果
     *
     * @param encoderStr
     * @return
     */
    public String getBase64toString(String encoderStr) {
        // Decodes back to text with the platform default charset; malformed Base64 makes the
        // decoder throw IllegalArgumentException.
        return new String(Base64.decode(encoderStr, Base64.DEFAULT));
    }

    /**
     * 生成随机字符串，由数字和大小写字母组成
     *
     * @param num
     * @return
     */
    public String getRandomFourNum(int num) {
        String[] numberArray = new String[62];
        numberArray[0] = "0";
        numberArray[1] = "1";
        numberArray[2] = "2";
        numberArray[3] = "3";
        numberArray[4] = "4";
        numberArray[5] = "5";
        numberArray[6] = "6";
        numberArray[7] = "7";
        numberArray[8] = "8";
        numberArray[9] = "9";
        numberArray[10] = "A";
        numberArray[11] = "B";
        numberArray[12] = "C";
        numberArray[13] = "D";
        numberArray[14] = "E";
        numberArray[15] = "F";
        numberArray[16] = "G";
        numberArray[17] = "H";
        numberArray[18] = "I";
        numberArray[19] = "J";
        numberArray[20] = "K";
        numberArray[21] = "L";
        numberArray[22] = "M";
        numberArray[23] = "N";
        numberArray[24] = "O";
        numberArray[25] = "P";
        numberArray[26] = "Q";
        numberArray[27] = "R";
        numberArray[28] = "S";
        numberArray[29] = "T";
        numberArray[30] = "U";
        numberArray[31] = "V";
        numberArray[32] = "W";
        numberArray[33] = "X";
        numberArray[34] = "Y";
        numberArray[35] = "Z";
        numberArray[36] = "a";
        numberArray[37] = "b";
        numberArray[38] = "c";
        numberArray[39] = "d";
        numberArray[40] = "e";
        numberArray[41] = "f";
        numberArray[42] = "g";
        numberArray[43] = "h";
        numberArray[44] = "i";
        numberArray[45] = "j";
        numberArray[46] = "k";
        numberArray[47] = "l";
        numberArray[48] = "m";
        numberArray[49] = "n";
        numberArray[50] = "o";
        numberArray[51] = "p";
        numberArray[52] = "q";
        numberArray[53] = "r";
        numberArray[54] = "s";
        numberArray[55] = "t";
        numberArray[56] = "u";
        numberArray[57] = "v";
        numberArray[58] = "w";
        numberArray[59] = "x";
        numberArray[60] = "y";
        numberArray[61] = "z";
        // The list is backed by the array, so shuffling reorders all 62 distinct symbols in place.
        List<String> list = Arrays.asList(numberArray);
        Collections.shuffle(list, new SecureRandom());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        // Takes num characters starting at index 5 of the shuffled 62, so no symbol repeats and
        // num must be between 0 and 57; for example num 8 yields shuffled positions 5 to 12.
        return sb.toString().substring(5, num + 5);
    }

    /**
     * 根据url 以及实参 加密
     *
     * @param url
     * @return
     */
    public String getUrl(String url, String data) {
        // Prefixes eight random characters to the Base64 of data and appends both to url.
        return url + getRandomFourNum(8) + getBase64(data);
    }

    /**
     * 根据url 以及实参 加密
     *
     * @param data
     * @return
     */
    public String getUrlData(String data) {
        // Builds random16 + Base64(data) + "#" + data length, then appends the MD5 of that whole
        // string; for a 5-character data value the middle part ends in "#5".
        String randomFourNum = getRandomFourNum(16);
        String charSize = "#" + data.length();// 长度
        String url = randomFourNum + getBase64(data) + charSize;
        String Md5Key = url + Md5key(url);// 加密后的结果
        return Md5Key;
    }

    /**
     * 原样返回参数
     *
     * @param data
     * @return
     */
    public String getUrlDataCircle(String data) {
        return data;
    }

    /**
     * MD5加密
     *
     * @param date
     * @return
     */
    public String Md5key(String date) {
        // All hashing in this class goes through here, including the check in getPrivateKey.
        return MD5.crypt(date);
    }

    /**
     * 主要处理图片多个（试验、鉴定）
     * 多个图片以@分隔时只显示第一个
     *
     * @param str
     * @return
     */
    public String isImage(String str) {
        String key = "null";
        // Blank input yields the literal text "null" so callers always get a non-null string.
        key = (str == null || str.trim().equals("")) ? "null" : str;
        // 多个图片以@分隔时只显示第一个
        if (str != null && !str.trim().equals("")) {
            if (str.contains("@")) {
                String[] str1 = str.split("@");
                key = str1[0];
            }
        }
        return key;
    }

    /**
     * 按int比较两个字符串：前者大返回1，后者大返回2，相等返回3，为空或非整数返回0
     *
     * @param str
     * @return
     */
    public int Compare(String str, String str2) {
        // Blank or null input on either side returns 0, the same code as a parse failure.
        if (str == null || str.trim().equals("")) {
            return 0;
        }
        if (str2 == null || str2.trim().equals("")) {
            return 0;
        }
        int a = 0;
        int b = 0;
        try {
            // Parsing is not trimmed, so " 5" fails and returns 0.
            a = Integer.parseInt(str);
            b = Integer.parseInt(str2);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Codes: 1 when the first is larger, 2 when the second is larger, 3 when equal.
        if (a > b) {
            return 1;
        }
        if (b > a) {
            return 2;
        }
        if (b == a) {
            return 3;
        }
        return 0;
    }

    /**
     * 替换标点符号
     *
     * @param str
     * @return
     */
    public String rePlaceword(String str) {
        // Strips square brackets and turns commas into spaces, so "[a,b]" becomes "a b"; a null
        // argument throws.
        if (str.contains("[")) {
            str = str.replace("[", "");
        }
        if (str.contains("]")) {
            str = str.replace("]", "");
        }
        if (str.contains(",")) {
            str = str.replaceAll(",", " ");
        }
        return str;
    }

    /**
     * 根据服务器返回内容解密
     *
     * @param content
     * @return
     */
    @SuppressLint("DefaultLocale")
    public String getPrivateKey(String content) {

        String UrlKey = "";// md5校验值
        String UrlData = "";// Base64数据
        // Expected layout: 32 characters of checksum, then Base64 data, then 8 trailing characters
        // that are dropped; for 100 characters the data is positions 32 to 91.
        if (content != null && content.length() > 40) {
            UrlKey = content.substring(0, 32);// md5校验值
            UrlData = content.substring(32, content.length() - 8);// Base64数据
        }

        // Content that is null or 40 characters or shorter is not split, so both key and data stay
        // empty.
        String data = getBase64toString(UrlData);
        String md5index = Md5key(data).toUpperCase().trim();
        // The digest of the decoded text is upper-cased and must equal the leading 32 characters,
        // otherwise an empty string signals a failed check.
        if (!md5index.equals(UrlKey.trim())) {// 验证失败
            return "";
        }
        return data;// 返回的是json字符串

    }

    public boolean isWXAppInstalled(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        // The flag value passed here adds no extra detail; only package names are read.
        List<PackageInfo> pinfo = packageManager
                .getInstalledPackages(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Scans every installed package for one fixed package name and stops at the first
                // match.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将手机号第4至7位替换为*后显示
     *
     * @param userName
     * @param str
     */
    public void phoneChangeHide(TextView userName, String str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char mphone = str.charAt(i);
            // Characters at indexes 3 to 6 are replaced, so "12345678901" shows as "123****8901";
            // shorter strings are masked only as far as they reach.
            if (i >= 3 && i <= 6) {
                stringBuilder.append('*');

            } else {
                stringBuilder.append(mphone);
            }
        }
        userName.setText(stringBuilder.toString());
    }

    /**
     * 获取异常堆栈信息，由UnknownHostException引起的返回空字符串
     *
     * @param throwable Throwable
     * @return Exception Info
     */
    public String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        Throwable t = throwable;

        // Walks the whole cause chain, so a host-lookup failure wrapped inside another exception
        // also yields an empty string.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // Prints the outer throwable, which includes its cause chain, into the in-memory writer.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return result.toString();
    }

    public void log(String TAG, String str, int level) {
    }

    public void log(String TAG, String str, Throwable throwable, int level) {
        // Appends the stack trace text to the message and forwards it to the three-argument
        // overload.
        log(TAG, str + getStackTraceString(throwable), level);
    }

    /**
     * 取时间轴的年月日
     *
     * @param timer
     * @return
     */
    public String timechange(String timer) {
        String time = timer;
        // Keeps at most the first 11 characters, so "yyyy-MM-dd HH:mm" keeps the date plus its
        // trailing space.
        if (timer.length() > 11) {
            time = timer.substring(0, 11);
        }
        return time;
    }

    public String getVersion(Context cxt) {
        String versionName = "";
        try {
            PackageInfo packageInfo = cxt.getPackageManager().getPackageInfo(
                    cxt.getPackageName(), 0);
            // Any lookup failure leaves the empty string as the result.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public int getVersionCode(Context cxt) {
        int versionName = 0;
        try {
            PackageInfo packageInfo = cxt.getPackageManager().getPackageInfo(
                    cxt.getPackageName(), 0);
            // Any lookup failure leaves 0 as the result.
            versionName = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 版本更新判断
     *
     * @param CurrentVersion
     * @param NewVersion
     * @return
     */
    public boolean CompareVersion(String CurrentVersion, String NewVersion) {
        // Identical strings after trimming are never reported as different.
        if (!CurrentVersion.trim().equals(NewVersion.trim())) {
            String[] newarray = NewVersion.split("\\.");
            String[] oldarray = CurrentVersion.split("\\.");
            if (newarray.length == 0 || oldarray.length == 0) {
                return false;
            }
            // Compare returns 2 when its second argument is larger, so this is true when
            // CurrentVersion's first part is larger; for current "2.0" and new "1.5" it returns
            // true.
            if (Compare(newarray[0], oldarray[0]) == 2) {
                return true;
            }
            if (newarray.length < 2 || oldarray.length < 2) {
                return false;
            }
            // Later parts are only consulted when all earlier parts are equal; at most three parts
            // are compared and any further ones are ignored.
            if (Compare(newarray[0], oldarray[0]) == 3 && Compare(newarray[1], oldarray[1]) == 2) {
                return true;
            }
            if (newarray.length < 3 || oldarray.length < 3) {
                return false;
            }
            // Non-numeric parts make Compare return 0, which matches none of these checks, so such
            // versions end up false.
            if (Compare(newarray[0], oldarray[0]) == 3 && Compare(newarray[1], oldarray[1]) == 3 && Compare(newarray[2], oldarray[2]) == 2) {
                return true;
            }
        }
        return false;
    }

    public List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            // Set.add returns false for an element already seen, so only the first occurrence of
            // each is kept, in original order, using equals and hashCode.
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * 生成cookie
     */
    public String cookieNum() {
        // Each value is an independent 32-character draw lowercased afterwards, so a letter may
        // appear twice within one value once case is folded.
        String cookie = "zjgj=" + getRandomFourNum(32).toLowerCase() + "; route=" + getRandomFourNum(32).toLowerCase();
        return cookie;
    }

    //String类型转为Bitmap类型：
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Decodes Base64 text into image bytes; malformed input or bytes that are not an image
            // end with a null bitmap.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
            if (bitmap != null) {
                // Every successful decode is also written to storage as a side effect.
                saveBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //将图片保存到本地：
    public void saveBitmap(Bitmap bitmap) {
        // Names the file by the current time in whole seconds, so two saves in the same second
        // target the same file and the second replaces the first.
        String storePath = String.valueOf(System.currentTimeMillis() / 1000);
        File appDir = new File(Environment.getExternalStorageDirectory().toString() + "/ZJGJ/");
        File file = new File(appDir, storePath + ".png");
        if (!appDir.exists()) {
            // mkdir creates only the last folder level under external storage.
            appDir.mkdir();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //压缩保存到本地
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            //发送广播，通知刷新图片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public boolean isWeixin(String url) {
        // Case-sensitive substring checks on the trimmed url for three fixed markers; a null url
        // throws.
        if (url.trim().contains("weixin") || url.trim().contains("WEIXIN") || url.trim().contains("WECHAT")) {
            return true;
        }
        return false;
    }

    public boolean isali(String url) {
        // Case-sensitive check for one lowercase marker only.
        if (url.trim().contains("alipay")) {
            return true;
        }
        return false;
    }

    //名字中不包含b、a时依次补到前面
    public String refreshName(String name, String a, String b) {
        // b is prepended first and a afterwards, so with name "x", a "A" and b "B" the result is
        // "ABx".
        if (!name.trim().contains(b)) {
            name = String.format("%s%s", b, name);
        }
        if (!name.trim().contains(a)) {
            name = String.format("%s%s", a, name);
        }
        return name;
    }

    public void showTimes(int states) {
        // Shows the fixed long toast only when states is 0; other values do nothing.
        if (states == 0) {
            Toast.makeText(context, "对不起，这已经是当天的最后一期了，无法追号！", Toast.LENGTH_LONG).show();
        }
    }

    /*
     * 往前推time_range个月的日期
	 */
    public String selectedStartTimeInMonth(String time_range) {
        int range = Integer.parseInt(time_range);
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so subtracting more months than the current month index rolls back
        // into earlier years; for example month index 1 minus 3 lands in the previous November.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - range);
        int calendarYear = calendar.get(Calendar.YEAR);
        int calendayDay = calendar.get(Calendar.DATE);
        int calendarMonth = calendar.get(Calendar.MONTH);
        ArrayList<Integer> monthcountDate = new ArrayList<Integer>();
        monthcountDate.add(calendarYear);
        monthcountDate.add(calendarMonth);
        monthcountDate.add(calendayDay);
        return TimeInit(monthcountDate);

    }

    /*
     * 近time_range天的起始日期
	 */
    public String selectedStartTime(String time_range) {
        int range = Integer.parseInt(time_range);
        Calendar calendar = Calendar.getInstance();
        // Adding 1 makes today count as day one: range 7 sets the start 6 days back, rolling into
        // the previous month when needed.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1 - range);
        int calendarYear = calendar.get(Calendar.YEAR);
        int calendayDay = calendar.get(Calendar.DATE);
        int calendarMonth = calendar.get(Calendar.MONTH);
        ArrayList<Integer> monthcountDate = new ArrayList<Integer>();
        monthcountDate.add(calendarYear);
        monthcountDate.add(calendarMonth);
        monthcountDate.add(calendayDay);
        return TimeInit(monthcountDate);
    }

    /*
     * 结束日期，取明天
	 */
    public String selectedEndTime(String time_range) {

        Calendar calendar = Calendar.getInstance();
        // The time_range argument is not used; the end date is always tomorrow.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        int calendarYear = calendar.get(Calendar.YEAR);
        int calendayDay = calendar.get(Calendar.DATE);
        int calendarMonth = calendar.get(Calendar.MONTH);
        ArrayList<Integer> monthcountDate = new ArrayList<Integer>();
        monthcountDate.add(calendarYear);
        monthcountDate.add(calendarMonth);
        monthcountDate.add(calendayDay);
        return TimeInit(monthcountDate);
    }

    /**
     * 处理年月日的逻辑
     *
     * @param end_date
     */
    public String TimeInit(ArrayList<Integer> end_date) {
        int[] endDateArry = new int[end_date.size()];
        for (int i = 0; i < end_date.size(); i++) {
            endDateArry[i] = end_date.get(i);
        }

        // Entries are year, zero-based month and day, so the month is shifted by one and both
        // month and day are padded to two digits; year, 8, 3 gives year-09-03.
        String month = endDateArry[1] + 1 + "-";
        String day = "" + endDateArry[2];
        if (endDateArry[1] + 1 < 10) {
            month = "0" + (endDateArry[1] + 1) + "-";
        }
        if (endDateArry[2] < 10) {
            day = "0" + endDateArry[2];
        }
        String ymd = endDateArry[0] + "-" + month + day;
        return ymd;

    }

    /*
     * 判断结束日期不早于开始日期
     */
    public boolean IsRealTimeInit(String start_date, String end_date) {
        long beginDate = dataShort(start_date);
        long endDate = dataShort(end_date);
        // Integer division truncates toward zero, so a negative gap of less than a full day still
        // counts as valid.
        long days = (endDate - beginDate) / DateUtils.DAY_IN_MILLIS;
        int range = (int) days;
        if (range < 0) {
            // Rejection also shows a toast, so this needs the instance built with a Context.
            show("时间选择不正确！");
            return false;
        }
        return true;
    }

    @SuppressLint("SimpleDateFormat")
    public long dataShort(String que) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long beginDate = 0;
        try {
            // Like data but date-only; any parse failure, null included, gives 0, which then
            // compares as the earliest possible date.
            beginDate = df.parse(que).getTime();
        } catch (Exception e) {
        }
        return beginDate;
    }


    /**
     * 问路模块的问题
     */
    public JSONObject getJdAskRoadJson(Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        JSONObject json = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("ask_road_json.json")));
            String line;
            // Lines are joined without separators, which keeps valid JSON intact as long as no
            // string value spans lines.
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
            String jsonText = sb.toString();//所有的jsonstring
            json = new JSONObject(jsonText);
            bf.close();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the asset cannot be read or is not a JSON object.
        return json;
    }

    public boolean isNULL(long value) {
        // Treats zero as the empty value for numeric fields.
        return value == 0L;
    }
}
