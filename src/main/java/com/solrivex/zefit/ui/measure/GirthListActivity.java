/*
 * Lists the selected user's body girth records newest first, with a header row before each
 * calendar day, and lets the user delete or add records. loadData queries the Girth class, and
 * processData flattens the rows into mDatas as day-header items (type 1) followed by record items
 * (type 0); the adapter is then refilled from that list. A delete from the adapter runs a
 * server-side delete and then removes the row locally. Returning from AddGirthActivity with
 * request code 100 reloads the whole list.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVCloudQueryResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CloudQueryCallback;
import com.avos.avoscloud.FindCallback;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.measure.vo.Girth;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.measure.adapter.GirthAdapter;
import com.solrivex.zefit.ui.measure.adapter.GirthStickyHeaderAdapter;
import com.solrivex.zefit.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 围度页面
 *
 */
public class GirthListActivity extends BaseActivity {
    @Bind(R.id.weidu_list)
    EasyRecyclerView mEasyRecyclerView;
    @Bind(R.id.action_title)
    TextView mActionTitle;
    @Bind(R.id.action_back)
    ImageView mActionBack;
    @Bind(R.id.add_girth)
    LinearLayout mAddGirth;

    private GirthAdapter mGirthAdapter;
    /**
     * Flat list shown by the adapter. When it is not empty, element 0 is always a day header,
     * followed by that day's records.
     */
    private List<Girth> mDatas = new ArrayList<>();
    private StickyHeaderDecoration decoration;
    private GirthStickyHeaderAdapter mGirthStickyHeaderAdapter;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_girth_list);
        ButterKnife.bind(this);
        mActionTitle.setText("身体围度");
        mEasyRecyclerView = (EasyRecyclerView) findViewById(R.id.weidu_list);
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGirthAdapter = new GirthAdapter(this);
        mEasyRecyclerView.setAdapter(mGirthAdapter);
        mGirthAdapter.setNotifyListener(new GirthAdapter.OnDeleteItemListener() {
            @Override
            public void onItemDelete(int position) {
                // The position is read at tap time and passed to deleteData, which uses it again
                // once the server answers.
                Girth girth = mGirthAdapter.getItem(position);
                String objId = girth.getId();
                deleteData(objId, position);
            }
        });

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

        mAddGirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AddGirthActivity.class);
                // Index 1 is the newest record, because index 0 is its day header. When that
                // record was made today it is passed to AddGirthActivity; otherwise the add screen
                // starts without one.
                if(mDatas != null && mDatas.size() > 1){
                    Girth girth = mDatas.get(1);
                    String dataStr = DateUtil.getFormatDate("yyyy-MM-dd", girth.getDate());
                    if(dataStr.equals(DateUtil.getToday())) {
                        i.putExtra("girth", girth);
                    }
                }
                // Request code 100 is the value onActivityResult checks before reloading.
                startActivityForResult(i, 100);
            }
        });

        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        loadData();
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private List<AVObject> mAVObjectList;

    private void loadData() {
        AVQuery<AVObject> avQuery = AVQuery.getQuery("Girth");
        // Only rows with a waist above 0 are fetched, newest first and at most 1000, trying the
        // network before the cache.
        avQuery.orderByDescending("createdAt");
        avQuery.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        avQuery.whereGreaterThan("waist", 0);
        avQuery.setLimit(1000);
        avQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        avQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // The list and the adapter are emptied before refilling so a reload does not
                    // duplicate rows; an empty result leaves the screen empty.
                    mDatas.clear();
                    mGirthAdapter.removeAll();
                    if (list != null && !list.isEmpty()) {
                        processData(list);
                        mGirthAdapter.addAll(mDatas);
                    }
                    mAVObjectList = list;
                } else {
                    // A cache miss after a failed network request shows no toast; other errors do.
                    if(e.getCode() != AVException.CACHE_MISS) {
                        Toast.makeText(getApplicationContext(), "加载数据失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void processData(List<AVObject> avObjectList) {
        mDatas.clear();
        // dataStr holds the previous record's day. It starts empty, so the first record always
        // gets a header.
        String dataStr = "";
        for (AVObject avObject : avObjectList) {
            Girth girth = new Girth();
            String strDate = DateUtil.getFormatDate("yyyy-MM-dd",avObject.getCreatedAt());
            girth.setDate(avObject.getCreatedAt());
            girth.setBust(avObject.getNumber("bust").floatValue());
            girth.setWaist(avObject.getNumber("waist").floatValue());
            girth.setHip(avObject.getNumber("hip").floatValue());
            girth.setUpperArm(avObject.getNumber("upperArm").floatValue());
            girth.setThigh(avObject.getNumber("thigh").floatValue());
            girth.setLeg(avObject.getNumber("leg").floatValue());
            girth.setId(avObject.getObjectId());
            // Since rows come newest first, each day's records are contiguous and get a single
            // header: two records from today and one from yesterday give header, record, record,
            // header, record.
            if(!strDate.equals(dataStr)){
                Girth girth1 = new Girth();
                girth1.setDate(avObject.getCreatedAt());
                girth1.setType(1);
                dataStr = strDate;
                mDatas.add(girth1);
            }
            girth.setType(0);
            mDatas.add(girth);
        }
    }

    private void deleteData(String objId, final int pos) {
        // The objectId is bound to the ? placeholder through the trailing objId argument.
        String sql = "delete from Girth where objectId=?";
        AVQuery.doCloudQueryInBackground(sql, new CloudQueryCallback<AVCloudQueryResult>() {
            @Override
            public void done(AVCloudQueryResult avCloudQueryResult, AVException e) {
                if (e == null) {
                    // The record is removed from mDatas as well as from the adapter.
                    mDatas.remove(mGirthAdapter.getItem(pos));
                    mGirthAdapter.deleteItem(pos);
                } else {
                    // On failure the row stays in the list and the error is only printed.
                    e.printStackTrace();
                }
            }
        }, objId);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the add screen triggers a reload, whatever the result code.
        if(requestCode == 100){
            loadData();
        }
    }
}
