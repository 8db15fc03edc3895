/*
 * Holds the calendar's state (the selected date, the shown month and an optional upper limit) and
 * turns it into week rows for drawing. setMaxDate bounds both paging forward and selection.
 * getWeeks builds new Day objects on every call, so no Day carries state between calls.
 */
package com.wefika.calendar.manager;

import com.wefika.calendar.vo.ViewType;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Month paging and day selection for CollapseCalendarView. The active month is held as its first
 * day; paging never goes past the month of the maximum date.
 */
public class CalendarManager {

    public enum State {
        MONTH
    }

    private ViewType viewType;
    private LocalDate selected;
    /**
     * Always the first day of its month, so month paging and the day loop in getWeeks start from
     * day 1.
     */
    private LocalDate activeMonth;
    private LocalDate maxDate;

    public CalendarManager(LocalDate selected, State state, ViewType viewType) {
        this.viewType = viewType;
        init(selected);
    }

    /**
     * Selects the date and shows its month.
     */
    public void init(LocalDate date) {
        selected = date;
        activeMonth = date.withDayOfMonth(1);
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Days after this date can't be selected.
     */
    public void setMaxDate(LocalDate maxDate) {
        this.maxDate = maxDate;
    }

    public LocalDate getActiveMonth() {
        return activeMonth;
    }

    public String getHeaderText() {
        return activeMonth.toString("yyyy年MM月");
    }

    /**
     * There is no lower bound, so paging back always succeeds.
     */
    public boolean prev() {
        activeMonth = activeMonth.minusMonths(1);
        return true;
    }

    public boolean next() {
        // Compares the next month's first day with maxDate. With a maximum in the middle of month
        // M, paging from the month before M succeeds, but paging from M fails because the first
        // day of the following month lies after the maximum.
        LocalDate month = activeMonth.plusMonths(1);
        if (maxDate != null && month.isAfter(maxDate)) {
            return false;
        }
        activeMonth = month;
        return true;
    }

    /**
     * Selects an enabled day; returns false for a disabled one.
     */
    public boolean selectDay(Day day) {
        if (!day.isEnabled()) {
            return false;
        }
        selected = day.getDate();
        return true;
    }

    /**
     * The weeks of the active month, Sunday first; the places of other months' days hold null.
     */
    public List<List<Day>> getWeeks() {
        LocalDate today = LocalDate.now();
        List<List<Day>> weeks = new ArrayList<>();
        List<Day> week = new ArrayList<>();
        // Joda numbers Monday 1 to Sunday 7, so taking it modulo 7 gives the Sunday-first column:
        // a Sunday start needs 0 leading nulls, a Wednesday start 3.
        for (int i = activeMonth.getDayOfWeek() % DateTimeConstants.SUNDAY; i > 0; i--) {
            week.add(null);
        }
        // Runs until plusDays leaves the month, so 28 to 31 days are added without looking up the
        // month's length.
        for (LocalDate date = activeMonth; date.getMonthOfYear() == activeMonth.getMonthOfYear(); date = date.plusDays(1)) {
            Day day = new Day(date, date.equals(today));
            day.setEnabled(maxDate == null || !date.isAfter(maxDate));
            day.setSelected(date.equals(selected));
            week.add(day);
            if (week.size() == 7) {
                weeks.add(week);
                week = new ArrayList<>();
            }
        }
        // Pads the last partial week: a 30-day month starting on Saturday has 6 leading nulls and
        // 36 places, which makes five full weeks plus one day padded with six nulls.
        if (!week.isEmpty()) {
            while (week.size() < 7) {
                week.add(null);
            }
            weeks.add(week);
        }
        return weeks;
    }
}
