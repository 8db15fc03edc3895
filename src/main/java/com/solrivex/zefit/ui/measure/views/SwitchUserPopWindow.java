/*
 * Builds a dropdown list of the cached member profiles, for choosing a user, plus an entry for
 * adding a member. The constructor builds everything at once. It copies the cached profile list,
 * sorts it with MemberComparator, and turns each profile into a row. A tap on a row passes that
 * profile to the caller's OnItemClickListener. The add entry goes through onClick, which needs a
 * network connection and then starts AddMemeberItemActivity for a result with request code 0.
 */
package com.solrivex.zefit.ui.measure.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.membermanager.MemberComparator;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.personcenter.utils.AddMemeberItemActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchUserPopWindow implements View.OnClickListener {

    private static final String TAG = "SwitchUserPopWindow";
    private PopupWindow popupWindow;
    private View contentView;//内容Vie
    private Activity mActivity;
    private LinearLayout addUserLayout;
    private OnItemClickListener onItemClickListener;
    private LinearLayout userLayout;

    /**
     * Rows come from the cache as it stands now, so profiles added later appear only in a new
     * instance.
     */
    public SwitchUserPopWindow(Activity activity, OnItemClickListener onItemClickListener) {
        this.mActivity = activity;
        this.onItemClickListener = onItemClickListener;
        initViews();
    }

    private void initViews() {
        contentView = View.inflate(mActivity, R.layout.switch_user_layout, null);
        userLayout = (LinearLayout) contentView.findViewById(R.id.switch_user_linear);
        addUserLayout = (LinearLayout) contentView.findViewById(R.id.switch_user_add);
        addUserLayout.setOnClickListener(this);

        // Sorting a copy leaves the order of the cached list itself unchanged.
        List<AVObject> memberItemVoList = new ArrayList<>();
        memberItemVoList.addAll(CacheFactory.getInstance().getUserProfileList());
        Collections.sort(memberItemVoList, new MemberComparator());


        for (final AVObject avObject : memberItemVoList) {
            View switchUserItemLayout = View.inflate(mActivity, R.layout.switch_user_item_layout, null);
            ImageView headImage = (ImageView) switchUserItemLayout.findViewById(R.id.switch_user_head);
            TextView title = (TextView) switchUserItemLayout.findViewById(R.id.switch_user_name);

            String url = ZefitUtil.getUserProfileAvatar(avObject);
            GlideUtils.loadCircleImageView(mActivity,url,headImage, R.drawable.default_head);
            String name = avObject.getString("nickName");
            int isMain = avObject.getInt("isMain");
            title.setText(name);
            // Tapping a row does not dismiss the popup; closing it after a choice is left to the
            // listener.
            switchUserItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItem(avObject);
                    }
                }
            });
            userLayout.addView(switchUserItemLayout);
        }

        // The width is fixed from the height_130dp dimension, while the height wraps however many
        // rows there are.
        int width = (int) mActivity.getResources().getDimension(R.dimen.height_130dp);
        popupWindow = new PopupWindow(contentView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // With focusable set, a non-null background drawable lets a tap outside the popup or the
        // back key close it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }


    @Override
    public void onClick(final View v) {

        // When offline, the popup stays open and the toast goes through
        // BaseActivity.getLastActivity() rather than mActivity.
        if (!CommonUtils.checkNet(mActivity)) {
            BaseActivity.getLastActivity().toastInfor("网络连接异常!");
            return;
        }
        dismiss();
        switch (v.getId()) {
            case R.id.switch_user_add:
                Intent intent = new Intent(mActivity, AddMemeberItemActivity.class);
                // The new member comes back through the host activity's onActivityResult with
                // request code 0, not through this class.
                mActivity.startActivityForResult(intent, 0);
                break;
            default:
                break;
        }

    }


    /**
     * Drops the popup below parent, shifted by x and y pixels.
     */
    public void show(View parent, int x, int y) {
        popupWindow.showAsDropDown(parent, x, y);
    }

    /**
     * Gravity.BOTTOM places the popup against the bottom of the window that holds parent; x and y
     * offset it from there.
     */
    public void showAtLocation(View parent, int x, int y) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, x, y);
    }

    public void show(View parent) {
        popupWindow.showAsDropDown(parent);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Does nothing when the popup is already closed, so onClick can call it without checking
     * first.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Receives the chosen profile object as it was taken from the cache.
     */
    public interface OnItemClickListener {
        void onItem(AVObject avObject);
    }
}
