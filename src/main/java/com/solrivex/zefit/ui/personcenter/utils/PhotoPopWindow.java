/*
 * Full-screen popup for picking an image source. It inflates personal_photo_select, which replaces
 * the constructor's view, and reports the choice to its listener as a string code. The photo
 * option sends "1" and the album option sends "2", and each one closes the popup. Cancel and
 * background taps close it with no callback.
 */
package com.solrivex.zefit.ui.personcenter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solrivex.zefit.R;

/**
 * 选择图片来源
 *
 */
public class PhotoPopWindow extends BasePopupWindow implements View.OnClickListener{
	/**上下文*/
	private Context mContext;
	/**布局填充器*/
	private LayoutInflater layoutInflater;
	/**弹窗布局*/
	private View publicComment;
	/**拍照选项*/
	private Button photoBtn;
	/**相册选项*/
	private Button albumBtn;
	/**灰色背景*/
	private RelativeLayout backgroundLayout;
	/**取消按钮*/
	private Button cancelBtn;
	/**事件处理接口*/
	private OnPublicCommentClickListener mListener;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param contentView 根视图
	 */
	public PhotoPopWindow(Context context, View contentView,OnPublicCommentClickListener listener) {
		super(contentView);
		mContext = context;
		mListener = listener;
		// initView needs mContext, so the fields are assigned first.
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		layoutInflater = LayoutInflater.from(mContext);
		publicComment = layoutInflater.inflate(R.layout.personal_photo_select, null);
		setContentView(publicComment);
		setPopupAttribute(mContext);
		cancelBtn = (Button)publicComment.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
		photoBtn = (Button)publicComment.findViewById(R.id.photo_btn);
		photoBtn.setOnClickListener(this);
		albumBtn = (Button)publicComment.findViewById(R.id.album_btn);
		albumBtn.setOnClickListener(this);
		backgroundLayout = (RelativeLayout)publicComment.findViewById(R.id.background);
		backgroundLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_btn:
				dismiss();
				break;
			// Codes are plain strings, "1" for the photo option and "2" for the album option, so
			// callers must compare against these exact values.
			case R.id.photo_btn:
				mListener.onClick("1");
				dismiss();
				break;
			case R.id.album_btn:
				mListener.onClick("2");
				dismiss();
				break;
			case R.id.background:
				dismiss();
				break;
		}
	}
	/**
	 * Receives the choice code "1" or "2" before the popup dismisses.
	 */
	public interface OnPublicCommentClickListener{
		void onClick(String str);
	}
}
