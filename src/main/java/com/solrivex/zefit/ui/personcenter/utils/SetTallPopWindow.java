/*
 * Full-screen popup for entering a height with a NumberPickLayout. setValue seeds the picker, and
 * the confirm button passes the picked number to an optional listener, then closes. Cancel and
 * taps on the gray background close it without reporting.
 */
package com.solrivex.zefit.ui.personcenter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.NumberPickLayout;

/***
 * 设置身高
 */
public class SetTallPopWindow extends BasePopupWindow implements View.OnClickListener {

	/**
	 * Optional; null is allowed because confirm checks it.
	 */
	private OnTimePickClickListener mOnTimePickClickListener;
	/**上下文*/
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**弹窗布局*/
	private View publicComment;
	/** 身高选择控件 */
	private NumberPickLayout numberPicker;
	/**
	 * 顶部背景（灰色）
	 */
	private RelativeLayout background;
	/**
	 * 取消按钮
	 */
	private TextView cancleText;
	/**
	 * 确定按钮
	 */
	private TextView confirmText;

	/**
	 * Implemented by the caller to receive the confirmed value; it is not called on cancel.
	 */
	public interface OnTimePickClickListener {
		/**
		 * 返回结果的监听
		 * 
		 * @param num 选中的身高
		 */
		void onSelectNumClick(int num);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            事件处理接口
	 */
	public SetTallPopWindow(Context context, View contentView,
			OnTimePickClickListener listener) {
		super(contentView);
		mOnTimePickClickListener = listener;
		mContext = context;
		// initView needs mContext, so both fields are set first.
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		layoutInflater = LayoutInflater.from(mContext);
		publicComment = layoutInflater.inflate(R.layout.tall_numberpick_layout,
				null);
		setContentView(publicComment);
		setPopupAttribute(mContext);
		cancleText = (TextView) publicComment
				.findViewById(R.id.tall_timepicker_cancel);
		cancleText.setOnClickListener(this);
		confirmText = (TextView) publicComment
				.findViewById(R.id.tall_timepicker_ok);
		confirmText.setOnClickListener(this);
		background = (RelativeLayout) publicComment
				.findViewById(R.id.tall_background);
		background.setOnClickListener(this);
		// The picker is looked up last; both setValue and confirm depend on it.
		numberPicker = (NumberPickLayout) publicComment
				.findViewById(R.id.tall_timepicker);
	}
	
	/**
	 * 设置默认身高
	 * @param tall
	 */
	public void setValue(int tall){
		// Valid only after the constructor, since initView assigns numberPicker; NumberPickLayout
		// decides which values it accepts.
		numberPicker.setStartNumber(tall);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tall_timepicker_cancel:
			dismiss();
			break;
		case R.id.tall_timepicker_ok:
			// The number is read from the picker before dismiss, so the listener gets the value
			// shown at confirm time.
			if (mOnTimePickClickListener != null)
				mOnTimePickClickListener.onSelectNumClick(numberPicker.getCurrentNumber());
			dismiss();
			break;
		case R.id.tall_background:
			dismiss();
			break;
		}
	}
}
