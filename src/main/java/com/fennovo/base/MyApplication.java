/*
 * Application subclass holding process-wide state: page refresh flags, session values such as the
 * cookie and URLs, and a registry of open activities keyed by marker strings. onCreate stores the
 * instance for getInstance and makes the databases directory. writeFile copies an asset into a
 * directory on a background thread. exit finishes every registered activity except the one named
 * by thisActivity, and onTerminate calls it. attachBaseContext installs MultiDex before the rest
 * of startup.
 */
package com.fennovo.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
	public int staticwidth;	
	public int staticheight;	
	//线上ip标识：0:线上，1线下
	public String loginstate = "0";
	//审核版随机数据
	public boolean isRamdomAppFlag = true;
	//是否登陆成功了
	public boolean isLogined = false;
	//走势是否刷新
	public boolean trendFresh = false;
	//申请推广链接部分刷新
	public boolean regLinkFresh = false;
	//编辑推广连接页刷新
	public boolean editRandomFresh = false;
	//会员管理页面刷新
	public boolean manageFresh =false;
	//个人游戏详情页面刷新
	public boolean personGameDetailFresh=false;
	//彩种管理界面刷新
	public boolean lotteryFresh = false;
	//点击的子页
	public  int currentSubpage;
	public  boolean addressFresh = false;
	
	public boolean cartFresh = false;
	
	/*
	 * 启动的initxml
	 * */ 
	public boolean isstart = false;
	
	public int clickSubpage;
	//如果跳转到某页面展现某个彩种的详细玩法，可用来传递参数（lotteryid:玩法id）
	public  String lotteryId = null;
	//开奖走势窃听数据
	public  String _data;
	//开奖走势异常数据
	public String _errorData;
	//开奖走势选取当前的随机玩法id
	public  int playDetailpos;
	//开奖走势选取编辑的次数
	public int editTimes = 0;
	/**
	 * Set in onCreate, so getInstance returns the system-created application once that has run.
	 */
	public static MyApplication mInstance = null;
	public  float density;
	//cookie值
	public  String cookie;
	/** url */
	public  String appUrl;
	/** 链接 */
	public   String linkUrl;
	public  String wssUrl;
	public  String userName="";
	/**
	 * 版本号
	 */
	public int versioUrl;
	
	public  String platform;
	/**
	 * @Fields thisActivity : 执行关闭时保留的Activity
	 */
	public  String thisActivity;
	
	/**
	 * One activity per marker: adding under an existing marker replaces the earlier entry.
	 */
	HashMap<String, Activity> activitylist = new HashMap<String, Activity>();

	public  int lotteryDetailMoney = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		CopyDataBase();
	}

	/**
	 * 建立 databases 目录
	 */
	@SuppressLint("SdCardPath")
	public void CopyDataBase() {
		// The path is built from the package name, and mkdir creates only the last level, so the
		// parent folder must already exist.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		File dir = new File(dbPath);
		if (!dir.exists())
			dir.mkdir();
	}

	/** 创建database 内的文件 */
	public void writeFile(final Resources resources, final String dbPath, final String fileName) {
		final String path = dbPath + fileName;
		final File file = new File(path);
		// A file that already exists is never overwritten, so later calls return without copying.
		if (!file.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						DataInputStream dis = new DataInputStream(resources.getAssets().open(fileName));
						// If another thread created the file first, createNewFile returns false
						// and this call copies nothing.
						if (file.createNewFile()) {
							FileOutputStream fos = new FileOutputStream(path);
							// Reads in 10 KB chunks and writes only the count each read returned,
							// so a short final chunk adds no stray bytes.
							byte[] buffer = new byte[1024 * 10];
							int count = 0;
							while ((count = dis.read(buffer)) != -1) {
								fos.write(buffer, 0, count);
							}
							fos.close();
						}
						dis.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Removes any empty file left when the asset or the output could not be
						// opened.
						file.delete();
					} catch (IOException e) {
						e.printStackTrace();
						// A copy that failed midway leaves no file behind, so the next call copies again.
						file.delete();
					}
				}
			}).start();
		}
	}

	/** 存新的activity */
	public void addActivity(String marker, Activity act) {

		activitylist.put(marker, act);
	}

	/** 删除activity */
	public void delActivity(String markStr) {

		activitylist.remove(markStr);
	}

	/** 关闭除thisActivity外的所有activity */
	public void exit() {
		// exit leaves the map unchanged, so finished activities stay registered until delActivity
		// removes them.
		for (Map.Entry<String, Activity> entry : activitylist.entrySet()) {
			Activity activity = entry.getValue();
			if (activity != null) {
				// If thisActivity is null, equals is false for every key and all registered
				// activities are finished.
				if (!entry.getKey().equals(thisActivity)) {
					activity.finish();
				}
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	/**
	 * 获取单例模式
	 *
	 * @return MyApplication
	 */
	public static MyApplication getInstance() {
		// Before onCreate has run, this builds a fresh instance with the constructor, and onCreate
		// later replaces it with the system-created one.
		if (mInstance == null) {
			mInstance = new MyApplication();
		}
		return mInstance;
	}

	@SuppressLint("NewApi") @Override
	public void onTerminate() {
		// Registered activities are finished before the framework's own teardown.
		exit();
		super.onTerminate();
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		//解决 5.0之前版本的65K方法限制
		MultiDex.install(this);
	}
}
