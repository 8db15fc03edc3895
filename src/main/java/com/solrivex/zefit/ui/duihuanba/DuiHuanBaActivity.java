package com.solrivex.zefit.ui.duihuanba;

import android.os.Bundle;

import com.solrivex.zefit.R;

/**
 * Runs the parent activity's onCreate first, then sets its own layout, which replaces any content
 * the parent had set.
 */
public class DuiHuanBaActivity extends CreditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_huan_ba);

    }
}
