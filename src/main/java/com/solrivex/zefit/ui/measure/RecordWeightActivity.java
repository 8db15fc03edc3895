/*
 * Shows a user's weight records for one calendar month and the single measurements of a chosen
 * day. startRequestData fetches the active month's WeighDataModel rows. processData then groups
 * them into weightDetailMap by a "yyyy-MM-dd" key and passes the latest weight of each day that
 * has data to the calendar through normalDayList. Picking a day posts LOAD_DAY_DETAIL to mHandler,
 * which fills the list from that map. Adding a record through the popup patches the map and the
 * calendar in place, while deleting a record removes it remotely and queries the month again.
 * Changing the month clears curSelectDate and the list, then fetches again.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVCloudQueryResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CloudQueryCallback;
import com.avos.avoscloud.FindCallback;
import com.zenmelin.service.log.Logger;
import com.zenmelin.service.utils.date.DateUtil;
import com.wefika.calendar.CollapseCalendarView;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.manager.Day;
import com.wefika.calendar.vo.ViewType;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.measure.adapter.ExpandRecyclerAdapter;
import com.solrivex.zefit.ui.measure.bean.HistoryBean;
import com.solrivex.zefit.ui.measure.utils.TimeUtils;
import com.solrivex.zefit.ui.measure.views.AddWeightPopWindow;
import com.solrivex.ztfit.device.WeightData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class RecordWeightActivity extends BaseActivity implements CollapseCalendarView.OnDateSelect, View.OnClickListener {
    /**
     * Holds the calendar's visible month and header text. activeMonth is read from it again after
     * every move, so that each query covers the month on screen.
     */
    private CalendarManager mManager;
    private LocalDate activeMonth;
    @Bind(R.id.record_weight_back)
    ImageView recordWeightBack;
    @Bind(R.id.record_weight_queshitu)
    ImageView recordWeightQueshitu;
    @Bind(R.id.record_current_time)
    TextView recordCurrentTime;
    @Bind(R.id.record_pre)
    ImageView recordPre;
    @Bind(R.id.record_next)
    ImageView recordNext;
    @Bind(R.id.record_weight_calendar)
    CollapseCalendarView recordWeightCalendar;
    @Bind(R.id.record_weight_add)
    TextView recordWeightAdd;
    @Bind(R.id.record_weight_list_layout)
    RecyclerView mRecordList;
    @Bind(R.id.record_weight_content)
    RelativeLayout recordWeightContent;
    @Bind(R.id.my_scroll)
    ScrollView mScrollView;
    @Bind(R.id.empty_view)
    TextView empty_view;

    private AddWeightPopWindow addWeightPopWindow;
    private ExpandRecyclerAdapter mAdapter;//历史记录

    /**
     * Rebuilt for each selected day and handed to the adapter, so the adapter and this list share
     * the same rows.
     */
    private List<HistoryBean> mWeightRecordDatas = new ArrayList<HistoryBean>();//历史记录数据
    /**
     * Holds only the days of the active month that have at least one record, each carrying its
     * last weight as text. It is rebuilt by processData and patched by the add popup.
     */
    private List<Day> normalDayList = new ArrayList<Day>();
    /**
     * Keys use the "yyyy-MM-dd" form that LocalDate.toString() produces. processData puts an entry
     * for every day of the active month, with an empty list for days that have no records.
     */
    private Map<String, List<AVObject>> weightDetailMap = new HashMap<String, List<AVObject>>();
    /**
     * Null until a day is picked, and set back to null on each month change. The add popup
     * receives it exactly as it is.
     */
    private LocalDate curSelectDate;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_weight);
        ButterKnife.bind(this);
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, ViewType.weight);
        mManager.setViewType(ViewType.weight);
        recordWeightCalendar.init(mManager, true);
        // The calendar is capped at today and then initialised on today, so it opens on the
        // current month; activeMonth is read only after init for that reason.
        mManager.setMaxDate(LocalDate.now());
        mManager.init(LocalDate.now());
        activeMonth = mManager.getActiveMonth();
        mRecordList.setLayoutManager(new LinearLayoutManager(this));
        mRecordList.setNestedScrollingEnabled(false);//这个属性可以滑动，这里一般滑动控制权在scrollview
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        this.recordWeightBack.setOnClickListener(this);
        this.recordWeightQueshitu.setOnClickListener(this);
        this.recordPre.setOnClickListener(this);
        this.recordNext.setOnClickListener(this);
        this.recordWeightAdd.setOnClickListener(this);
        this.recordWeightCalendar.setListener(this);
        return true;
    }



    @Override
    protected void onCreateTaskLoadData() {
        // Redraws the calendar, sets the header, then queries the month. The day marks appear only
        // later, when the query's callback runs processData.
        this.recordWeightCalendar.populateLayout();
        this.recordCurrentTime.setText(mManager.getHeaderText());
        activeMonth = mManager.getActiveMonth();
        startRequestData();
    }

    /**
     * Loads a day's detail on a later pass of the main message loop instead of inside the
     * calendar's selection callback. A message whose date is null is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOAD_DAY_DETAIL:
                    LocalDate date = (LocalDate) msg.obj;
                    if(date != null){
                        loadWeightDetailByDay(date);
                    }
                    break;
            }
        }
    };

    public  static final int LOAD_DAY_DETAIL = 1000;

    /**
     * 加载某一天的每次测量的数据
     */
    private void loadWeightDetailByDay(LocalDate date){
        // Old rows are dropped first, so a day without data shows only the empty view and not the
        // previous day's rows.
        if(mAdapter != null){
            mAdapter.removeAllItem();
            mAdapter.notifyDataSetChanged();
        }
        // Looked up by date.toString(), which matches the keys written by processData. A day
        // outside the active month has no entry and shows the empty view.
        List<AVObject> list = weightDetailMap.get(date.toString());
        if(list != null && !list.isEmpty()){
            mRecordList.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            mWeightRecordDatas.clear();
            for (AVObject avObject: list) {
                WeightData weightData = toData(avObject);
                // Each row starts as type 0 and collapsed. The objectId is kept so that onDelete
                // can remove the stored record.
                HistoryBean historyBean = new HistoryBean(weightData,0,false,avObject.getObjectId());
                mWeightRecordDatas.add(historyBean);
            }
            // A new adapter is built for each day, and the detail listener is attached before it
            // is set on the list.
            mAdapter = new ExpandRecyclerAdapter(RecordWeightActivity.this, mWeightRecordDatas);
            mAdapter.setOnItemOpListener(mOnItemOpListener);
            mRecordList.setAdapter(mAdapter);
        }else {
            empty_view.setVisibility(View.VISIBLE);
            mRecordList.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stored fields into a WeightData. Any numeric field that is absent reads as 0
     * through getFloat.
     */
    private WeightData toData(AVObject data) {
        WeightData mWeightData = new WeightData();
        mWeightData.setWeight(getFloat(data,"weight"));
        mWeightData.setFat(getFloat(data,"fat"));
        mWeightData.setMuscle(getFloat(data,"muscle"));
        mWeightData.setWater(getFloat(data,"water"));
        mWeightData.setBone(getFloat(data,"bone"));
        mWeightData.setViscerafat(getFloat(data,"visceraFat"));
        mWeightData.setCalorie(getFloat(data, "calories"));
        mWeightData.setManual(data.getBoolean("manual"));
        mWeightData.setDate(data.getString("date"));
        mWeightData.setCreatedAt(data.getDate("createdAt"));
        // 计算BMI
        int height = CacheFactory.getInstance().getCurSelectUserProfile().getInt("height");
        // Weight is a float, so the whole expression is float division even though height is an
        // int. For example, weight 70 and height 175 give 70 / 175 / 175 × 10000 ≈ 22.86, which
        // treats height as centimetres.
        float bmi = mWeightData.getWeight() / height / height * 10000.0f;
        mWeightData.setBmi(bmi);
        return mWeightData;
    }


    /**
     * Returns 0 when the object is null or the key holds no number, so missing body-composition
     * fields read as zero instead of failing.
     */
    static float getFloat(AVObject object,String key){
        float value = 0;
        if(object != null){
            Number num = object.getNumber(key);
            value = num == null ? 0.0f : num.floatValue();
        }
        return value;
    }

    /**
     * 处理界面的改变
     */
    @Override
    protected void onCreateTaskAddView(){
        this.recordCurrentTime.setText(mManager.getHeaderText());
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.record_weight_back:
                finish();
                break;
            case R.id.record_pre:
                calendarPrev();
                break;
            case R.id.record_next:
                calendarNext();
                break;
            case R.id.record_weight_queshitu:
                Intent intent = new Intent(this, TrendAnalysisActivity.class);
                startActivity(intent);
                break;
            case R.id.record_weight_add:
                // Dismisses any popup that is still open, so only one add popup exists at a time.
                if (addWeightPopWindow != null && addWeightPopWindow.isShowing()) {
                    addWeightPopWindow.dismiss();
                    addWeightPopWindow = null;
                }
                // This is null if no day has been picked since the last month change.
                LocalDate date = curSelectDate;
                // Without a network connection the handler shows a toast and returns without
                // opening the popup.
                if(!CommonUtils.checkNet(this)){
                    toastInfor("网络连接异常!");
                    break;
                }
                addWeightPopWindow = new AddWeightPopWindow(this, date, new AddWeightPopWindow.AddWeightListener() {
                    @Override
                    public void onSuccess(String dateTime, AVObject currentData) {
                        // The new record is appended only when the map already holds that day,
                        // that is, when the day is in the active month. Otherwise only the
                        // calendar and the list are refreshed.
                        List<AVObject> dayList = weightDetailMap.get(dateTime);
                        if (dayList != null) {
                            dayList.add(currentData);
                        }
                        // dateTime is expected as "yyyy-MM-dd". For example, "2-digit" parts split
                        // into year, month and day build the LocalDate used for the calendar and
                        // the reload.
                        String[] str = dateTime.split("-");
                        LocalDate date = new LocalDate(Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                        if(currentData != null){

                            Day day = new Day();
                            day.setDate(date);

                            // One decimal place plus the unit label, which is the same text
                            // processData shows for a day.
                            String weightTxt = String.format("%.1f",ZefitUtil.getWeightWithUnit(getFloat(currentData, "weight"))) + ZefitUtil.getUnit();
                            day.setWeight(weightTxt);

                            Logger.i(TAG, "***************** lastObject  = " + day.getDate() + ", weight = " + getFloat(currentData, "weight"), false);
                            // Replaces an entry that Day.equals treats as the same day, so the
                            // calendar shows the weight just added; otherwise the day is appended
                            // as new.
                            if(normalDayList.contains(day)){
                                int index = normalDayList.indexOf(day);
                                normalDayList.set(index, day);
                            }else {
                                normalDayList.add(day);
                            }
                            recordWeightCalendar.setCalendarValueList(normalDayList);
                        }
                        // Rebuilds the list for the saved day from the updated map.
                        loadWeightDetailByDay(date);

                    }
                });
                addWeightPopWindow.showAtLocation(recordWeightContent, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSelected(LocalDate selectedDate, Day day) {
        Logger.i(TAG, "=========================onDateSelected date =  " + selectedDate.toString(), false);
        curSelectDate = selectedDate;
        // The selected date travels as msg.obj to mHandler.
        mHandler.sendMessage(mHandler.obtainMessage(LOAD_DAY_DETAIL,selectedDate));

    }

    public void calendarPrev() {
        // When prev returns false nothing changes: no redraw, no reset and no query.
        if (mManager.prev()) {
            this.recordWeightCalendar.populateLayout();
            String currentTime = mManager.getHeaderText();
            activeMonth = mManager.getActiveMonth();
            this.recordCurrentTime.setText(currentTime);
            this.curSelectDate = null;
            // The old month's rows are cleared, and new rows appear only once a day is picked.
            if(mAdapter != null)
                mAdapter.removeAllItem();
            startRequestData();
        }
    }

    public void calendarNext() {
        if (mManager.next()) {
            this.recordWeightCalendar.populateLayout();
            this.recordCurrentTime.setText(mManager.getHeaderText());
            activeMonth = mManager.getActiveMonth();

            curSelectDate = null;
            if(mAdapter != null)
                mAdapter.removeAllItem();
            startRequestData();
        }
    }

    /**
     * Fetches the current user profile's records whose createdAt falls inside the active month,
     * with both bounds inclusive. Results are sorted by ascending createdAt, and the cache is used
     * if the network fails. On an error only a toast is shown, and the calendar keeps its previous
     * marks.
     */
    private void startRequestData() {
        AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
        query.orderByAscending("createdAt");
        query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        query.whereGreaterThanOrEqualTo("createdAt", getFirstOfMonth(activeMonth.toDate()));
        query.whereLessThanOrEqualTo("createdAt", getEndDayOfMonth(activeMonth.toDate()));
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {

                    processData(list);

                } else {
                    toastInfor("数据获取失败!");
                }
            }
        });

    }

    private void processData(List<AVObject> list) {

        // 首先获取当前页的结束时间
        Date endDate = getEndDayOfMonth(activeMonth.toDate());
        // 获取进行显示的日历数据
        if (!normalDayList.isEmpty()) {
            // Both collections are rebuilt from scratch, so records from a previous month never
            // remain.
            normalDayList.clear();
        }
        if (!weightDetailMap.isEmpty()) {
            weightDetailMap.clear();
        }
        String endDateString = DateUtil.getDateString(endDate, "yyyy-MM-dd");
        // For a 30-day month the end string ends in "-30", so endDay is 30. Removing its last two
        // characters leaves the "yyyy-MM-" prefix, and day 7 is padded to "07", so each key
        // matches LocalDate.toString().
        int endDay = Integer.parseInt(endDateString.split("-")[2]);

        for (int i = 1; i <= endDay; i++) {
            String time = endDateString.substring(0, endDateString.length() - 2);
            String day = String.valueOf(i);
            if (i < 10) {
                day = "0" + i;

            }
            Date curDayDate = DateUtil.getSimpleDateByParse(time + day, "yyyy-MM-dd");
            Day normalDay = new Day();
            String[] arr = (time + day).split("-");
            LocalDate date = new LocalDate(Integer.valueOf(arr[0]), Integer.valueOf(arr[1]), Integer.valueOf(arr[2]));
            normalDay.setDate(date);
            List<AVObject> avObjectList = new ArrayList<>();
            AVObject lastObject = null;
            // Every record is checked once for every day of the month. The "date" string decides
            // which day a record belongs to; createdAt is used only when that string is empty.
            for (AVObject avObject : list) {

                String recordTime = avObject.getString("date");
                if(!TextUtils.isEmpty(recordTime)){

                        String[] str = recordTime.split("-");
                        LocalDate recordDate = new LocalDate(Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                        boolean b = TimeUtils.isSameDay(curDayDate,recordDate.toDate());
                    if(b){
                        avObjectList.add(avObject);
                        // Because the query sorts by ascending createdAt, lastObject ends as the
                        // day's latest record, and its weight is the one shown on the calendar.
                        lastObject = avObject;
                    }
                }else {
                     boolean b = TimeUtils.isSameDay(curDayDate,avObject.getCreatedAt());
                    if(b){
                        avObjectList.add(avObject);
                        lastObject = avObject;
                    }
                }
            }

            if (lastObject != null) {
                //设置体重数据
                String weightTxt = String.format("%.1f",ZefitUtil.getWeightWithUnit(getFloat(lastObject, "weight"))) + ZefitUtil.getUnit();
                normalDay.setWeight(weightTxt);
                normalDayList.add(normalDay);
            }
            // Written for every day, including days with an empty list, so that add and delete can
            // find an existing list for any day of the month.
            weightDetailMap.put(time+day,avObjectList);
        }
        recordWeightCalendar.setCalendarValueList(normalDayList);
    }


    public Date getFirstOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Formatting to "yyyy-MM-dd" and parsing again at 00:00:00 removes the time of day, so the
        // lower bound is the first instant of the month.
        return DateUtil.getSimpleDateByParse(DateUtil.getDateString(c.getTime(), "yyyy-MM-dd") + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
    }

    public Date getEndDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum gives 28 to 31 depending on the month and year, and 23:59:59 makes the
        // upper bound include the whole last day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateUtil.getSimpleDateByParse(DateUtil.getDateString(c.getTime(), "yyyy-MM-dd") + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
    }

    ExpandRecyclerAdapter.OnItemOpListener mOnItemOpListener = new ExpandRecyclerAdapter.OnItemOpListener() {
        @Override
        public void scrollTo(int postion) {
        }

        @Override
        public void onDelete(int pos) {

            // pos is a row of the adapter's list, which holds the detail row under an expanded one.
            if (pos < mAdapter.getItemCount()) {
                HistoryBean mDeleteBean = mAdapter.getItem(pos);
                // Only type 0 rows are deleted; other row types are ignored.
                if (mDeleteBean.getType() == 0) {
                    deleteData(mDeleteBean.getObjectId(),pos);
                    mWeightRecordDatas.remove(mDeleteBean);
                    // Looked up by the record's own "date" string, which has the same form as the
                    // map keys.
                    List<AVObject> list = weightDetailMap.get(mDeleteBean.getWeightData().getDate());
                    // records without a "date" field are grouped by createdAt and have no entry here
                    if (list != null) {
                        for (AVObject avObject: list) {
                            if(avObject.getObjectId().equals(mDeleteBean.getObjectId())){
                                list.remove(avObject);
                                break;
                            }
                        }
                    }
                    startRequestData();
                }
            }


        }

        @Override
        public void onItemClick(int pos) {
            // A report is opened only when fat is above 0. WeightData travels as an intent extra,
            // which Intent requires to be Parcelable or Serializable.
            WeightData mWeightData = mAdapter.getItem(pos).getWeightData();
            if(mWeightData != null && mWeightData.getFat() > 0.0f){
                Intent intent = new Intent(RecordWeightActivity.this, BodyTypeAnalysisActivity.class);

                intent.putExtra("data", mWeightData);
                startActivity(intent);
            }else {
                toastInfor("使用体脂称并进行拖鞋测量的数据才能有测量报告！");
            }

        }
    };

    private void deleteData(String objectId,final int pos){
        // The objectId is passed as the value for the "?" placeholder, not joined into the
        // statement.
        String sql = "delete from WeighDataModel where objectId=?";
        AVQuery.doCloudQueryInBackground(sql, new CloudQueryCallback<AVCloudQueryResult>() {
            @Override
            public void done(AVCloudQueryResult avCloudQueryResult, AVException e) {
                if(e == null){
                    // The row at pos is removed from the adapter only when the remote delete
                    // succeeds. On failure only the stack trace is printed.
                    mAdapter.deleteItem(pos);
                }else {
                    e.printStackTrace();
                }

            }
        }, objectId);
    }

}
