/*
 * Holds the state of one calendar cell: its LocalDate, display flags, a sign status and a weight
 * text. Equality and hash code use the date alone, so cells for the same date match in collections
 * regardless of their flags or weight.
 */
package com.wefika.calendar.manager;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Day {
    /**
     * Pattern "d" gives the day of month without padding, so the 5th yields "5" from getText.
     */
    private static final DateTimeFormatter mFormatter = DateTimeFormat.forPattern("d");
    private boolean mEnabled;
    private boolean mSelected;
    private boolean mCurrent;
    private boolean mToday;
    private boolean mNormal;
    private LocalDate mDate;
    private int signStatus;

    /**
     * Leaves the date null; setDate must run before equals, hashCode or getText, because each of
     * them dereferences it.
     */
    public Day() {
    }

    /**
     * A dated cell starts enabled and current but not normal; the today flag is fixed here because
     * it has no setter.
     */
    public Day(@NonNull LocalDate date, boolean isToday) {
        mDate = date;
        mToday = isToday;
        mEnabled = true;
        mCurrent = true;
        mNormal = false;
    }

    @NonNull
    public LocalDate getDate() {
        return mDate;
    }

    public void setDate(LocalDate mDate) {
        this.mDate = mDate;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isCurrent() {
        return mCurrent;
    }

    public void setCurrent(boolean current) {
        mCurrent = current;
    }

    public boolean isToday() {
        return mToday;
    }

    public boolean isNormal() {
        return mNormal;
    }

    public void setNormal(boolean mNormal) {
        this.mNormal = mNormal;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * 体重信息
     */
    private String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Day day = (Day) o;

        return mDate.equals(day.mDate);
    }

    @Override
    public int hashCode() {
        return mDate.hashCode();
    }

    @NonNull
    public String getText() {
        return mDate.toString(mFormatter);
    }
}
