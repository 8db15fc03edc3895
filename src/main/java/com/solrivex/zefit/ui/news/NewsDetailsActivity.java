/*
 * Shows one news item passed in the intent: its title, its HTML body in a webview, its like and
 * comment counts, and its comments fetched from the cloud. The BaseActivity hooks do the setup.
 * onCreateFindView binds the views and gives up when the item is missing, onCreateAddListener
 * wires the clicks, and onCreateTaskAddView fills the screen and starts the comment query.
 * Comments, likes and favorites are saved as CMNewsComment, CMNewsGood and CMUserFavNews objects
 * that point at the item and at the main user's cached profile. commentList and replyObject are
 * shared between the async callbacks and the click handlers.
 */
package com.solrivex.zefit.ui.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.RelativeDateFormat;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.common.widget.ProgressWebView;
import com.solrivex.zefit.ui.news.views.SharePopWindow;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; its value must be the news item as a Parcelable AVObject.
     */
    public static final String NEWS_DETAIL_ITEM = "detailItem";
    @Bind(R.id.newDetailBack)
    ImageView newDetailBack;
    @Bind(R.id.newDetailCollect)
    ImageView newDetailCollect;
    @Bind(R.id.newDetailShare)
    ImageView newDetailShare;
    @Bind(R.id.news_detail_comment_input)
    EditText newsDetailCommentInput;
    @Bind(R.id.news_detail_send)
    Button newsDetailSend;
    @Bind(R.id.news_detail_content)
    RelativeLayout newsDetailContent;
    @Bind(R.id.news_detail_webview)
    ProgressWebView mWebview;
    @Bind(R.id.news_detail_good_layout)
    RelativeLayout newsGoodLayout;
    @Bind(R.id.news_detail_goods)
    TextView newsDetailGoods;
    @Bind(R.id.news_detail_comments)
    TextView newsDetailComments;
    @Bind(R.id.news_detail_comment)
    LinearLayout newsDetailComment;
    @Bind(R.id.news_detail_conenttitle)
    TextView newsDetailConenttitle;
    /**
     * Set once in onCreateFindView, and never null afterwards, because a missing extra finishes
     * the activity.
     */
    private AVObject avObject;
    private SharePopWindow sharePopWindow;
    /**
     * Null until the first comment query or the first successful send; showComment needs it set.
     */
    private List<AVObject> commentList;
    /**
     * The comment being replied to, or null for a top-level comment; tapping a comment sets it and
     * a successful send clears it.
     */
    private AVObject replyObject;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_details);
        ButterKnife.bind(this);
        avObject = getIntent().getParcelableExtra(NEWS_DETAIL_ITEM);
        // Finishes at once without the item, since every later hook reads avObject without
        // checking for null.
        if (avObject == null) {
            toastInfor("传入参数为空");
            finish();
            return false;
        }
        return true;
    }


    @Override
    protected boolean onCreateAddListener() {
        newDetailBack.setOnClickListener(this);
        newDetailShare.setOnClickListener(this);
        newsDetailSend.setOnClickListener(this);
        newDetailCollect.setOnClickListener(this);
        newsGoodLayout.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {
        // Hides the keyboard in case the comment input took focus when the layout appeared.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(newsDetailCommentInput.getWindowToken(), 0);
        newsDetailConenttitle.setText(avObject.getString("title"));
        loadWebViewContent(avObject.getString("content"));
        // The counts stored on the item show at once; showComment later replaces the comment count
        // with the number actually loaded.
        newsDetailComments.setText(avObject.getInt("commentCount") + "条评论");
        newsDetailGoods.setText(avObject.getInt("goodCount") + "");
        startRequestComment();
    }


    private void startRequestComment() {
        // Fetches every comment on this item, oldest first. The author's profile, the replied-to
        // comment and that comment's author are included, so showComment can read nicknames
        // without further queries.
        AVQuery<AVObject> query = AVQuery.getQuery("CMNewsComment");
        query.whereEqualTo("newsInfo", avObject);
        query.orderByAscending("createdAt");
        query.include("profile");
        query.include("reply");
        query.include("reply.profile");
        // The query tries the server first and falls back to the local query cache; on an error,
        // commentList and the shown comments stay unchanged.
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    commentList = list;
                    showComment();
                }
            }
        });
    }

    /**
     * Rebuilds the whole comment area from commentList each time, so it may run only after
     * commentList is set.
     */
    private void showComment() {
        newsDetailComments.setText(commentList.size() + "条评论");
        if (newsDetailComment.getChildCount() != 0) {
            newsDetailComment.removeAllViews();
        }
        for (final AVObject avObject : commentList) {
            View view = View.inflate(this, R.layout.activity_news_details_comment_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.news_comment_image);
            TextView publisher = (TextView) view.findViewById(R.id.news_comment_publisher);
            TextView entryText = (TextView) view.findViewById(R.id.news_comment_entry);
            TextView time = (TextView) view.findViewById(R.id.news_comment_time);
            TextView content = (TextView) view.findViewById(R.id.news_comment_content);
            // A comment without a profile still shows its time and text, but gets no name, no
            // avatar and no reply action.
            AVObject profile = avObject.getAVObject("profile");
            AVObject reply = avObject.getAVObject("reply");
            if (profile != null) {
                String head = ZefitUtil.getUserProfileAvatar(profile);
                if (head != null) {
                    GlideUtils.loadCircleImageView(this,head,imageView);
                }
                String nickName = profile.getString("nickName");
                // For example, author "A" answering a comment by "B" shows "A 回复 B"; if B's
                // profile or nickname is missing, only "A" shows.
                if (reply != null) {
                    AVObject replyProfile = reply.getAVObject("profile");
                    String replyNickName = replyProfile == null ? null : replyProfile.getString("nickName");
                    if (!TextUtils.isEmpty(replyNickName)) {
                        nickName += " 回复 " + replyNickName;
                    }
                }
                publisher.setText(nickName);
                // Each entry captures its own comment, so the last entry tapped becomes the reply
                // target and the input hint names that comment's author.
                entryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String replyNickName = avObject.getAVObject("profile").getString("nickName");
                        newsDetailCommentInput.setHint("回复 " + replyNickName);
                        replyObject = avObject;
                    }
                });
            }
            time.setText(RelativeDateFormat.format(avObject.getCreatedAt()));
            content.setText(avObject.getString("content"));
            newsDetailComment.addView(view);
        }
    }

    /**
     * Saves a new comment on this item from the main user, linking replyObject when one is set. On
     * success, the local list is updated instead of being queried again, the list is redrawn, the
     * input and the reply target are cleared, and the keyboard is toggled. On failure, the text
     * and the reply target stay, so the user can send again.
     */
    private void addComment(final String content) {
        final AVObject commentObject = AVObject.create("CMNewsComment");
        commentObject.put("content", content);
        commentObject.put("newsInfo", avObject);
        commentObject.put("profile", CacheFactory.getInstance().getMainUserProfile());
        if (replyObject != null) {
            commentObject.put("reply", replyObject);
        }
        commentObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    toastInfor("评论成功!");
                    // comments may not have loaded yet
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    // Index 0 shows the new comment first, until the next query reloads the list.
                    commentList.add(0, commentObject);
                    showComment();
                    newsDetailCommentInput.setText("");
                    replyObject = null;
                    CommonUtils.toggleSoftInput(NewsDetailsActivity.this);

                } else {
                    toastInfor("评论失败!");
                }
            }
        });
    }

    /**
     * 加载h5文件
     */

    private void loadWebViewContent(String information) {
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebview.setWebViewClient(new MyWebViewClient());
        // The viewport meta fits the page to the device width without zooming, and the style keeps
        // images within the screen width.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // The content is inserted as it is, so information must already be HTML.
        String htmlData = "<html>" + head + "<body>" + information + "</body></html>";
        mWebview.loadDataWithBaseURL(null, htmlData, "text/html; charset=utf-8", "utf-8", null);
    }


    /**
     * Each action checks the network itself, so the back button works offline, and an open share
     * popup is still closed when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newDetailBack:
                finish();
                break;
            case R.id.newDetailCollect:
                if (!CommonUtils.checkNet(NewsDetailsActivity.this)) {
                    toastInfor("网络连接异常!");
                    return;
                }
                collectNewsInfo();
                break;
            case R.id.newDetailShare:
                // An open share popup is closed and dropped before a new one is built, even when
                // the new share then stops on a check below.
                if (sharePopWindow != null && sharePopWindow.isShowing()) {
                    sharePopWindow.dismiss();
                    sharePopWindow = null;
                }

                if (!CommonUtils.checkNet(NewsDetailsActivity.this)) {
                    toastInfor("网络连接异常!");
                    return;
                }
                String shareUrl = avObject.getString("newsUrl");
                String title = avObject.getString("title");
                if (TextUtils.isEmpty(shareUrl)) {
                    toastInfor("分享的地址为空!");
                    return;
                }
                sharePopWindow = new SharePopWindow(this, "逸轻", title, shareUrl);
                sharePopWindow.showAtLocation(newsDetailContent, 0, 0);
                break;
            case R.id.news_detail_good_layout:
                if (!CommonUtils.checkNet(NewsDetailsActivity.this)) {
                    toastInfor("网络连接异常!");
                    return;
                }
                addGood();
                break;
            case R.id.news_detail_send:
                String commentString = newsDetailCommentInput.getText().toString();
                if (TextUtils.isEmpty(commentString)) {
                    toastInfor("请输入评论!");
                    return;
                }
                // length counts UTF-16 chars, so only 5 to 200 are accepted; for example, 4 chars
                // is rejected and 5 passes.
                int length = commentString.length();
                if (length < 5) {
                    toastInfor("评论不能少于5个字哦!");
                    return;
                }
                if (length > 200) {
                    toastInfor("评论不能多余200个字哦!");
                    return;
                }
                if (!CommonUtils.checkNet(NewsDetailsActivity.this)) {
                    toastInfor("网络连接异常!");
                    return;
                }
                addComment(commentString);
                break;
        }

    }

    /**
     * Saves a CMNewsGood only when the query finds none by the main user on this item, so each
     * user counts once. The query and the save are separate requests, and a query error shows
     * nothing.
     */
    private void addGood() {
        AVQuery<AVObject> query = AVQuery.getQuery("CMNewsGood");
        query.whereEqualTo("newsInfo", avObject);
        query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    if (!list.isEmpty()) {
                        toastInfor("您已经点赞过了!");
                    } else {
                        AVObject goodObject = AVObject.create("CMNewsGood");
                        goodObject.put("newsInfo", avObject);
                        goodObject.put("content", true);
                        goodObject.put("userProfile", CacheFactory.getInstance().getMainUserProfile());
                        goodObject.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {
                                    toastInfor("你成功点赞了!");
                                    // The shown count is raised locally from its text, for example
                                    // "12" becomes "13", and is not reloaded from the server.
                                    String goods = newsDetailGoods.getText().toString();
                                    int goodsNum = Integer.parseInt(goods) + 1;
                                    newsDetailGoods.setText(String.valueOf(goodsNum));
                                } else {
                                    toastInfor("你点赞失败了!");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Follows the same two steps as addGood, for CMUserFavNews: it queries for an existing
     * favorite by the main user and saves one only when none is found. A query error shows
     * nothing.
     */
    private void collectNewsInfo() {
        AVQuery<AVObject> query = AVQuery.getQuery("CMUserFavNews");
        query.whereEqualTo("newsInfo", avObject);
        query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    if (!list.isEmpty()) {
                        toastInfor("您已经收藏过了!");
                    } else {
                        AVObject goodObject = AVObject.create("CMUserFavNews");
                        goodObject.put("newsInfo", avObject);
                        goodObject.put("userProfile", CacheFactory.getInstance().getMainUserProfile());
                        goodObject.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {
                                    toastInfor("收藏成功!");
                                } else {
                                    toastInfor("收藏失败!");
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Installed by loadWebViewContent; its page-start, page-finish and error callbacks have empty
     * bodies.
     */
    public class MyWebViewClient extends WebViewClient {

        public boolean shouldOverviewUrlLoading(WebView view, String url) {
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String url) {
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    }
}
