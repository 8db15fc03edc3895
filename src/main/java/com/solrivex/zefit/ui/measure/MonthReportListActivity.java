/*
 * Shows the selected profile's monthly reports in a list and opens the tapped month in
 * WebViewActivity through a report URL. Two sources fill the same adapter through the shared
 * mDatas list, and each clears it before refilling. generateReportData lists every whole month
 * from the profile's creation up to, but not including, the current month. loadData fetches up to
 * 50 UserReport records for the profile, newest date first. A non-empty fetch replaces the
 * adapter's contents with those records' date strings.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.measure.adapter.MonthReportAdapter;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthReportListActivity extends BaseActivity {
    @Bind(R.id.action_title)
    TextView mActionTitle;
    @Bind(R.id.action_back)
    ImageView mActionBack;
    @Bind(R.id.report_list)
    EasyRecyclerView mEasyRecyclerView;
    @Bind(R.id.empty_view)
    TextView mEmptyView;

    private MonthReportAdapter mAdapter;
    /**
     * Scratch list shared by generateReportData, processData and loadData. Each of them clears it
     * before filling it and copying it into the adapter.
     */
    private List<String> mDatas = new ArrayList<>();

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_month_report_list);
        ButterKnife.bind(this);
        mActionTitle.setText("月度报告");
        mEasyRecyclerView = (EasyRecyclerView) findViewById(R.id.report_list);

        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MonthReportAdapter(this);
        mEasyRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String profileId = CacheFactory.getInstance().getCurSelectUserProfile().getObjectId();
                Intent intent = new Intent(MonthReportListActivity.this, WebViewActivity.class);
                // The month parameter is the adapter item as stored. That is either a generated
                // "year-month-1" string or a report's date field, sent without encoding.
                String url = "https://reports.example/report.jsp?profileId="+profileId+"&month="+mAdapter.getItem(position);

                Log.w("url", url);
                intent.putExtra("title", "月度报告");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        loadData();

        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        mActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return false;
    }

    @Override
    protected void onCreateTaskLoadData() {
        generateReportData();
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    /**
     * NETWORK_ELSE_CACHE falls back to cached results when the network fails. A cache miss still
     * hides the list but shows no toast.
     */
    private void loadData() {
        AVQuery<AVObject> query = AVQuery.getQuery("UserReport");
        query.orderByDescending("date");
        query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        query.setLimit(50);
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // A non-empty result replaces the adapter's contents, including months from
                // generateReportData. An empty result hides the list only when it has no generated
                // months either; an error always hides it.
                if (e == null) {
                    mDatas.clear();
                    Log.w("list", list + "");
                    if (list != null && !list.isEmpty()) {
                        mEasyRecyclerView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        processData(list);
                        mAdapter.removeAll();
                        mAdapter.addAll(mDatas);
                    } else if (mAdapter.getCount() == 0) {
                        mEasyRecyclerView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mEasyRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    if (e.getCode() != AVException.CACHE_MISS) {
                        Toast.makeText(getApplicationContext(), "加载数据失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Copies each record's "date" string in query order, so the list stays newest first.
     */
    private void processData(List<AVObject> list) {
        mDatas.clear();
        for (AVObject avObject : list) {
            mDatas.add(avObject.getString("date"));
        }
    }

    /**
     * Counts the whole months between the creation month and now, then walks back one month at a
     * time from the month before the current one, always using day 1. Example: now in month 3 of
     * year Y, created in month 11 of Y-1: count = 12 + (3 - 11) = 4, giving Y-2, Y-1, (Y-1)-12 and
     * (Y-1)-11. A profile created in the current month gives an empty list.
     */
    private void generateReportData() {
        Date createDate = CacheFactory.getInstance().getCurSelectUserProfile().getCreatedAt();
        Calendar createCalendar = Calendar.getInstance();
        createCalendar.setTime(createDate);
        int cYear = createCalendar.get(Calendar.YEAR);
        int cMonth = createCalendar.get(Calendar.MONTH) + 1;

        Calendar now = Calendar.getInstance();
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowYear = now.get(Calendar.YEAR);

        mDatas.clear();
        if (nowYear > cYear || (nowYear == cYear && nowMonth > cMonth)) {
            int count = (nowYear - cYear) * 12 + (nowMonth - cMonth);
            int cm = now.get(Calendar.MONTH) + 1;
            int cy = now.get(Calendar.YEAR);
            int day = 1;
            for (int i = 1; i <= count; i++) {
                int month = 0;
                int year = 0;
                // Wrap-around case. For cm 3 and i 3, 3 - 3 is 0, so the month becomes 3 + 12 - 3
                // = 12, in the year before.
                if (cm - i % 12 <= 0) {
                    month = cm + 12 - i % 12;
                    year = cy - i / 12 - 1;
                } else {
                    month = cm - i % 12;
                    year = cy - i / 12;
                }
                String date = year + "-" + month +"-" + day;
                mDatas.add(date);
            }
        }
        // Runs even when count is 0, which leaves the adapter empty. loadData then shows the empty
        // view if its query also returns nothing.
        mAdapter.removeAll();
        mAdapter.addAll(mDatas);
    }
}
