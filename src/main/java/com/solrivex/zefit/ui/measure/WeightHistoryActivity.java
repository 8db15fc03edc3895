/*
 * Shows the selected user profile's weight records, newest first, as a list grouped by day, and
 * lets a row be opened as a body analysis or deleted. On each resume, loadData queries the cloud
 * store for records with positive weight. processData then turns each record into a WeightData and
 * adds a type-2 header bean before the first record of each day, followed by a type-0 row bean for
 * every record. A new adapter is then bound to the list. The listener handles the adapter's
 * scroll, delete and click events, and a delete changes the list only after the cloud delete
 * succeeds.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVCloudQueryResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CloudQueryCallback;
import com.avos.avoscloud.FindCallback;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.measure.adapter.ExpandRecyclerAdapter;
import com.solrivex.zefit.ui.measure.bean.HistoryBean;
import com.solrivex.zefit.utils.DateUtil;
import com.solrivex.ztfit.device.WeightData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WeightHistoryActivity extends AppCompatActivity {

    private EasyRecyclerView mEasyRecyclerView;
    /**
     * Holds every record from the last load in query order; it is cleared together with mDatas
     * before each rebuild.
     */
    private List<WeightData> mWeightDatas = new ArrayList<>();
    /**
     * Flat display list mixing day headers (type 2) and record rows (type 0), in the order the
     * adapter shows them.
     */
    private List<HistoryBean> mDatas = new ArrayList<>();
    private ExpandRecyclerAdapter mWeightHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_history);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.action_title)).setText("历史测量");
        mEasyRecyclerView = (EasyRecyclerView) findViewById(R.id.weight_history_list);
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the front.
        loadData();
    }

    private void loadData() {
        AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
        // The descending order matters because processData only compares each record's day with
        // the previous one, so sorted input keeps each day under a single header.
        query.orderByDescending("createdAt");
        query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        query.whereGreaterThan("weight",0);
        query.setLimit(1000);
        // Tries the network first and falls back to cached results if the request fails.
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if(e == null){
                    mWeightDatas.clear();
                    mDatas.clear();
                    // An empty result clears both lists but builds no new adapter, so the current
                    // adapter stays in place.
                    if( list != null && list.size() > 0){
                        processData(list);
                        mWeightHistoryAdapter = new ExpandRecyclerAdapter(WeightHistoryActivity.this, mDatas,false);
                        mWeightHistoryAdapter.setOnItemOpListener(mOnItemOpListener);
                        mEasyRecyclerView.setAdapter(mWeightHistoryAdapter);
                    }
                }
            }
        });
    }

    /**
     * Float型保留小数点
     * @param formatFloat 需要保留的值
     * @param newScale 小数点的位数
     */
    public static float FloatFormat(float formatFloat, int newScale) {
        // The float is widened to its exact binary value before rounding; for example, 65.25f is
        // exact, so rounding half-down to one place gives 65.2.
        BigDecimal bd = new BigDecimal(formatFloat);
        bd = bd.setScale(newScale, BigDecimal.ROUND_HALF_DOWN);
        return bd.floatValue();
    }
    private void processData(List<AVObject> objects) {
        HistoryBean beanData = null;
        // Starts as no day, so the first record always opens a header.
        String last = "";
        for(AVObject item : objects){
            WeightData data = new WeightData();
            data.setCalorie(RecordWeightActivity.getFloat(item, "calories"));
            float weight = RecordWeightActivity.getFloat(item, "weight");
            // Only weight is rounded; the other measures are kept as stored.
            data.setWeight(FloatFormat(weight,1));
            data.setWater(RecordWeightActivity.getFloat(item, "water"));
            data.setFat(RecordWeightActivity.getFloat(item, "fat"));
            data.setBone(RecordWeightActivity.getFloat(item, "bone"));
            data.setMuscle(RecordWeightActivity.getFloat(item, "muscle"));
            data.setViscerafat(RecordWeightActivity.getFloat(item, "visceraFat"));
            data.setProtein(RecordWeightActivity.getFloat(item, "protein"));
            data.setManual(item.getBoolean("manual"));
            data.setCreatedAt(item.getCreatedAt());
            // The full timestamp is stored for display, while the day-only tag is the grouping
            // key.
            String date = DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss",item.getCreatedAt());
            String tag = DateUtil.getFormatDate("yyyy-MM-dd",item.getCreatedAt());
            data.setDate(date);

            // a header row starts each new day
            if(!last.equals(tag)){
                beanData = new HistoryBean();
                beanData.setExpand(false);
                beanData.setType(2);
                // The header reuses the WeightData of the day's first (latest) record.
                beanData.setWeightData(data);
                mDatas.add(beanData);
                last = tag;
            }
            mWeightDatas.add(data);

            beanData = new HistoryBean();
            beanData.setObjectId(item.getObjectId());
            beanData.setExpand(false);
            beanData.setType(0);
            beanData.setWeightData(data);
            mDatas.add(beanData);
        }
    }

    ExpandRecyclerAdapter.OnItemOpListener mOnItemOpListener = new ExpandRecyclerAdapter.OnItemOpListener() {
        @Override
        public void scrollTo(int pos) {
            mEasyRecyclerView.scrollToPosition(pos);
        }

        @Override
        public void onDelete(int pos) {
            // The adapter's list, which loses a day's header with its last row.
            HistoryBean item = mWeightHistoryAdapter.getItem(pos);
            // Only type-0 rows carry an objectId, so a delete on a header does nothing.
            if(item.getType()==0){
                deleteData(item.getObjectId(), pos);
            }
        }

        @Override
        public void onItemClick(int pos) {
            WeightData item = mWeightHistoryAdapter.getItem(pos).getWeightData();
            // Records without a positive fat value show a toast instead of opening the report.
            if(item != null && !(item.getFat() <= 0F)){
                Intent intent = new Intent(WeightHistoryActivity.this,BodyTypeAnalysisActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }else {
                Toast.makeText(getApplicationContext(),"使用体脂称并进行脱鞋测量的数据才能有测量报告！",Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void deleteData(String objectId,final int pos) {
        // The objectId is bound through the ? placeholder and passed as the last argument of the
        // call.
        String cql ="delete from WeighDataModel where objectId=?";

        AVQuery.doCloudQueryInBackground(cql, new CloudQueryCallback<AVCloudQueryResult>(){
            @Override
            public void done(AVCloudQueryResult result, AVException e) {
                if(e==null){
                    // pos is the position captured when the delete was requested; on failure the
                    // error is only printed and the row stays.
                    mWeightHistoryAdapter.deleteItem(pos);
                }else {
                    e.printStackTrace();
                }
            }
        }, objectId);
    }
}
