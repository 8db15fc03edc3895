/*
 * Hosts two trend fragments in the R.id.content container and lets two tab labels switch between
 * them. onCreateFindView binds the views, creates both fragments once, adds the weight fragment
 * first and marks its tab selected. Each later tab click replaces the container content with the
 * kept instance. It also flips the selected state of both labels, so only one appears chosen.
 */
package com.solrivex.zefit.ui.measure;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;

public class TrendActivity extends BaseActivity {
    @Bind(R.id.trend_back)
    ImageView trendBack;

    @Bind(R.id.weight_trend_line)
    TextView mWeightLine;  // 体重趋势图
    @Bind(R.id.weidu_trend_line)
    TextView mWeiduLine;  // 维度趋势图
    // 碎片管理器
    private FragmentManager fragmentManager;
    // 碎片类
    WeightFatFragment weightFatFragment;
    WeiduFragment weiduFragment;
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trend);
        ButterKnife.bind(this);

        // 碎片类初始化
        fragmentManager = getSupportFragmentManager();

        // Both fragments are created up front and reused, so switching tabs swaps the same
        // instances instead of building new ones each time.
        weightFatFragment = WeightFatFragment.newInstance("","");
        weiduFragment = WeiduFragment.newInstance("","weidu");
        // 调用碎片并显示在xml
        fragmentManager.beginTransaction().add(R.id.content, weightFatFragment).commit();
        // Selection state must start matching the fragment that was just added, because the click
        // handlers only ever toggle it.
        mWeiduLine.setSelected(false);
        mWeightLine.setSelected(true);

        // Tapping the back arrow finishes the activity and returns to the screen that started it.
        findViewById(R.id.trend_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendActivity.this.finish();
            }
        });

        return false;
    }

    @Override
    protected boolean onCreateAddListener() {
        return false;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }


    // 点击切换事件
    @OnClick(R.id.weidu_trend_line)
    public void onWeiduClick() {
        // 将弹出碎片改变为weiduFragment
        fragmentManager.beginTransaction().replace(R.id.content, weiduFragment).commit();
        mWeiduLine.setSelected(true);
        mWeightLine.setSelected(false);
    }

    @OnClick(R.id.weight_trend_line)
    public void onWeightClick(){

        // replace removes whatever fragment currently sits in R.id.content, so this works
        // whichever tab was shown before, including a repeat tap on the same tab.
        fragmentManager.beginTransaction().replace(R.id.content, weightFatFragment).commit();
        mWeiduLine.setSelected(false);
        mWeightLine.setSelected(true);
    }

}
