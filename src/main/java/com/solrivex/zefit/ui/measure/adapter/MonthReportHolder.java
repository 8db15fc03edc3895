/*
 * Renders one month string into a report row: the month number, a yearly report title, and the
 * date and weekday of the following month's first day.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solrivex.zefit.R;
import com.solrivex.zefit.utils.DateUtil;

public class MonthReportHolder extends BaseViewHolder<String> {

    private TextView mMonthText;
    private TextView mWeekText;
    private TextView mMonthContent;

    public MonthReportHolder(ViewGroup parent, int res) {
        super(parent, res);

        mMonthText = $(R.id.month_text);
        mWeekText = $(R.id.week_text);
        mMonthContent = $(R.id.month_content_text);
    }

    @Override
    public void setData(String value) {
        Log.w("month", "" + value);
        // Strings of five characters or fewer, or with no dash, leave the row's text as it was;
        // the first four characters are taken as the year.
        if (!TextUtils.isEmpty(value) && value.length() > 5) {
            String[] dsArr = value.split("-");
            if (dsArr.length >= 2) {
                Log.w("month", dsArr[0] + " - " + dsArr[1]);
                // Integer.valueOf drops a leading zero, so "2018-03" gives a month of 3, shown as
                // "3月" and "2018年3月健康报告".
                int month = Integer.valueOf(dsArr[1]);
                mMonthText.setText(month + "月");
                mMonthContent.setText(value.substring(0, 4) + "年" + month + "月健康报告");
                String start = value.substring(0, 4);
                // The day string is built without padding, so "2018-03" yields "2018-4-01", which
                // DateUtil.getDate reads with the yyyy-MM-dd pattern for both the weekday and the
                // M月d日 label.
                String day = start + "-" + (month + 1) + "-01";
                String week = DateUtil.getWeekday(DateUtil.getDate("yyyy-MM-dd", day));
                String date = DateUtil.getFormatDate("M月d日", DateUtil.getDate("yyyy-MM-dd", day));
                mWeekText.setText(date + "\n" + week);
            }
        }

    }
}
