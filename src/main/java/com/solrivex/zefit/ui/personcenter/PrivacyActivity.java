/*
 * Displays the fixed privacy layout. It binds no views, adds no listeners and loads no data, and
 * its two boolean hooks simply return true.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }
}
