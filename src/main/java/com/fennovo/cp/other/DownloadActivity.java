/*
 * Downloads the file named by the launching intent's url and filename extras on a worker thread
 * and shows its progress. The worker reads the remote length and sets it as the progress bar's
 * maximum. It then posts each reported chunk size to the handler as arg1; the handler adds it to
 * the bar, updates the kb label and closes the activity once the maximum is reached. Negative arg1
 * values are signals, not sizes: -1 means the length was zero, and -2 means a report arrived after
 * the bar was already full.
 */
package com.fennovo.cp.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.cp.home.TongjiActivityFrament;
import com.fennovo.frame.utils.utils.DownlaodFile;
import com.fennovo.zjgj.R;

public class DownloadActivity extends TongjiActivityFrament{
	private ProgressBar load;
	private String url;
	private String filename;
	private TextView text;
	@SuppressLint("HandlerLeak") 
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.arg1 == -1){
				newUtils.show("附件已不在");
				DownloadActivity.this.finish();			
			}else if (msg.arg1 == -2) {
				handler.removeCallbacks(update_thread);
				DownloadActivity.this.finish();
			} else{
				// Sizes accumulate onto the current progress; e.g. progress 3072 plus a report of
				// 2048 gives 5120, and integer division makes the label 5kb.
				int tmp = load.getProgress() + msg.arg1;
				load.setProgress(tmp);
				text.setText(Integer.toString(tmp / 1024)+"kb");
				// Using >= also covers a last chunk that overshoots the maximum.
				if (tmp >= load.getMax()) {//--下载完成
					newUtils.show("附件下载成功\n下载目录："+constManage.downloadfileMuen);
					handler.removeMessages(msg.what);
					handler.removeCallbacks(update_thread);
					finish();
			 }
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		text = findViewById(R.id.download_text);
		load = findViewById(R.id.download_load);
		init();
	}
	private void init(){
		// The launching intent must carry extras, because getExtras() is dereferenced directly.
		url = getIntent().getExtras().getString("url");
		filename = getIntent().getExtras().getString("filename");
		new Thread(update_thread).start();
	}
	private Runnable update_thread = new Runnable(){//--更新线程
			public void run(){		
				DownlaodFile down = new DownlaodFile(url);
				if(down.getLength() == 0){
					Message message = handler.obtainMessage();
					message.arg1 = -1;
					message.sendToTarget();
				}else{
					load.setMax(down.getLength()); 
					down.down2sd(constManage.downloadfile, filename,down.new downhandler(){
						@Override  
					    public void setSize(int size) {
							// The worker checks this before posting, so once the bar is full any
							// further reports arrive as -2 signals rather than sizes.
							if(load.getProgress()>=load.getMax()){
								handler.obtainMessage(0, -2, 0).sendToTarget();
							}else{
						         Message message = handler.obtainMessage();  
						         message.arg1 =size;  
						         message.sendToTarget();  	
							}
					    }  
					 });
				}
				
			}
		};
	@Override
	protected void onResume() {
		super.onResume();
	}
}
