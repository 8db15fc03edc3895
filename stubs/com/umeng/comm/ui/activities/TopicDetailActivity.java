// Stand-in for Umeng's TopicDetailActivity: an empty screen titled with the "topic" extra's name.
package com.umeng.comm.ui.activities;

import com.umeng.comm.core.beans.Topic;

public class TopicDetailActivity extends BaseActivity {
    @Override
    protected CharSequence screenTitle() {
        Topic topic = getIntent().getParcelableExtra("topic");
        return topic != null && topic.name != null ? topic.name : "话题";
    }
}
