/*
 * Full-screen popup for choosing a gender. It inflates its own layout, which replaces the view
 * given to the constructor, and reports male or female to an optional listener before closing.
 * Cancel and taps on the gray background close it without a callback.
 */
package com.solrivex.zefit.ui.personcenter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.user.vo.GenderType;

/**
 * 性别选择
 *
 */
public class GenderPopWindow extends BasePopupWindow implements View.OnClickListener{
	/**上下文*/
	private Context mContext;
	/**布局填充器*/
	private LayoutInflater layoutInflater;
	/**弹窗布局*/
	private View publicComment;
	/**男选项*/
	private Button photoBtn;
	/**女选项*/
	private Button albumBtn;
	/**灰色背景*/
	private RelativeLayout backgroundLayout;
	/**取消按钮*/
	private Button cancelBtn;
	/**事件处理接口*/
	private OnGenderClickListener mListener;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param contentView 根视图
	 */
	public GenderPopWindow(Context context, View contentView,OnGenderClickListener listener) {
		super(contentView);
		// mContext must be set before initView, which inflates with it.
		mContext = context;
		mListener = listener;
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		layoutInflater = LayoutInflater.from(mContext);
		publicComment = layoutInflater.inflate(R.layout.personal_gender_select, null);
		setContentView(publicComment);
		// Applies the shared full-screen, focusable settings from BasePopupWindow.
		setPopupAttribute(mContext);
		cancelBtn = (Button)publicComment.findViewById(R.id.gender_cancel_btn);
		cancelBtn.setOnClickListener(this);
		photoBtn = (Button)publicComment.findViewById(R.id.gender_photo_btn);
		photoBtn.setOnClickListener(this);
		albumBtn = (Button)publicComment.findViewById(R.id.gender_album_btn);
		albumBtn.setOnClickListener(this);
		backgroundLayout = (RelativeLayout)publicComment.findViewById(R.id.gender_background);
		backgroundLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.gender_cancel_btn:
				dismiss();
				break;
			// The photo-named button reports male and the album-named button reports female; the
			// listener may be null, so it is checked first.
			case R.id.gender_photo_btn:
				if(mListener != null){
					mListener.onClick(GenderType.male);
				}
				dismiss();
				break;
			case R.id.gender_album_btn:
				if(mListener != null){
					mListener.onClick(GenderType.female);
				}
				dismiss();
				break;
			case R.id.gender_background:
				dismiss();
				break;
		}
	}
	/**
	 * Receives the chosen GenderType; it is called before the popup dismisses.
	 */
	public interface OnGenderClickListener{
		void onClick(GenderType sex);
	}
}
