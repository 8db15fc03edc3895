/*
 * Shows the current user's sign-in record: a month calendar with a mark on each signed day, this
 * month's sign count, the total sign count with its rank, and a top-20 list of users by sign
 * count. onCreateFindView binds the views and builds the CalendarManager. onCreateTaskLoadData
 * queries the user's profile and the active month's UserDailySign rows, and onCreateTaskAddView
 * sets the month header, the rank and the leaderboard. Every server query runs in the background
 * and writes its result to views from its callback. The prev and next buttons move the calendar's
 * month, update activeMonth and re-query that month, which processData turns into one Day per
 * date.
 */
package com.solrivex.zefit.ui.personcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.measure.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 签到记录
 */
public class SignRecordActivity extends BaseActivity implements CollapseCalendarView.OnDateSelect, View.OnClickListener {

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
    @Bind(R.id.daka_list)
    LinearLayout dakaList;

    /**
     * Holds the calendar's month state; the view is initialised with this instance, and prev,
     * next, getHeaderText and getActiveMonth all read from it.
     */
    private CalendarManager mManager;


    @Bind(R.id.rank_text)
    TextView paimingText;

    /**
     * Leaderboard rows from loadData; null until that query returns, and showList treats null the
     * same as empty.
     */
    private List<AVObject> listData;
    /**
     * The month whose signs are shown; startRequestData and processData take their date range from
     * it, so it must be updated before startRequestData runs.
     */
    private LocalDate activeMonth;
    /**
     * One Day per date of activeMonth, reused across months: processData clears and refills it
     * before handing it to the calendar.
     */
    private List<Day> normalDayList = new ArrayList<>();
    /**
     * Rank value, set by the count callbacks to the number of profiles ahead plus one.
     */
    private int count = 0;

    /**
     * The first query finds the signed-in user's UserProfile by userId, caches the result list,
     * shows its signCount and then counts profiles with a strictly higher signCount. The second
     * counts this user's UserDailySign rows created since the first of today's month, whatever
     * month the calendar shows.
     */
    private void requestSignDays() {
        AVQuery<AVObject> query = new AVQuery("UserProfile");
        query.whereEqualTo("userId", CacheFactory.getInstance().getMainUserProfile().get("userId"));
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // The list is cached even when empty, so the cache holds the latest server
                    // answer.
                    CacheFactory.getInstance().setUserProfileList(list);
                    if (!list.isEmpty()) {
                        // Only the first match is used when several profiles share the userId.
                        AVObject userObject = list.get(0);
                        userObject.getInt("continueCount");
                        int signCount = userObject.getInt("signCount");
                        dakaTotalTimes.setText(String.valueOf(signCount));
                        AVQuery<AVObject> uopQuery = new AVQuery("UserProfile");
                        uopQuery.whereGreaterThan("signCount", signCount);
                        uopQuery.countInBackground(new CountCallback() {
                            public void done(int count, AVException e) {
                                if (e == null) {
                                    // Rank is one more than the number of users ahead: with 3
                                    // profiles above this signCount the text reads 4, and users
                                    // with equal counts share a rank.
                                    paimingText.setText(count + 1 + "");
                                }
                            }
                        });
                    }
                }
            }
        });

        AVQuery<AVObject> query2 = new AVQuery("UserDailySign");
        query2.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        // The lower bound is midnight of the first day of today's month, from getFirstOfMonth; no
        // upper bound is set.
        query2.whereGreaterThanOrEqualTo("createdAt", getFirstOfMonth(new Date()));
        query2.countInBackground(new CountCallback() {
            public void done(int count, AVException e) {
                if (e == null) {
                    dakaDays.setText(count + "");
                }
            }
        });
    }

    /**
     * Binds the views and sets up the calendar; the other callbacks use these fields, so this must
     * run before them.
     */
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        // 获取控件
        setContentView(R.layout.activity_sign_record_head);
        ButterKnife.bind(this);
        // The manager starts on today in month state; setMaxDate then caps it at today and init
        // selects today, and only after that is activeMonth read, so the first queries cover the
        // current month.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, ViewType.sign);
        dakaCalendar.init(mManager, true);
        mManager.setMaxDate(LocalDate.now());
        mManager.init(LocalDate.now());
        activeMonth = mManager.getActiveMonth();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        // All three buttons share onClick, which dispatches on the view id.
        dakaBack.setOnClickListener(this);
        dakaPre.setOnClickListener(this);
        dakaNext.setOnClickListener(this);

        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        // Both requests are asynchronous and independent, so their callbacks may arrive in either
        // order.
        requestSignDays();
        startRequestData();
    }

    /**
     * Counts all users' UserDailySign rows created within activeMonth, from the first day 00:00:00
     * to the last day 23:59:59.
     */
    private void loadMonthCountData() {
        AVQuery<AVObject> query = AVQuery.getQuery("UserDailySign");
        query.whereGreaterThanOrEqualTo("createdAt", getFirstOfMonth(activeMonth.toDate()));
        query.whereLessThanOrEqualTo("createdAt", getEndDayOfMonth(activeMonth.toDate()));
        query.countInBackground(new CountCallback() {
            public void done(int count, AVException e) {
                // Stores the server count plus one, the same rule loadCountData uses.
                SignRecordActivity.this.count = count + 1;
                showCount();
            }
        });
    }

    /**
     * Loads the user's UserDailySign rows for activeMonth, first day 00:00:00 to last day 23:59:59
     * inclusive, oldest first; processData marks the calendar on success and a toast reports
     * failure.
     */
    private void startRequestData() {
        AVQuery<AVObject> query = AVQuery.getQuery("UserDailySign");
        query.orderByAscending("createdAt");
        query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
        query.whereGreaterThanOrEqualTo("createdAt", getFirstOfMonth(activeMonth.toDate()));
        query.whereLessThanOrEqualTo("createdAt", getEndDayOfMonth(activeMonth.toDate()));
        // The network is tried first and the locally cached result is used only when the network
        // request fails.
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

    /**
     * Builds one Day per date of activeMonth and gives a Day the check mark as its weight when any
     * row's "date" field falls on that day.
     */
    private void processData(List<AVObject> list) {
        Date endDate = getEndDayOfMonth(activeMonth.toDate());
        if (!normalDayList.isEmpty()) {
            normalDayList.clear();
        }
        String endTime = DateUtil.getDateString(endDate, "yyyy-MM-dd");
        // The day part of the month's last date is the day count: a 30-day month ends in "30", so
        // the loop makes days 1 to 30.
        int maxDay = Integer.parseInt(endTime.split("-")[2]);
        for (int i = 1; i <= maxDay; i++) {
            // Dropping the last two characters leaves the "yyyy-MM-" prefix, the same for every i.
            String mTime = endTime.substring(0, endTime.length() - 2);
            String mDay = String.valueOf(i);
            // Days below 10 are padded to two digits, e.g. 7 becomes "07", so the string matches
            // the yyyy-MM-dd pattern.
            if (i < 10) {
                mDay = "0" + i;
            }
            Date curDate = DateUtil.getSimpleDateByParse(mTime + mDay,
                    "yyyy-MM-dd");

            Day normalDay = new Day();
            String[] timeParts = (mTime + mDay).split("-");
            LocalDate localDate = new LocalDate(Integer.valueOf(timeParts[0]), Integer.valueOf(timeParts[1]), Integer.valueOf(timeParts[2]));
            normalDay.setDate(localDate);
            // Matching uses each row's "date" field, not createdAt; rows without it are skipped,
            // and the first match ends the search, so a day with several rows is marked once.
            for (AVObject temp : list) {
                Date rowDate = temp.getDate("date");
                if (rowDate == null)
                    continue;
                boolean isSameDay = TimeUtils.isSameDay(curDate, rowDate);
                Logger.i(TAG, "***************** curDayDate = " + curDate + ", createdAt = " + temp.getCreatedAt() + ", isSameDay = " + isSameDay, false);
                if (isSameDay) {
                    // 如果是同一天
                    normalDay.setWeight("√");
                    break;
                }
            }
            normalDayList.add(normalDay);
        }//end for
        // The whole list is handed over on each call, so no Day from the previous month remains.
        dakaCalendar.setCalendarValueList(normalDayList);
    }

    @Override
    protected void onCreateTaskAddView() {
        // The header text comes from the manager, so it names the month the calendar opened on.
        dakaCurrentTime.setText(mManager.getHeaderText());
        loadCountData();
        loadData();
    }

    private void showCount() {
    }

    /**
     * Rebuilds the leaderboard from listData; removing all rows first keeps repeated calls from
     * stacking duplicates.
     */
    @SuppressWarnings("deprecation")
    private void showList() {
        dakaList.removeAllViews();
        if (listData == null || listData.size() == 0) {
            return;
        }
        // index is the 1-based rank shown: ranks 1 to 3 get their own drawable with white text.
        int index = 1;
        for (AVObject temp : listData) {

            View view = View.inflate(this, R.layout.activity_sign_record_item_layout, null);

            TextView rankImage = (TextView) view.findViewById(R.id.sign_record_item_rank);
            ImageView headImage = (ImageView) view.findViewById(R.id.sign_record_item_head);
            TextView nameText = (TextView) view.findViewById(R.id.sign_record_item_name);
            TextView scoreText = (TextView) view.findViewById(R.id.sign_record_item_score);
            //设置排名
            rankImage.setText(String.valueOf(index));
            rankImage.setTextColor(Color.WHITE);
            if (index == 1) {
                rankImage.setBackgroundResource(R.drawable.dakai_shape_1);
            } else if (index == 2) {
                rankImage.setBackgroundResource(R.drawable.dakai_shape_2);
            } else if (index == 3) {
                rankImage.setBackgroundResource(R.drawable.dakai_shape_3);
            } else {
                // From rank 4 on, the white text set above is replaced by black text on no
                // background.
                rankImage.setBackground(null);
                rankImage.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            // The avatar path from ZefitUtil is loaded as a circle, with default_head as the
            // placeholder.
            String imagePath = ZefitUtil.getUserProfileAvatar(temp);
            GlideUtils.loadCircleImageView(this, imagePath, headImage, R.drawable.default_head);

            nameText.setText(temp.getString("nickName"));
            scoreText.setText(temp.getInt("signCount") + "");
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            dakaList.addView(view);
            index++;
        }

    }

    /**
     * 当前用户的签到排名
     */
    private void loadCountData() {
        // Counts profiles with a strictly higher signCount than the cached main profile's value,
        // not a freshly fetched one, and stores that count plus one.
        AVQuery<AVObject> query = AVQuery.getQuery("UserProfile");
        query.whereGreaterThan("signCount", CacheFactory.getInstance().getMainUserProfile().getInt("signCount"));
        query.countInBackground(new CountCallback() {
            public void done(int count, AVException e) {
                SignRecordActivity.this.count = count + 1;
                showCount();
            }
        });
    }

    /**
     * Fetches up to 20 profiles with at least one sign, highest signCount first, with the linked
     * user object included; the callback passes the list to showList without checking e, and
     * showList handles a null list.
     */
    private void loadData() {
        AVQuery<AVObject> query = AVQuery.getQuery("UserProfile");
        query.whereGreaterThan("signCount", 0);
        query.limit(20);
        query.orderByDescending("signCount");
        query.include("user");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // 获取数据
                listData = list;
                showList();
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
                // 日历向前点击
                calendarPrev();
                break;
            case R.id.daka_next:
                // 日历向后点击
                calendarNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSelected(LocalDate date, Day day) {
    }

    /**
     * 往前翻月
     */
    public void calendarPrev() {
        // prev reports whether the manager moved; only a successful move redraws the layout,
        // updates the header and activeMonth, and re-queries, with activeMonth set first because
        // startRequestData reads it.
        if (mManager.prev()) {
            dakaCalendar.populateLayout();
            String titleDate = mManager.getHeaderText();
            activeMonth = mManager.getActiveMonth();
            dakaCurrentTime.setText(titleDate);
            startRequestData();
        }
    }

    /**
     * 往后翻月
     */
    public void calendarNext() {
        // Mirrors calendarPrev; whether the move happens is up to the manager, which was given
        // today as its max date at startup.
        if (mManager.next()) {
            dakaCalendar.populateLayout();
            dakaCurrentTime.setText(mManager.getHeaderText());
            activeMonth = mManager.getActiveMonth();
            startRequestData();
        }
    }

    /***
     * 返回一个月的第一天
     *
     * @param date 指定日期
     * @return
     */
    public Date getFirstOfMonth(Date date) {
        // Calendar.getInstance uses the default time zone; the date is moved to day 1, formatted
        // as yyyy-MM-dd and parsed back with 00:00:00, so any time of day is dropped.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String dateTime = DateUtil.getDateString(c.getTime(),
                "yyyy-MM-dd");
        Date firstDayOfMonth = DateUtil.getSimpleDateByParse(dateTime + " 00:00:00",
                "yyyy-MM-dd HH:mm:ss");
        return firstDayOfMonth;
    }

    /**
     * 返回指定日期的最后一天
     *
     * @param date
     * @return
     */
    public Date getEndDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum gives the length of that month, 28 to 31 (29 for a leap-year February),
        // and the date is re-parsed with 23:59:59 so the bound covers the last day to the second.
        c.set(
                Calendar.DAY_OF_MONTH,
                c.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTime = DateUtil.getDateString(c.getTime(),
                "yyyy-MM-dd");
        Date endDayOfMonth = DateUtil.getSimpleDateByParse(endTime + " 23:59:59",
                "yyyy-MM-dd HH:mm:ss");
        return endDayOfMonth;
    }
}
