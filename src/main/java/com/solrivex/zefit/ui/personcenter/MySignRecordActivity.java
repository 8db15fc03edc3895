/*
 * Shows the main user's daily sign-in records on a month calendar, along with a monthly count, an
 * all-time count and a rank. onCreateFindView builds the CalendarManager, and every later method
 * relies on the manager and activeMonth it sets. Two queries then run: requestSignDays counts all
 * of the user's UserDailySign rows, and startRequestData fetches the active month's rows.
 * processData turns those rows into one Day per calendar date and gives the list to the calendar
 * view. The previous and next buttons move the manager by one month, update activeMonth and then
 * query again, so each month shown is loaded on demand.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CountCallback;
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
import com.solrivex.zefit.ui.measure.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class MySignRecordActivity extends BaseActivity implements CollapseCalendarView.OnDateSelect, View.OnClickListener {
    @Bind(R.id.daka_back)
    ImageView dakaBack;
    @Bind(R.id.daka_days)
    TextView dakaDays;
    @Bind(R.id.daka_total_times)
    TextView dakaTotalTimes;
    @Bind(R.id.daka_current_time)
    TextView dakaCurrentTime;
    @Bind(R.id.daka_zhiding)
    ImageView dakaZhiding;
    @Bind(R.id.daka_pre)
    ImageView dakaPre;
    @Bind(R.id.daka_next)
    ImageView dakaNext;
    @Bind(R.id.daka_calendar)
    CollapseCalendarView dakaCalendar;

    // 日历数据处理
    private CalendarManager mManager;
    /**
     * The month now on screen, read by startRequestData for the query range and by processData to
     * size the day grid. It must be updated before either of them runs.
     */
    private LocalDate activeMonth;
    /**
     * A single list reused for every month: processData empties it and refills it, then passes it
     * to the calendar again.
     */
    private List<Day> normalDayList = new ArrayList<>();
    /**
     * Holds the user's rank, as set by loadCountData: the number of profiles with a higher
     * signCount, plus one.
     */
    private int count = 0;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_sign_record_head);
        ButterKnife.bind(this);
        //设置calendar日历临界点
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, ViewType.sign);
        // The view is attached to the manager before the maximum date is set and before the
        // manager is initialised on today.
        dakaCalendar.init(mManager, true);
        mManager.setMaxDate(LocalDate.now());// 设置打卡日历最大时间
        mManager.init(LocalDate.now());
        // Read back from the manager after init, so the first query covers the month that the
        // calendar actually shows.
        activeMonth = mManager.getActiveMonth();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        dakaBack.setOnClickListener(this);
        dakaPre.setOnClickListener(this);
        dakaNext.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        //获取签到总次数
        requestSignDays();
        //获取签到日期记录
        startRequestData();
    }

    /**
     * Counts the user's records across all months. With NETWORK_ELSE_CACHE, a failed network call
     * falls back to the cached result, and a toast appears only when no result comes back at all.
     */
    private void requestSignDays() {
        AVQuery<AVObject> query = AVQuery.getQuery("UserDailySign");
        query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int i, AVException e) {
                if (e == null) {
                    dakaTotalTimes.setText(String.valueOf(i));
                } else {
                    toastInfor("数据获取失败!");
                }
            }
        });
    }

    /**
     * 开始请求日历数据
     */
    private void startRequestData() {
        // Any date inside the active month will do here. The two helpers stretch it to whole-month
        // bounds, so a 30-day month gives day 1 at 00:00:00 through day 30 at 23:59:59.
        Date fistDate = activeMonth.toDate();
        AVQuery<AVObject> query = AVQuery.getQuery("UserDailySign");
        query.orderByAscending("createdAt");
        query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        // The query range filters on createdAt, while processData matches each record to a day by
        // its separate "date" field.
        query.whereGreaterThanOrEqualTo("createdAt", getFirstOfMonth(fistDate));
        query.whereLessThanOrEqualTo("createdAt", getEndDayOfMonth(fistDate));
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    //处理数据
                    processData(list);
                    // Shows the number of records returned for the month. Rows with a null "date"
                    // are still counted here, even though processData skips them.
                    dakaDays.setText(String.valueOf(list.size()));
                } else {
                    toastInfor("数据获取失败!");
                }
            }
        });
    }

    private void processData(List<AVObject> list) {
        // Formats the month's last day as "yyyy-MM-dd", and its day part gives the month length.
        // For example, "yyyy-MM-30" gives lastDay 30, so the loop builds days 1 through 30.
        Date lastDate = getEndDayOfMonth(activeMonth.toDate());
        if (!normalDayList.isEmpty()) {
            normalDayList.clear();
        }
        String endDate = DateUtil.getDateString(lastDate, "yyyy-MM-dd");
        String[] endT = endDate.split("-");
        int lastDay = Integer.parseInt(endT[2]);
        Date curDayDate;
        for (int day = 1; day <= lastDay; day++) {
            // Drops the two-digit day from the end, leaving the "yyyy-MM-" prefix. Padding the day
            // to two digits (7 becomes "07") keeps the joined string in yyyy-MM-dd form for both
            // parses below.
            String currentTime = endDate.substring(0, endDate.length() - 2);
            String dayStr = String.valueOf(day);
            if (day < 10) {
                dayStr = "0" + day;
            }
            // curDayDate is the Date used for the same-day test against each record. dateTime is a
            // LocalDate built from the same string for the calendar cell.
            curDayDate = DateUtil.getSimpleDateByParse(currentTime + dayStr, "yyyy-MM-dd");
            Day curDay = new Day();
            String[] times = (currentTime + dayStr).split("-");
            LocalDate dateTime = new LocalDate(Integer.valueOf(times[0]), Integer.valueOf(times[1]), Integer.valueOf(times[2]));
            curDay.setDate(dateTime);
            // Scans every record for every day, so the cost is days × records. The first match
            // marks the day with "√" and stops, so two records on one day still give a single
            // mark.
            for (AVObject object : list) {
                Date createdAt = object.getDate("date");
                if (createdAt == null) {
                    continue;
                }
                boolean isSameDay = TimeUtils.isSameDay(curDayDate, createdAt);
                Logger.i(TAG, "***************** curDayDate = " + curDayDate
                        + ", createdAt = " + object.getCreatedAt() + ", isSameDay = " + isSameDay, false);
                if (isSameDay) {
                    curDay.setWeight("√");
                    break;
                }
            }
            // Every date is added whether or not it is marked, so the list always holds one entry
            // per day of the month.
            normalDayList.add(curDay);
        }
        dakaCalendar.setCalendarValueList(normalDayList);
    }

    @Override
    protected void onCreateTaskAddView() {
        // Takes the header from the manager so it matches the month that was set up in
        // onCreateFindView.
        dakaCurrentTime.setText(mManager.getHeaderText());
        loadCountData();
    }

    private void showCount() {
    }

    /**
     * Counts profiles whose signCount is strictly greater than the main user's. Three such
     * profiles give count = 4, and none gives 1. The callback does not look at e before setting
     * count.
     */
    private void loadCountData() {
        AVQuery<AVObject> query = AVQuery.getQuery("UserProfile");
        query.whereGreaterThan("signCount", CacheFactory.getInstance().getMainUserProfile().getInt("signCount"));
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int i, AVException e) {
                count = i + 1;
                showCount();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daka_back:
                finish();
                break;
            case R.id.daka_pre:
                calendarPrev();
                break;
            case R.id.daka_next:
                calendarNext();
                break;
        }
    }

    @Override
    public void onDateSelected(LocalDate date, Day day) {
    }

    /**
     * Acts only when the manager actually moved. activeMonth is updated before startRequestData,
     * because the query range and the day grid are both derived from it.
     */
    public void calendarPrev() {
        if (mManager.prev()) {
            dakaCalendar.populateLayout();
            String text = mManager.getHeaderText();
            activeMonth = mManager.getActiveMonth();
            dakaCurrentTime.setText(text);
            startRequestData();
        }
    }

    /**
     * Mirrors calendarPrev. If the manager does not move, nothing is redrawn and nothing is
     * queried.
     */
    public void calendarNext() {
        if (mManager.next()) {
            dakaCalendar.populateLayout();
            dakaCurrentTime.setText(mManager.getHeaderText());
            activeMonth = mManager.getActiveMonth();
            startRequestData();
        }
    }

    /**
     * Sets the day to 1, then formats the date and parses it again with 00:00:00 so that the time
     * of day from the input is dropped.
     */
    public Date getFirstOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDate = calendar.getTime();
        String firstDateStr = DateUtil.getDateString(firstDate, "yyyy-MM-dd");
        return DateUtil.getSimpleDateByParse(firstDateStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * getActualMaximum returns the real length of this month, including 29 in a leap February.
     * Parsing again with 23:59:59 gives the last whole second of that day.
     */
    public Date getEndDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar
                .getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = calendar.getTime();
        String endDateStr = DateUtil.getDateString(endDate, "yyyy-MM-dd");
        return DateUtil.getSimpleDateByParse(endDateStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
    }
}
