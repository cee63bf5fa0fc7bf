/*
 * Shows a string in a TextView from a background thread: ThreadClear stores both, then starts a
 * poller that posts runnableUi through handler once the string is non-blank and not "null".
 */
package com.fennovo.frame.utils.utils;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

public class MyThread{

    private volatile String contentClear = null;
    private TextView textViewClear = null;
    private volatile boolean isRun;
    public ThreadClearcache mThread;
    public Handler handler = null;
    /**
     * runnableUi runs on the looper of whichever thread calls this constructor.
     */
    public MyThread(){
        handler = new Handler();
    }
    
    public void ThreadClear(String contentClear,TextView textViewClear){
        this.textViewClear = textViewClear;
        this.contentClear = contentClear;
        mThread = new ThreadClearcache();
        // Set before start, otherwise the loop would exit immediately.
        isRun = true;
        mThread.start();
    }
    //创建个线程
    public class ThreadClearcache extends Thread {
        @Override
        public void run() {
            while(isRun){
                if(contentClear == null || contentClear.trim().equals("") || contentClear.trim().equals("null")){
                    // Polls every 50 ms until the content is usable.
                    SystemClock.sleep(50);
                }else{
                	isRun = false;
                	handler.post(runnableUi);
                	break;
                }
            }
        }   
    }
    public Runnable    runnableUi    = new Runnable(){
        @Override
        public void run() {
            textViewClear.setText(contentClear);
        }
    };
}
