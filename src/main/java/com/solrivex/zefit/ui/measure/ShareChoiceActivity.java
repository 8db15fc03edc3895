/*
 * Reads the measurement passed in and waits for one of three buttons. Each button finishes this
 * screen, so going back from the screen it opens skips past the choice. The base class's
 * data-loading and view-adding steps need nothing here.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.ztfit.device.WeightData;

/**
 * 分享方式选择: shares the measurement of the "data" extra alone (its body report, which opens
 * the share panel by itself), or compares two records side by side (TwiceShareActivity).
 */
public class ShareChoiceActivity extends BaseActivity implements View.OnClickListener {

    private WeightData weightData;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_choice);
        // The extra is read without a check, so a missing "data" extra becomes null and is passed
        // on as null.
        weightData = (WeightData) getIntent().getSerializableExtra("data");
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        findViewById(R.id.share_choice_back).setOnClickListener(this);
        findViewById(R.id.share_choice_single).setOnClickListener(this);
        findViewById(R.id.share_choice_twice).setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_choice_back:
                finish();
                break;
            case R.id.share_choice_single:
                Intent single = new Intent(this, BodyTypeAnalysisActivity.class);
                single.putExtra(BodyTypeAnalysisActivity.ANALYSIS_DATA, weightData);
                // Marks the report as opened for sharing, not for plain viewing.
                single.putExtra("share", true);
                startActivity(single);
                finish();
                break;
            case R.id.share_choice_twice:
                // The comparison screen gets no extras; it does not receive this measurement.
                startActivity(new Intent(this, TwiceShareActivity.class));
                finish();
                break;
        }
    }
}
