/*
 * Shows one help entry: onCreateFindView binds the views, reads the AVObject passed as the
 * "avObject" parcelable extra and copies its title and content strings into the two text views,
 * and the back view finishes the activity.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;

public class UsingHelpDetailsActivity extends BaseActivity {
    @Bind(R.id.title_text)
    TextView title_text;
    @Bind(R.id.title_content_text)
    TextView title_content_text;

    AVObject avObject;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_using_help_details);
        ButterKnife.bind(this);
        // The launching intent must carry this extra, since setData reads from it straight away
        // with no null check.
        avObject = getIntent().getParcelableExtra("avObject");
        setData();

        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return false;
    }

    //返回上一页面
    @OnClick(R.id.daka_back)
    public void backToPage() {
        finish();
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    private void setData() {
        title_text.setText(avObject.getString("title"));
        title_content_text.setText(avObject.getString("content"));

    }
}
