/*
 * Draws one month as a grid: a fixed row of weekday initials, then one row of seven equal cells
 * for each week the CalendarManager returns. Each day cell shows its number and a value text
 * looked up by date. The manager owns the month and the selected date, and the view only rebuilds
 * from it, so init must run before anything is drawn. Every change, whether new values or a tap,
 * ends in populateLayout, which discards and recreates all day cells.
 */
package com.wefika.calendar;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.manager.Day;
import com.wefika.calendar.widget.DayView;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar: a row of weekday names over one row of DayView cells per week of the manager's
 * active month, each cell showing its date and the value given for that day.
 */
public class CollapseCalendarView extends LinearLayout {

    public interface OnDateSelect {
        void onDateSelected(LocalDate date, Day day);
    }

    /**
     * Seven one-character names, Sunday first to match the column order of the manager's weeks;
     * each is taken out with substring.
     */
    private static final String WEEKDAYS = "日一二三四五六";

    private final LinearLayout daysView;
    /**
     * Display text per date, filled only by setCalendarValueList; days missing from it show an
     * empty value.
     */
    private final Map<LocalDate, String> values = new HashMap<>();
    private CalendarManager manager;
    private OnDateSelect listener;
    private boolean markSelected;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.calendarViewStyle);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        inflate(context, R.layout.calendar_layout, this);
        daysView = (LinearLayout) findViewById(R.id.days);
        LinearLayout weeksView = (LinearLayout) findViewById(R.id.weeks);
        // Six density-independent pixels as a pixel count: at density 2.0 this gives 12, and the
        // int cast truncates any fraction.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < WEEKDAYS.length(); i++) {
            TextView name = new TextView(context);
            name.setText(WEEKDAYS.substring(i, i + 1));
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, pad, 0, pad);
            name.setTextColor(getResources().getColor(R.color.text_light));
            // Width 0 with weight 1 gives all seven columns equal width, matching the cells of the
            // week rows below.
            weeksView.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * @param markSelected whether the selected day (at first the manager's date) is marked
     */
    public void init(CalendarManager manager, boolean markSelected) {
        this.manager = manager;
        this.markSelected = markSelected;
        populateLayout();
    }

    public void setListener(OnDateSelect listener) {
        this.listener = listener;
    }

    /**
     * Shows each day's weight text as its value, replacing the values given before.
     */
    public void setCalendarValueList(List<Day> days) {
        // Clearing first means a date left out of the new list loses its old value.
        values.clear();
        for (Day day : days) {
            values.put(day.getDate(), day.getWeight());
        }
        populateLayout();
    }

    /**
     * Rebuilds the cells for the active month. Called off the main thread, it runs there later.
     */
    public void populateLayout() {
        // Views may only change on the main thread, so an off-thread call reposts itself and
        // returns without touching them.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    populateLayout();
                }
            });
            return;
        }
        // Before init there is no manager, and the call draws nothing.
        if (manager == null) {
            return;
        }
        daysView.removeAllViews();
        for (List<Day> week : manager.getWeeks()) {
            LinearLayout row = (LinearLayout) inflate(getContext(), R.layout.week_layout, null);
            for (final Day day : week) {
                // A null place, which is another month's day, gets an empty View so the real days
                // stay under the right weekday.
                View cell = day == null ? new View(getContext()) : createDayView(day);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            daysView.addView(row);
        }
    }

    private DayView createDayView(final Day day) {
        DayView view = new DayView(getContext());
        String value = values.get(day.getDate());
        view.setCalendarItemValue(manager.getViewType(), day.getText(), value == null ? "" : value);
        // setCurrent first: it clears the highlight that setIsToday sets.
        view.setCurrent(markSelected && day.isSelected());
        view.setIsToday(day.isToday());
        view.setEnabled(day.isEnabled());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager refuses a disabled day, one after the maximum date, and then nothing
                // changes. Otherwise the rebuild creates fresh Day objects whose selection comes
                // from the manager's new date, and the listener receives the tapped day marked as
                // selected.
                if (manager.selectDay(day)) {
                    day.setSelected(true);
                    populateLayout();
                    if (listener != null) {
                        listener.onDateSelected(day.getDate(), day);
                    }
                }
            }
        });
        return view;
    }
}
