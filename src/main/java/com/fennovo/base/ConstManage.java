/*
 * Holds app-wide settings as instance fields: a tag that download paths are built from, server
 * base addresses, paging and length limits, grid columns, a scroll distance, a pair of marker
 * strings for body content and a scan request code. Initializers run in declaration order, so each
 * derived field reads values declared above it.
 */
package com.fennovo.base;

public class ConstManage {

	// 是自己想用的tag
	public String Tag = "zjgj";
	// 下载文件路径
	public String downloadfile = this.Tag + "/downtemp/";
	/**
	 * The same folder as downloadfile but without the trailing slash, giving "zjgj/downtemp".
	 */
	public String downloadfileMuen = this.Tag + "/downtemp";
	
	
	//密钥
	public String pskey = "YOUR_PSKEY";
	//对应的WEB服务器地址，GET/POST根据情况支持
	public String webServerIp = "http://play.server.example:8888";

	public String webServerIpImage ="http://static.server.example/wjl/Template/Skin_2/Images/banner/banner";
	public String webServerIpImageTest ="http://images.server.example/newproject/";
	/**
	 * The GET and POST bases are both webServerIp plus "/", so relative request paths can be
	 * appended directly.
	 */
	public String webServerIpGet = webServerIp+"/";
	public String webServerIpPost = webServerIp+"/";

	
	
	//每页加载数量(20)
	public final int PAZE_SIZE = 20;				
	
	//评论最长字数（999）
	public int content_limit = 999;
	//九宫格显示格数（3个）
	public int gridView_show_numColumn = 3;
	/**
	 * Measured in pixels.
	 */
	public int LIST_XIALA_MORE_PX = 500;//下拉往下拉距离			
	//正文内容起始字符串标志
	public final String START_IMG = "<\u062d\u062e \u0337\u0334\u0310\u062e \u0337\u0334\u0310\u062e \u0337\u0334\u0310\u062e \u0627\u0645\u0627\u0631\u062a\u064a\u062e \u0337\u0334\u0310\u062e>";
	//正文内容结束字符串标志
	public final String END_IMG ="</\u062d\u062e \u0337\u0334\u0310\u062e \u0337\u0334\u0310\u062e \u0337\u0334\u0310\u062e \u0627\u0645\u0627\u0631\u062a\u064a\u062e \u0337\u0334\u0310\u062e>";		
	//拼接 详情
	public String TAOBAODETAIL="产品图文详情";
	//界面传递requestcode识别码(扫一扫)
	public int SCANNIN_GREQUEST_CODE = 12;
}
