/*
 * Builds a bottom share sheet in a PopupWindow with four platform buttons and a blank area, and
 * shares a titled link through the Umeng social library. The constructor stores the title, text
 * and link and inflates the sheet once, and one of the show methods then displays it. A click on
 * the blank area only closes the sheet. A click on a platform button first checks the network,
 * then closes the sheet and builds a ShareAction whose outcome is reported by toasts from the
 * shared listener.
 */
package com.solrivex.zefit.ui.news.views;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmelin.service.log.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;

public class SharePopWindow implements View.OnClickListener {

    private static final String TAG = "SharePopWindow";
    private View contentView;
    private Activity mActivity;

    private View nullLayout;
    TextView sinaShareText;
    TextView wechatShareText;
    TextView qqShareText;
    TextView circleShareText;
    private UMShareAPI umShareAPI;
    private ShareAction shareAction;
    private String title, text, targetUrl;
    /**
     * Shared by every share started here; each outcome is shown as a toast on the most recent
     * activity held by BaseActivity, not on mActivity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.i(TAG, " onResult platform = " + platform.name(), false);
            BaseActivity.getLastActivity().toastInfor("分享成功啦！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            BaseActivity.getLastActivity().toastInfor("分享失败啦！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BaseActivity.getLastActivity().toastInfor("分享取消了！");
        }

        // Nothing is shown when a share starts; only result, error and cancel produce a toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Created once in initViews and never replaced, so the show and dismiss methods all act on the
     * same window.
     */
    private PopupWindow popupWindow;


    public SharePopWindow(Activity activity, String title, String text, String targetUrl) {
        this.mActivity = activity;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        //初始化友盟分享服务
        umShareAPI = UMShareAPI.get(activity);
        // Inflates the sheet and builds popupWindow; the title, text and link stored above are
        // read later, at click time, by startShare.
        initViews();
    }

    private void initViews() {
        contentView = View.inflate(mActivity, R.layout.activity_product_detail_share, null);
        nullLayout = contentView.findViewById(R.id.shareNullLayout);
        sinaShareText = ((TextView) contentView.findViewById(R.id.sinaShareText));
        wechatShareText = ((TextView) contentView.findViewById(R.id.wechatShareText));
        qqShareText = ((TextView) contentView.findViewById(R.id.qqShareText));
        circleShareText = ((TextView) contentView.findViewById(R.id.circleShareText));
        // All five views route to onClick, which tells them apart by view id.
        nullLayout.setOnClickListener(this);
        sinaShareText.setOnClickListener(this);
        wechatShareText.setOnClickListener(this);
        qqShareText.setOnClickListener(this);
        circleShareText.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow reacts to outside touches and the back key only when it is focusable and has
        // a background, so the empty BitmapDrawable lets those close the sheet.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.shareNullLayout) {
            dismiss();
        } else {
            // With no network the toast appears and the sheet stays open; only a click made while
            // connected closes it before sharing.
            if (!CommonUtils.checkNet(mActivity)) {
                BaseActivity.getLastActivity().toastInfor("网络连接异常!");
                return;
            }
            dismiss();
            switch (v.getId()) {
                case R.id.sinaShareText:
                    startShare(SHARE_MEDIA.SINA);
                    break;
                case R.id.wechatShareText:
                    startShare(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.qqShareText:
                    startShare(SHARE_MEDIA.QQ);
                    break;
                case R.id.circleShareText:
                    startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    }

    /**
     * 使用友盟开放的第三方服务分享
     */
    private void startShare(SHARE_MEDIA share_media) {
        //分享图片使用应用图标
        UMImage image = new UMImage(mActivity,
                BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher));
        // A new ShareAction is built for each click, so one share's platform and media are not
        // reused by the next.
        shareAction = new ShareAction(mActivity);
        shareAction
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(image);
        shareAction.withText(text);
        // The link carries the title and uses the launcher icon as its thumbnail, the same bitmap
        // attached as media above.
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(image);
        shareAction.withMedia(web);//实现分享这个链接地址
        shareAction.share();
    }

    /**
     * 显示出pop
     */
    public void show(View anchor, int xOf, int yOf) {
        // Drops the sheet below anchor, shifted by xOf and yOf pixels.
        popupWindow.showAsDropDown(anchor, xOf, yOf);
    }

    public void showAtLocation(View anchor, int xOf, int yOf) {
        // Here anchor only supplies the window; xOf and yOf are measured from the bottom-left
        // corner of that window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, xOf, yOf);
    }

    /**
     * 显示出pop
     */
    public void show(View anchor) {

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 判断pop是否显示
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 隐藏pop
     */
    public void dismiss() {
        // Calls made while the sheet is hidden, including repeated calls, do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
