/*
 * Menu screen whose rows open NewMsgActivity or FindActivity. onCreateFindView inflates the layout
 * and binds the annotated fields. onCreateAddListener then registers this activity as the click
 * listener on each row. onClick picks the target screen by view id and passes a "type" extra
 * naming what to show. Leaving by the back button or the system back key returns result code 2 to
 * the caller.
 */
package com.solrivex.zefit.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.comm.ui.activities.FindActivity;
import com.umeng.comm.ui.activities.NewMsgActivity;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;

public class MessageCategoryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.message_category_tome)
    RelativeLayout messageCategoryTome;
    @Bind(R.id.message_category_comment)
    RelativeLayout messageCategoryComment;
    RelativeLayout messageCategoryScore;// 最新点赞
    RelativeLayout messageCategoryNewfans;// 新的粉丝
    @Bind(R.id.message_category_recommend_user)
    RelativeLayout messageCategoryRecommendUser;// 达人推荐
    @Bind(R.id.message_category_recommend_topic)
    RelativeLayout messageCategoryRecommendTopic;// 热门话题
    @Bind(R.id.message_category_recommend_nearby)
    RelativeLayout messageCategoryRecommendNearby;// 附近的人
    @Bind(R.id.message_category_broadbast)
    RelativeLayout messageCategoryBroadbast;// 官方通告
    @Bind(R.id.message_category_client)
    RelativeLayout messageCategoryClient;// 官方客服
    @Bind(R.id.settings_back)
    ImageView settingsBack;// 返回按钮

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_category_layout);
        // Binding must follow setContentView, because the binder looks up each view in the
        // inflated content and every one is required.
        ButterKnife.bind(this);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        // Relies on onCreateFindView having bound the fields, so the bound rows are used here
        // without null checks.
        messageCategoryTome.setOnClickListener(this);
        messageCategoryComment.setOnClickListener(this);
        if (messageCategoryScore != null)
            messageCategoryScore.setOnClickListener(this);
        if (messageCategoryNewfans != null)
            messageCategoryNewfans.setOnClickListener(this);
        messageCategoryRecommendUser.setOnClickListener(this);
        messageCategoryRecommendTopic.setOnClickListener(this);
        messageCategoryRecommendNearby.setOnClickListener(this);
        messageCategoryBroadbast.setOnClickListener(this);
        messageCategoryClient.setOnClickListener(this);

        settingsBack.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onClick(View view) {
        // Each row click builds an explicit Intent with the key "type". NewMsgActivity gets
        // "msgatme" or "msgcomment", and FindActivity gets "userRecommend", "topicRecommend" or
        // "nearbyRecommend". Ids without a case, such as the broadcast and client rows, do nothing
        // here.
        switch (view.getId()) {
            case R.id.settings_back:
                // Goes through the overridden onBackPressed, so the toolbar button and the system
                // back key both set result 2.
                onBackPressed();
                break;
            case R.id.message_category_tome:// @我的
                Intent intent = new Intent(this, NewMsgActivity.class);
                intent.putExtra("type", "msgatme");
                startActivity(intent);
                break;
            case R.id.message_category_comment:// 评论
                Intent commentIntent = new Intent(this, NewMsgActivity.class);
                commentIntent.putExtra("type", "msgcomment");
                startActivity(commentIntent);
                break;
            case R.id.message_category_recommend_user:// 达人推荐
                Intent findIntent = new Intent(this, FindActivity.class);
                findIntent.putExtra("type", "userRecommend");
                startActivity(findIntent);
                break;
            case R.id.message_category_recommend_topic:// 热门话题
                Intent topicIntent = new Intent(this, FindActivity.class);
                topicIntent.putExtra("type", "topicRecommend");
                startActivity(topicIntent);
                break;
            case R.id.message_category_recommend_nearby:// 附近
                Intent nearbyIntent = new Intent(this, FindActivity.class);
                nearbyIntent.putExtra("type", "nearbyRecommend");
                startActivity(nearbyIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity; a result
        // set afterwards would not reach the caller.
        setResult(2);
        super.onBackPressed();
    }
}
