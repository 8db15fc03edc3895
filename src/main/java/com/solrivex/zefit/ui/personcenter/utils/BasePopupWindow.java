/*
 * Base for this package's full-screen popups: after a subclass sets its content view it calls
 * setPopupAttribute. That call sizes the window to the screen and makes it focusable with a
 * transparent background.
 */
package com.solrivex.zefit.ui.personcenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solrivex.zefit.ui.common.tools.CommonUtils;

@SuppressLint("ViewConstructor") 
public class BasePopupWindow extends PopupWindow {
	/**上下文*/
	private Context mContext;
	/**手机屏幕宽高*/
    private int windowHeight,windowWidth;

    public BasePopupWindow(View contentView) {
		super(contentView);
	}
	
	/**
	 * 设置弹出窗口的属性
	 * @param context 
	 */
	public void setPopupAttribute(Context context){
		mContext = context;
		DisplayMetrics dm = new DisplayMetrics();
		windowHeight = dm.heightPixels;
		windowWidth = dm.widthPixels;
		// Screen size from CommonUtils lets each subclass layout's gray background fill the
		// display.
		setHeight(CommonUtils.getScreenHeight());
		setWidth(CommonUtils.getScreenWidth());
		setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.color.transparent)); 
		// Focus lets the popup take key input; together with the input-method modes below, it
		// resizes the content for the soft keyboard.
		setFocusable(true);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); 
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}
