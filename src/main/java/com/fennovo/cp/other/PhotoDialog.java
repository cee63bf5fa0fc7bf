/*
 * Shows a two-option dialog whose layout is scaled when it is created. Tapping either text option
 * hands the tapped view to a caller-supplied listener and then dismisses the dialog. The
 * constructor prepares the size values from ViewSizeUtils so they exist before onCreate applies
 * them through the dip-to-pixel helper. The caller tells the two options apart by the view's id,
 * and it can replace their labels once the dialog's views exist.
 */
package com.fennovo.cp.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.utils.utils.ChangdiptopxUtil;
import com.fennovo.base.MyApplication;
import com.fennovo.frame.utils.utils.NewUtils;
import com.fennovo.frame.utils.utils.ViewSizeUtils;
import com.fennovo.zjgj.R;

public class PhotoDialog extends Dialog {
	private TextView fromPhotoText,fromLocalTtext;
	private LinearLayout dialogPhotoLinear;
	private NewUtils newUtils=new NewUtils();
    private OnCustomDialogListener customDialogListener;
    private ViewSizeUtils sizeUtils;
	/**
	 * The listener is stored without a null check and is invoked on every accepted tap.
	 */
	public PhotoDialog(Context context, int theme ,OnCustomDialogListener listener) {
		super(context, theme);
		sizeUtils=new ViewSizeUtils(context);
		sizeUtils.initPhotoDialog();
		this.customDialogListener = listener;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photodialog);
		fromPhotoText=findViewById(R.id.fromphoto_text);
		fromLocalTtext=findViewById(R.id.fromlocal_text);
		dialogPhotoLinear =findViewById(R.id.dialog_photo_linear);
		dipinit();
		fromLocalTtext.setOnClickListener(clickListener);
		fromPhotoText.setOnClickListener(clickListener);
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Applies the width, height and text size prepared in the constructor, so it needs the views
	 * that onCreate has just found.
	 */
	private void dipinit(){
		changdiptopxUtil.AdaptiveFrameFloat(dialogPhotoLinear, sizeUtils.dialogPhotoWidth, sizeUtils.dialogPhotoHeight);
		changdiptopxUtil.AdaptiveTextFloat(fromPhotoText, sizeUtils.textfifteen);
		changdiptopxUtil.AdaptiveTextFloat(fromLocalTtext, sizeUtils.textfifteen);
	}
	
	  public static interface OnCustomDialogListener{
	        public void back(View view);
	  }
		/**
		 * 点击监听
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps that isFastDoubleClick reports as a quick repeat are dropped, so one
				// gesture cannot fire the listener twice.
				if (newUtils.isFastDoubleClick()) {
					return;
				}
				switch (v.getId()) {
					case R.id.fromlocal_text:
						customDialogListener.back(v);
						dismiss();
						break;
					case R.id.fromphoto_text:
						customDialogListener.back(v);
						dismiss();
						break;
				}
			}
		};


	/**
	 * Built from the application's density and width when the dialog is constructed, well before
	 * onCreate uses it in dipinit.
	 */
	private ChangdiptopxUtil changdiptopxUtil = new ChangdiptopxUtil(MyApplication.getInstance().density,
			MyApplication.getInstance().staticwidth);
	
	/**
	 * Only valid after onCreate has found the views; before that the field is still null.
	 */
	public void changeFirstText(String text){
		fromPhotoText.setText(text);
	}
	public void changeSecondText(String text){
		fromLocalTtext.setText(text);
	}
}
