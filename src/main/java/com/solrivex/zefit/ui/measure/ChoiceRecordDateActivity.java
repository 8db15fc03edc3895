/*
 * Shows a month calendar of the selected user's weigh-ins and returns one day's latest record to
 * the caller. The CalendarManager drives which month is shown. On load and after each prev/next
 * move, startRequestData fetches that month's WeighDataModel rows, and processData turns them into
 * per-day weight labels for the calendar plus a map from yyyy-MM-dd to that day's rows. Picking a
 * day goes through mHandler to loadWeightDetailByDay, which reads only from that map, so a tap
 * does nothing until the month's query has finished. The chosen record leaves as a WeightData in
 * the result Intent, together with the formatted date.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.zenmelin.service.utils.date.DateUtil;
import com.wefika.calendar.CollapseCalendarView;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.manager.Day;
import com.wefika.calendar.vo.ViewType;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.measure.utils.TimeUtils;
import com.solrivex.ztfit.device.WeightData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class ChoiceRecordDateActivity extends BaseActivity implements CollapseCalendarView.OnDateSelect,View.OnClickListener {
    @Bind(R.id.record_weight_back)
    ImageView recordWeightBack;
    @Bind(R.id.record_pre)
    ImageView recordPre;
    @Bind(R.id.record_next)
    ImageView recordNext;
    @Bind(R.id.record_weight_calendar)
    CollapseCalendarView recordWeightCalendar;
    @Bind(R.id.record_current_time)
    TextView recordCurrentTime;
    @Bind(R.id.record_weight_content)
    RelativeLayout recordWeightContent;
    @Bind(R.id.my_scroll)
    ScrollView mScrollView;

    private CalendarManager mManager;
    /**
     * Month the data is loaded for. It is refreshed from mManager after init, on load and after
     * each successful prev/next, and it is read by startRequestData and processData.
     */
    private LocalDate activeMonth;
    public static final int LOAD_DAY_DETAIL = 1000;

    /**
     * Year/month/day pattern with Chinese unit characters, used only for the date string put in
     * the result Intent.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    private LocalDate curSelectDate;

    /**
     * Days of the active month that have at least one record, each carrying its formatted weight;
     * this list is handed to the calendar as its value list.
     */
    private List<Day> normalDayList = new ArrayList<>();

    /**
     * Key is the day as yyyy-MM-dd with zero-padded month and day. Value is that day's records in
     * ascending createdAt order, or an empty list for days with none.
     */
    private Map<String, List<AVObject>> weightDetailMap = new HashMap<>();
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_record_date);
        ButterKnife.bind(this);
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, ViewType.weight);
        mManager.setViewType(ViewType.weight);
        recordWeightCalendar.init(mManager,false);
        mManager.setMaxDate(LocalDate.now());
        mManager.init(LocalDate.now());
        activeMonth = mManager.getActiveMonth();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        recordWeightBack.setOnClickListener(this);
        recordPre.setOnClickListener(this);
        recordNext.setOnClickListener(this);
        recordWeightCalendar.setListener(this);

        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        recordWeightCalendar.populateLayout();
        recordCurrentTime.setText(mManager.getHeaderText());
        activeMonth = mManager.getActiveMonth();
        // The month is fetched only after activeMonth is refreshed from the manager, because the
        // query's date range is built from it.
        startRequestData();
    }

    @Override
    protected void onCreateTaskAddView() {
        recordCurrentTime.setText(mManager.getHeaderText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.record_weight_back:
                finish();
                break;
            case R.id.record_pre:
                calendarPrev();
                break;
            case R.id.record_next:
                calendarNext();
                break;
        }
    }

    @Override
    public void onDateSelected(LocalDate selectedDate, Day day) {
        curSelectDate = selectedDate;
        // The selection is handed to mHandler instead of being loaded directly. The handler is
        // created on the thread that builds the activity, so the lookup runs later on that
        // thread's looper.
        mHandler.sendMessage(mHandler.obtainMessage(LOAD_DAY_DETAIL, selectedDate));
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOAD_DAY_DETAIL://根据时间加载当天信息
                    LocalDate date = (LocalDate) msg.obj;
                    // A message with a null obj is ignored.
                    if(date != null){
                        loadWeightDetailByDay(date);
                    }
                    break;
            }
        }
    };
    public void calendarPrev() {
        // When prev() returns false, nothing is redrawn or refetched; next() below works the same
        // way.
        if (mManager.prev()) {
            recordWeightCalendar.populateLayout();
            String HeaderTime = mManager.getHeaderText();
            activeMonth = mManager.getActiveMonth();
            recordCurrentTime.setText(HeaderTime);
            // The previous selection belongs to another month, so it is cleared before the new
            // month's data is requested.
            curSelectDate = null;
            startRequestData();
        }
    }

    public void calendarNext() {
        if (mManager.next()) {
            recordWeightCalendar.populateLayout();
            recordCurrentTime.setText(mManager.getHeaderText());
            activeMonth = mManager.getActiveMonth();
            curSelectDate = null;
            startRequestData();
        }
    }


    private void startRequestData() {
        // Asks for the selected profile's rows whose createdAt lies in the active month, from the
        // first day at 00:00:00 to the last at 23:59:59 inclusive, ordered oldest first. That
        // order is what later makes the last list element the day's latest record.
        AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
        query.orderByAscending("createdAt");
        query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        query.whereGreaterThanOrEqualTo("createdAt", getFirstOfMonth(activeMonth.toDate()));
        query.whereLessThanOrEqualTo("createdAt", getEndDayOfMonth(activeMonth.toDate()));
        // Tries the network first and falls back to the local cache when the network request
        // fails.
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    // On success the results replace the month's day list and map. A failed query
                    // only shows a toast and leaves the earlier data in place.
                    processData(avObjects);
                } else {
                    toastInfor("数据获取失败!");
                }
            }
        });
    }

    private void processData(List<AVObject> avObjects) {
        Date endDate = getEndDayOfMonth(activeMonth.toDate());
        // Both collections are cleared so a month switch does not mix in the previous month's
        // days.
        if (!normalDayList.isEmpty()) {
            normalDayList.clear();
        }
        if(!weightDetailMap.isEmpty()){
            weightDetailMap.clear();
        }
        // The day count comes from the last day's date string: a 30-day month gives yyyy-MM-30, so
        // endDay is 30 and the loop covers days 1 to 30.
        String endDateString = DateUtil.getDateString(endDate, "yyyy-MM-dd");
        String[] endDateArr = endDateString.split("-");
        int endDay = Integer.parseInt(endDateArr[2]);
        for (int i = 1; i <= endDay; i++) {
            // timePrefix is the string minus its two day digits, leaving yyyy-MM-. The day number
            // is zero-padded, so day 5 becomes 05 and the full key matches LocalDate.toString().
            String timePrefix = endDateString.substring(0, endDateString.length() - 2);
            String timePostfix = String.valueOf(i);
            if (i < 10) {
                timePostfix = "0" + i;
            }
            Date curDayDate = DateUtil.getSimpleDateByParse(timePrefix + timePostfix, "yyyy-MM-dd");
            Day curDay = new Day();
            String[] times = (timePrefix + timePostfix).split("-");
            LocalDate localDate = new LocalDate(Integer.valueOf(times[0]).intValue(), Integer.valueOf(times[1]).intValue(), Integer.valueOf(times[2]).intValue());
            curDay.setDate(localDate);
            AVObject lastObject = null;
            List<AVObject> avObjectList = new ArrayList<>();
            // Each day scans every record, so the work grows with days times records.
            for (AVObject avObject : avObjects) {
                // A record's own date string, split on '-' into year, month and day, decides its
                // day. createdAt is used instead only when that string is empty or missing.
                String recordTime = avObject.getString("date");
                if (!TextUtils.isEmpty(recordTime)) {
                    String[] recordTimeArr = recordTime.split("-");
                    LocalDate recordDate = new LocalDate(Integer.valueOf(recordTimeArr[0]).intValue(), Integer.valueOf(recordTimeArr[1]).intValue(), Integer.valueOf(recordTimeArr[2]).intValue());
                    boolean isSameDay = TimeUtils.isSameDay(curDayDate, recordDate.toDate());
                    if (isSameDay) {
                        avObjectList.add(avObject);
                        // Because records arrive oldest first, lastObject ends as the day's latest
                        // match.
                        lastObject = avObject;
                    }
                } else {
                    boolean isSameDay = TimeUtils.isSameDay(curDayDate, avObject.getCreatedAt());
                    if (isSameDay) {
                        avObjectList.add(avObject);
                        lastObject = avObject;
                    }
                }
            }
            if (lastObject != null) {
                StringBuilder sb = new StringBuilder();
                // The label is the latest weight converted by ZefitUtil and printed to one
                // decimal, followed by the unit text; a converted 65.04 prints as 65.0.
                sb.append(String.format("%.1f", ZefitUtil.getWeightWithUnit(getFloat(lastObject, "weight")))).append(ZefitUtil.getUnit());
                String weightValue = sb.toString();
                curDay.setWeight(weightValue);
                normalDayList.add(curDay);
            }
            // Every day gets a map entry, even with an empty list, so a lookup for a day without
            // records finds an empty list rather than null.
            weightDetailMap.put(timePrefix + timePostfix,avObjectList);
        }
        recordWeightCalendar.setCalendarValueList(normalDayList);
    }

    private void loadWeightDetailByDay(LocalDate date){
        // LocalDate.toString() gives yyyy-MM-dd, the same form as the map keys. Days without
        // entries, or a tap before processData has run, do nothing, so the screen stays open.
        List<AVObject> tempList = weightDetailMap.get(date.toString());
        if(tempList != null && !tempList.isEmpty()){
            // The last element is the day's latest record, which matches the weight shown on the
            // calendar for that day.
            AVObject lastObject = tempList.get(tempList.size() - 1);
            WeightData weightData = toData(lastObject);
            Intent data = new Intent();
            data.putExtra("date",format.format(date.toDate()));
            data.putExtra("data",weightData);
            setResult(RESULT_OK,data);
            finish();
        }
    }

    /**
     * Copies the record's numeric fields into a WeightData, with 0 for any missing one, and
     * computes BMI from the current profile's height.
     */
    private WeightData toData(AVObject avObject) {
        WeightData weightData = new WeightData();
        weightData.setWeight(getFloat(avObject, "weight"));
        weightData.setFat(getFloat(avObject, "fat"));
        weightData.setMuscle(getFloat(avObject, "muscle"));
        weightData.setWater(getFloat(avObject, "water"));
        weightData.setBone(getFloat(avObject, "bone"));
        weightData.setViscerafat(getFloat(avObject, "visceraFat"));
        weightData.setCalorie(getFloat(avObject, "calories"));
        weightData.setManual(avObject.getBoolean("manual"));
        weightData.setDate(avObject.getString("date"));
        weightData.setCreatedAt(avObject.getDate("createdAt"));
        int height = CacheFactory.getInstance().getCurSelectUserProfile().getInt("height");
        // With weight 70 and height 175, 70 / 175 / 175 * 10000 gives about 22.9; the factor 10000
        // turns a height in centimetres into metres squared.
        float bmi = weightData.getWeight()/height/height * 10000f;
        weightData.setBmi(bmi);
        return weightData;
    }

    /**
     * Returns 0.0 when the object is null or the key holds no number, so absent fields become zero
     * instead of failing.
     */
    private float getFloat(AVObject avObject, String key) {
        float value = 0.0f;
        if (avObject != null) {
            Number number = avObject.getNumber(key);
            if (number != null) {
                value = number.floatValue();
            }
        }
        return value;
    }

    /**
     * Start of the month that holds mDate. The day is set to 1, then the date is formatted as
     * yyyy-MM-dd and parsed again with 00:00:00 to drop the time of day.
     */
    public Date getFirstOfMonth(Date mDate) {
        Calendar cDay = Calendar.getInstance();
        cDay.setTime(mDate);
        cDay.set(Calendar.DATE, 1);
        return DateUtil.getSimpleDateByParse(DateUtil.getDateString(cDay.getTime(), "yyyy-MM-dd") + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * getActualMaximum gives the real month length (28 to 31, e.g. 29 in a leap-year February).
     * The time is set to 23:59:59 so records from the whole last day fall inside the query's
     * inclusive upper bound.
     */
    public Date getEndDayOfMonth(Date mDate) {
        Calendar cDay = Calendar.getInstance();
        cDay.setTime(mDate);
        cDay.set(Calendar.DATE, cDay.getActualMaximum(Calendar.DATE));
        return DateUtil.getSimpleDateByParse(DateUtil.getDateString(cDay.getTime(), "yyyy-MM-dd") + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
    }
}
