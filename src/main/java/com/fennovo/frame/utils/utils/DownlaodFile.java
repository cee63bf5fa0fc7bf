package com.fennovo.frame.utils.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载附件到外部存储
 */
public class DownlaodFile {
    private String url;
    private int length = -1;

    public DownlaodFile(String url) {
        this.url = url;
    }

    /**
     * 服务器给出的文件长度（字节），文件不在、连不上或没有长度时为 0；只请求一次
     */
    public int getLength() {
        if (length >= 0) {
            return length;
        }
        length = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                length = Math.max(conn.getContentLength(), 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return length;
    }

    /**
     * 保存为 外部存储/dir+filename，每写入一块调用 handler.setSize(该块字节数)
     */
    public void down2sd(String dir, String filename, downhandler handler) {
        File file = new File(Environment.getExternalStorageDirectory(), dir + filename);
        file.getParentFile().mkdirs();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                handler.setSize(count);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 下载进度 */
    public class downhandler {
        public void setSize(int size) {
        }
    }
}
