/*
 * Shows a fixed explanation layout whose one action is the back control, which the binder links to
 * dakaBackOnClick to finish the activity.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;

public class BodyExplainActivity extends BaseActivity {


    private Context mContext;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_body_explain);
        mContext = this;
        ButterKnife.bind(this);
        return true;
    }

    @OnClick(R.id.daka_back)
    public void dakaBackOnClick() {
        BodyExplainActivity.this.finish();
    }



    @Override
    protected boolean onCreateAddListener() {
        // No listeners are added here, because ButterKnife.bind in onCreateFindView already
        // attaches the back click.
        return false;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }
}
