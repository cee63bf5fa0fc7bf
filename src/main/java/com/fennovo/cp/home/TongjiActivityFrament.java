/*
 * Sets up a base screen that empties the window's content area, puts a vertical LinearLayout there
 * and inflates activity_tongji into it. The setContentView overrides append more content to that
 * container, and the layout-id variant walks the inflated tree to rescale sizes, margins and text
 * through ChangdiptopxUtil. onCreate must run first: it builds the container, records screen
 * metrics, builds the scaling helpers and registers the activity with MyApplication by class name.
 * TongJi() then binds the header views, sizes them and wires the back controls. A shared
 * KProgressHUD is created lazily and reused until StopAllMissionListener discards it.
 */
package com.fennovo.cp.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.frame.utils.utils.ChangdiptopxUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.fennovo.base.ConstManage;
import com.fennovo.base.MyApplication;
import com.fennovo.data.ShowDialog;
import com.fennovo.frame.utilAndWidget.util.LoginUser;
import com.fennovo.frame.utilAndWidget.util.OtherUtils;
import com.fennovo.frame.utils.utils.LogToast;
import com.fennovo.frame.utils.utils.NewUtils;
import com.fennovo.frame.utils.utils.ViewSizeUtils;
import com.fennovo.zjgj.R;

public class TongjiActivityFrament extends FragmentActivity {
	
	/**定义全局  解析度 float类型的 sW 和 sH*/
	public float density,screenWidth,screenHeight; 	//屏幕的宽度 高度	px
	//必须 类+全局变量
	public ChangdiptopxUtil changdiptopxUtil;
	/**
	 * Source of the header size constants (MATCH, headRelatHeight, btnLeftTopWidth, textsixteen)
	 * that TongJi passes to changdiptopxUtil.
	 */
	public ViewSizeUtils sizeUtils;
	public ConstManage constManage;
	public LoginUser loginUser;
	public LogToast logToast;
	public NewUtils newUtils;
	public OtherUtils otherUtils;
	/**
	 * Header views stay null until TongJi() binds them, and onDestroy sets them back to null.
	 */
	private RelativeLayout tongjiHeadLinear;
	private LinearLayout parentLinearLayout,tongjiBackLinear;
	private TextView tongjiBackButton;
	public TextView tongjiHeadText;
	public LinearLayout tongjiSaveLinear;
	public TextView tongjiSaveButton;

	
	
	/**定义全局  类空对象 KProgressHUD*/
	public KProgressHUD dialog;
	/**定义全局   boolean isRefreshing*/
	public  boolean isRefreshing = false;

	/**定义全局   int Wrap_content,Fill_parent*/
	public int  	 WRAP = WindowManager.LayoutParams.WRAP_CONTENT,
			 		 MATCH = WindowManager.LayoutParams.MATCH_PARENT;
	/**定义全局   子布局类型   int Relative,Linear,Frame */
	public int  	 Relative = 2,
			 		 Linear = 1,
			 		 Frame = 3;
	/**定义全局   设定好每个界面需要取得条目数*/
	public int		 pageSize = 10;
	
	/**定义全局   取得数据 int SUCCESS  String STATE BackMsg BackData*/		 		 	
	public int  	 SUCCESS = 0;
	public String  	 STATE = "result";
	public String 	 BACKMSG = "msg" ; //返回消息对应键值
	public String  	 BACKDATA = "data" ;//返回数据对应键值
	
	
	/**
	 * Kept so onDestroy can call clearMemory on it.
	 */
	public Glide glide;
	public RequestManager requestManager;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added, and initContentView adds
		// views right after this line, so moving it lower would throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去处TITLE栏
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//初始化内容
		initContentView(R.layout.activity_tongji);
		
		//将当前Activity的类名登记到应用中
		String tagName=this+"";
		// Object.toString() gives "ClassName@hash", so
		// "com.fennovo.cp.home.TongjiActivityFrament@1a2b" becomes
		// "com.fennovo.cp.home.TongjiActivityFrament". That is the key MyApplication registers this
		// activity under.
		tagName=tagName.split("@")[0];
		// Each instance is registered under its class name, and thisActivity is overwritten by
		// whichever instance was created most recently.
		MyApplication.getInstance().addActivity(tagName, this);
		MyApplication.getInstance().thisActivity = tagName;
		
		
		// 获取分辨率 
		getWindowInit();
		//自适应参数初始化
		tongjiInit();

		
		/**   获取到 请求管理器 */
		glide = Glide.get(this);
		// Glide.with(activity) ties the requests made through this manager to this activity's
		// lifecycle.
		requestManager = Glide.with(this);
		
		/**得到 类对象 logToast */
		loginUser = new LoginUser(this);
		// The back click listeners rely on newUtils for their double-click guard.
		newUtils = new NewUtils(this);
		otherUtils = new OtherUtils();
		constManage = new ConstManage();
		logToast = new LogToast();
		
		
	}

	/** 显示一个 ProgressDialog  */
	public void showProgressDialog () { 
		// The HUD is built once and then reused; CloseDialog only dismisses it, so a later call
		// shows the same instance again. Only StopAllMissionListener sets it back to null, which
		// forces a rebuild here.
		if( dialog == null )
			dialog = KProgressHUD.create(this)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel("加载中...")
	    		.setCancellable(false)
	    		.setAnimationSpeed(1)
				.setDimAmount(0.5f)
				.show();
		else{
			dialog.show();
		}
				
	}
	
	/** 关闭一个 ProgressDialog  */
	public void CloseDialog (){
		// Safe to call before any dialog exists or when it is already hidden.
		if( dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	
	/** 初始化 窗口信息 */
	private void getWindowInit()   {
		// Values are in pixels; for example, a 1080-pixel-wide display at density 2.0 stores
		// screenWidth 1080 and density 2.0. tongjiInit needs these before it builds
		// changdiptopxUtil.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Copied into the application object so other screens can read the same metrics.
		MyApplication.getInstance().density = dm.density;
		MyApplication.getInstance().staticwidth = dm.widthPixels;
		MyApplication.getInstance().staticheight = dm.heightPixels;
	}
	/**
	 * 清空 android:id/content，放入纵向的 parentLinearLayout，
	 * 再将指定布局加载到 parentLinearLayout 内
	 */
	private void initContentView(int ViewID) {
		//获得跟布局
		ViewGroup mContentView = findViewById(android.R.id.content);
		//移除全部布局
		mContentView.removeAllViews(); 
		//设置内容为MATCH_PARENT LinearLayout
		parentLinearLayout=new LinearLayout(this);
		// Vertical orientation makes each later setContentView stack below the activity_tongji
		// content.
		parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mContentView.addView(parentLinearLayout);
		//将原本内容放置在parentLinearLayout内部
		LayoutInflater.from(this).inflate(ViewID, parentLinearLayout, true);
	}
	/**
	 * 设定指定View为内容
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Because attachToRoot is true, inflate returns parentLinearLayout itself. The scaling
		// walk therefore covers the whole container, including activity_tongji and anything added
		// earlier, not only the new layout. It needs changdiptopxUtil, so subclasses must call it
		// after super.onCreate.
		View view=LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
		initDipView(view); 
		
	}
	/**
	 * 设定指定View为内容
	 */
	@Override
	public void setContentView(View view) {
		// Views added through this path and the next one are not rescaled.
		parentLinearLayout.addView(view);
	}
	/**
	 * 设定View为内容
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		parentLinearLayout.addView(view,params);
	}
	
	/**
	 * 公共  设置
	 */
	private void tongjiInit(){
		//       新对象 changdiptopxUtil
		changdiptopxUtil = new ChangdiptopxUtil( density , screenWidth );
		// Built from the density and screenWidth captured by getWindowInit, which only onCreate
		// runs, so the rebuild in onResume reuses those values.
		sizeUtils = new ViewSizeUtils( this );
		
	}
	
	/**
	 * 初始化统计页头部
	 */
	public void TongJi() {
		// Call this only once activity_tongji is in place, which onCreate ensures. The fields
		// require these ids to be those view types.
		tongjiHeadLinear = findViewById(R.id.tongji_head_linear);
		// These ids come from activity_tongji, which onCreate has already inflated, and each
		// field's type must match the declared view type.
		tongjiBackLinear = findViewById(R.id.tongji_back_linear);
		tongjiBackButton = findViewById(R.id.tongji_back_button);
		tongjiHeadText = findViewById(R.id.tongji_head_text);
		tongjiSaveLinear = findViewById(R.id.tongji_save_linear);
		tongjiSaveButton = findViewById(R.id.tongji_save_button);
		
		//自适应
		changdiptopxUtil.AdaptiveRelatFloat( tongjiHeadLinear , sizeUtils.MATCH , sizeUtils.headRelatHeight );
		// Header and back area get sizes from sizeUtils constants, while the back button uses
		// literal values 10 and 18.
		changdiptopxUtil.AdaptiveRelatFloat( tongjiBackLinear , sizeUtils.btnLeftTopWidth , sizeUtils.btnLeftTopHeight  );
		changdiptopxUtil.AdaptiveLinearInt( tongjiBackButton , 10 , 18  );
		changdiptopxUtil.AdaptiveTextFloat( tongjiHeadText  , sizeUtils.textsixteen );
		
		// Linear is passed as the parent type flag, with WRAP and MATCH as the width and height
		// arguments.
		changdiptopxUtil.AdaptiveTextInt( tongjiSaveButton  , Linear , 14 , WRAP , MATCH , 10 , 10 , 10 , 10 );

		//显示布局界面
		tongjiHeadLinear.setVisibility(View.VISIBLE);
		
		//按钮监听
		TongJiClick();
	}
	
	
	/** 按钮点击监听 */
	private void TongJiClick(){
		//后退按钮
		tongjiBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores a second tap that comes too soon after the first, so finish and its
				// animation run only once.
				if ( newUtils.isFastDoubleClick() ) return;
				finish();
				// Zero for the enter animation leaves the screen underneath without an animation,
				// while this one slides out to the right.
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		// The whole back area closes the screen in the same way as the button.
		tongjiBackLinear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ( newUtils.isFastDoubleClick() ) return;
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}
	
	
	
	
	
	/** 重写 startActivity */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every startActivity(Intent) call made from this activity or a subclass slides the new
		// screen in from the right while this one stays put.
		overridePendingTransition(R.anim.tongji_base_slide_right_in, R.anim.base_slide_remain);
	}

	/** 重写 返回键 事件 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Matches the exit animation used by the back controls, so every way of leaving looks the
		// same.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	
	/** 生命周期 */
    @Override
    protected void onResume() {
    	super.onResume();
    	// Rebuilds both scaling helpers on every resume.
    	tongjiInit();
    }
    @Override
    protected void onStart() {
    	super.onStart();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    }
    @Override
    protected void onRestart() {
    	super.onRestart();
    }
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    /** 内存回收 */
    @Override  
    protected void onDestroy() {
    	//将布局 设为空
    	parentLinearLayout = null;
    	
    	//将 布局 设置为空
    	tongjiHeadLinear = null;
    	tongjiBackLinear = null;
    	tongjiHeadText = null;
    	tongjiSaveLinear = null;
    	tongjiSaveButton = null;

    	//释放背景和图片
    	if( tongjiBackButton != null  )
    		tongjiBackButton.setBackgroundResource(0);
    	tongjiBackButton = null;
    	/**  回收内存 ,声明内存清理*/
    	Runtime.getRuntime().gc();	//强迫系统执行垃圾回收操作
    	// Glide's clearMemory must run on the main thread, where onDestroy is called.
    	glide.clearMemory();
    	System.gc();	//提高gc的优先级
    	/**   回收内存 */
    	
    	finish();
        super.onDestroy();
    }
    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	/**   回收内存 */
    	System.gc();	//提高gc的优先级
    }
    
    ///////////////////////////////////子布局自适应//////////////////////////////////////////////
    /**
     * 初始化 屏幕 比例
     * @param view
     */
    public void initDipView( View view  ){
    //设置子元素 大小
    	getAllChildViews(view);
    }
    
    
	/**
     * 判断是哪种布局
     * @param parent
     * @return
     */
    private int getViewGroupType( ViewGroup parent ){
    	// Subclasses of LinearLayout also return Linear because this check comes first. The value
    	// 4 for other groups matches none of the Linear, Relative or Frame flags.
    	if(parent instanceof LinearLayout){
    		return Linear;
    	}else if ( parent instanceof RelativeLayout  ) {
    		return Relative;
    	}else if ( parent instanceof FrameLayout  ) {
    		return Frame;
    	}
    	return 4;
    }
    
    /**
     * 判断当前View 的父类 VIEW
     * 判断当前View为哪种布局格式
     * 并调用相应父类布局， 设置子
     * @param view
     */
    public void setLayoutDiemean( View view ){
    	// The walk's root is parentLinearLayout, whose parent is the android.R.id.content group.
    	ViewGroup parent = (ViewGroup) view.getParent();
    	if ( parent == null ) {  return; }
    	// Children of list views carry AbsListView.LayoutParams, which are not MarginLayoutParams,
    	// so the cast on the next line would fail for them.
    	if ( parent != null && parent instanceof AbsListView ) {  return; }
    	// Every other view reaching this point must have margin-capable layout params.
    	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();  
    	if ( view != null && parent instanceof LinearLayout   ) {
    		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)view.getLayoutParams();
    		// Only weighted LinearLayout children take this path. Unweighted ones fall through to
    		// AdaptiveViewFloat below.
    		if (linearParams.weight > 0 ) {
    			AdaptiveLinearLayoutViewInt( view , getViewGroupType( parent )
    	    			, getWidthHeightValue( view.getLayoutParams().width)
    	    			, getWidthHeightValue( view.getLayoutParams().height )
    	    			, getWidthHeightValue( params.leftMargin )
    	    			, getWidthHeightValue( params.topMargin )
    	    			, getWidthHeightValue( params.rightMargin )
    	    			, getWidthHeightValue( params.bottomMargin )
    	    			, linearParams.weight);
    			// getTextSize returns pixels, and that pixel value is what gets passed on for
    			// adaptation.
    			if ( view instanceof TextView   ) {
        			changdiptopxUtil.AdaptiveTextFloat ( (TextView)view , ((TextView)view).getTextSize() );
        		}
    			return;
        	}
    	}else if ( parent != null && parent instanceof RelativeLayout   ) {
    		RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
    		// The rules array is indexed by verb constant, and each entry holds an anchor id,
    		// RelativeLayout.TRUE or 0 when unset. AdaptiveRelativeViewInt copies it onto fresh
    		// params.
    		int[] array = tParams.getRules();
    		AdaptiveRelativeViewInt( view , getViewGroupType( parent )
	    			, getWidthHeightValue( view.getLayoutParams().width)
	    			, getWidthHeightValue( view.getLayoutParams().height )
	    			, getWidthHeightValue( params.leftMargin )
	    			, getWidthHeightValue( params.topMargin )
	    			, getWidthHeightValue( params.rightMargin )
	    			, getWidthHeightValue( params.bottomMargin )
	    			, array );
    		if ( view instanceof TextView   ) {
    			changdiptopxUtil.AdaptiveTextFloat ( (TextView)view , ((TextView)view).getTextSize() );
    		}
    		return;
    	}
    	
    	// Handles FrameLayout children, unweighted LinearLayout children and children of any other
    	// group type.
    	changdiptopxUtil.AdaptiveViewFloat( view  , getViewGroupType( parent )
     			, getWidthHeightValue( view.getLayoutParams().width)
     			, getWidthHeightValue( view.getLayoutParams().height )
     			, getWidthHeightValue( params.leftMargin )
     			, getWidthHeightValue( params.topMargin )
     			, getWidthHeightValue( params.rightMargin )
     			, getWidthHeightValue( params.bottomMargin )
     			);
    	if ( view instanceof TextView   ) {
			changdiptopxUtil.AdaptiveTextFloat ( (TextView)view , ((TextView)view).getTextSize() );
		}
    	
    }
    
   /**
     * 先对 view 本身 setLayoutDiemean( view )，
     * view 是ViewGroup 则遍历子View，子View为ViewGroup时递归
     * 
     * 参数值为 MATCH_PARENT : -1    WRAP_CONTENT : -2
     * @param view
     */
    public void getAllChildViews( View view  ){
    	// The view itself is adjusted before its children, so a group's own params change first.
    	setLayoutDiemean( view );
        if ( view instanceof ViewGroup ) {  //针对viewgroup,遍历子View的数量,递归调用
        	ViewGroup viewgroup = (ViewGroup) view;
            int size = viewgroup.getChildCount();
            for (int i = 0; i < size; i++) {
            	View childAt = viewgroup.getChildAt(i);	//子View
            	// Child groups go through the recursive call, which runs setLayoutDiemean on them
            	// before visiting their own children.
            	if ( childAt instanceof ViewGroup ) {
            		getAllChildViews(childAt);
            	}else{
            		setLayoutDiemean( childAt);
            	}
            }
        }
    }

    
	/**
	 *  必须按格式传入参数
	 * @param view 当前View
	 * @param flag 父类View格式 			      Linear,Relative,Frame
	 * @param width 自身的宽				              负数为 matchParent wrapConten
	 * @param height 自身的高               负数为 matchParent wrapConten
	 * @param MarginLeft 自身的外Left边距
	 * @param MarginTop 自身的外Top边距
	 * @param MarginRight 自身的外Right边距
	 * @param MarginBottom 自身的外Bottom边距
	 * @param weight 权重，为0时不设置权重
	 */
	public void AdaptiveLinearLayoutViewInt ( View view  , int flag
											, int width
											, int height
											, int MarginLeft
											, int MarginTop
											, int MarginRight
											, int MarginBottom
											, float weight ){
		
		// The existing params values are treated as dip. MATCH (-1) and WRAP (-2) are kept as they
		// are, and any other value, such as 100, goes through dip2pxFloat.
		int newWidth = width;
		int newHeight = height;
		
		if ( width == WRAP ) {
			newWidth = WRAP;
		}else if ( width == MATCH) {
			newWidth = MATCH;
		}else{
			newWidth = changdiptopxUtil.dip2pxFloat(width);
		}
		if ( height == WRAP ) {
			newHeight = WRAP;
		}else if ( height == MATCH) {
			newHeight = MATCH;
		}else{
			newHeight = changdiptopxUtil.dip2pxFloat(height);
		}
		
		LinearLayout.LayoutParams params = null;
		// From setLayoutDiemean the weight is always above 0, so the weighted constructor is the
		// one used there.
		if (weight == 0 ) {
			params = new LinearLayout.LayoutParams(newWidth, newHeight);
		}else{
			params = new LinearLayout.LayoutParams(newWidth, newHeight, weight);
		}
		int newLeft = changdiptopxUtil.dip2pxFloat(MarginLeft);
		int newTop = changdiptopxUtil.dip2pxFloat(MarginTop);
		int newRight = changdiptopxUtil.dip2pxFloat(MarginRight);
		int newBottom = changdiptopxUtil.dip2pxFloat(MarginBottom);
		//setMargins(int left, int top, int right, int bottom)
		if ( flag == Linear ) {
			params.setMargins( newLeft , newTop , newRight , newBottom );
			view.setLayoutParams(params);
		}
	}  
	

	
	/**
	 *  必须按格式传入参数
	 * @param view 当前View
	 * @param flag 父类View格式 			      Linear,Relative,Frame
	 * @param width 自身的宽				              负数为 matchParent wrapConten
	 * @param height 自身的高               负数为 matchParent wrapConten
	 * @param MarginLeft 自身的外Left边距
	 * @param MarginTop 自身的外Top边距
	 * @param MarginRight 自身的外Right边距
	 * @param MarginBottom 自身的外Bottom边距
	 * @param rule 设定 Rule
	 */
	public void AdaptiveRelativeViewInt ( View view  , int flag
											, int width
											, int height
											, int MarginLeft
											, int MarginTop
											, int MarginRight
											, int MarginBottom
											, int[] rule){
		
		int newWidth = width;
		int newHeight = height;
		
		if ( width == WRAP ) {
			newWidth = WRAP;
		}else if ( width == MATCH) {
			newWidth = MATCH;
		}else{
			newWidth = changdiptopxUtil.dip2pxFloat(width);
		}
		if ( height == WRAP ) {
			newHeight = WRAP;
		}else if ( height == MATCH) {
			newHeight = MATCH;
		}else{
			newHeight = changdiptopxUtil.dip2pxFloat(height);
		}
		
		RelativeLayout.LayoutParams params = null;
		// Fresh params keep only the size, the rules copied below and the margins, so any other
		// setting on the old params is dropped.
		params = new RelativeLayout.LayoutParams(newWidth, newHeight);
		
		//Rule
		int count = rule.length;
		// Entries equal to 0 are unset verbs and are skipped. For any other entry, its index is
		// the verb and its value is the subject, such as an anchor id or TRUE.
		for (int i = 0; i < count; i++) {
			if ( rule[i] != 0 ) {
				params.addRule(i, rule[i]);
			}
		}
		//setMargins(int left, int top, int right, int bottom)
		params.setMargins( changdiptopxUtil.dip2pxFloat(MarginLeft) , changdiptopxUtil.dip2pxFloat(MarginTop)
				, changdiptopxUtil.dip2pxFloat(MarginRight) , changdiptopxUtil.dip2pxFloat(MarginBottom) );
		view.setLayoutParams(params);
	}  
	
	/** 获取 宽度或高度（负数为 MATCH_PARENT / WRAP_CONTENT）  */
	private int getWidthHeightValue( int width  ){

    	// Returns its input unchanged, so -1 and -2 reach the Adaptive methods as MATCH and WRAP.
    	return width;
	}
	
	
	/** 对话框 事件监听：关闭进度框并取消请求
	 * */
	class StopAllMissionListener implements ShowDialog.OnCustomDialogListener {  

	   	/**
	   	 * Runs when the custom dialog reports back, and does nothing if no HUD has been created.
	   	 */
	   	@Override  
	   	public void back( View view ) {  
	   		if ( dialog != null ) {  
	   			dialog.dismiss();
	   			//延迟 0.5秒
	   			try {
					// Blocks the calling thread for 500 ms between dismissing the HUD and
					// cancelling requests.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	   			
	   			//取消请求
	   			com.fennovo.data.RequestManager.cancelRequest();
	   			// Setting the field to null makes the next showProgressDialog build a new HUD.
	   			dialog = null;
	   		}  
	   	}   
	}

}
