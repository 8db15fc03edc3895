/*
 * Full-screen popup for picking a birthday with a DatePickLayout. setStartTime seeds the picker,
 * and confirm hands two strings from it to an optional listener, then closes. Cancel and taps on
 * the gray background close it without a callback.
 */
package com.solrivex.zefit.ui.personcenter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.DatePickLayout;

/**
 * 生日设置
 *
 */
public class SetTimePopWindow extends BasePopupWindow implements View.OnClickListener{

	/**
	 * Optional; confirm checks it for null before calling.
	 */
	private OnTimePickClickListener mOnTimePickClickListener;
	/**上下文*/
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**弹窗布局*/
	private View publicComment;
	/** 时间选择控件 */
	private DatePickLayout timePicker;
	/**顶部背景（灰色）*/
	private RelativeLayout background;
    /** 取消按钮 */
	private TextView cancleText;
   /** 确定按钮 */
	private TextView confirmText;

	/**
	 * Receives the picker's raw time string and its formatted string, on confirm only.
	 */
	public interface OnTimePickClickListener{
		/**
		 * 返回结果的监听
		 * @param time 时间字符串
		 * @param formatTime 格式化后的时间字符串
		 */
		void onEndTimeClick(String time,String formatTime);
	}
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param listener 事件处理接口
	 */
	public SetTimePopWindow(Context context, View contentView,OnTimePickClickListener listener) {
		super(contentView);
		mOnTimePickClickListener = listener;
		mContext = context;
		// mContext must be assigned before initView inflates with it.
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		layoutInflater = LayoutInflater.from(mContext);
		publicComment = layoutInflater.inflate(R.layout.birthday_timepick_layout, null);
		setContentView(publicComment);
		setPopupAttribute(mContext);
		cancleText = (TextView)publicComment.findViewById(R.id.birthday_timepicker_cancel);
		cancleText.setOnClickListener(this);
		confirmText = (TextView)publicComment.findViewById(R.id.birthday_timepicker_ok);
		confirmText.setOnClickListener(this);
		timePicker = (DatePickLayout)publicComment.findViewById(R.id.birthday_timepicker);
		background = (RelativeLayout)publicComment.findViewById(R.id.birthday_background);
		background.setOnClickListener(this);
	}
	/**
	 * 设置默认时间
	 */
	public void setStartTime(String startTime){
		// Works only after construction, since initView assigns timePicker; DatePickLayout decides
		// which string format it accepts.
		timePicker.setStartTime(startTime);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birthday_timepicker_cancel:
			dismiss();
			break;
		case R.id.birthday_timepicker_ok:
			if(mOnTimePickClickListener != null)
				mOnTimePickClickListener.onEndTimeClick(timePicker.getCurrentTime(),timePicker.getCurrentFormatTime());
			dismiss();
			break;
		case R.id.birthday_background:
			dismiss();
			break;
		}
	
		
	}
}
