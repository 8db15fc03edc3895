/*
 * Shared helpers for the measure screen tests. idle() runs the main looper forward by a short
 * slice of fake time. selectMember() stores and selects a member with a goal weight and a chosen
 * creation time. drag() feeds a view one horizontal swipe.
 */
package com.solrivex.zefit.ui.measure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;

import java.time.Duration;
import java.util.Date;

/** The selected member with a goal, and driving the measure screens. */
final class MeasureTestSupport {

    private MeasureTestSupport() {
    }

    /** Runs what is posted to the main thread, including the next frame's layout. */
    static void idle() {
        // idleFor moves the looper's fake clock 20 ms on and runs what falls due, enough for a
        // posted layout pass. It does not wait for work on other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A main member (175 cm, born 1990) saved in the backend and selected, as the start screen does. */
    static AVObject selectMember(Date createdAt) {
        AVObject profile = Demo.newProfile("u1", "小明", 1, 175, 1, Demo.date(1990, 1, 1, 0));
        profile.put("goalWeight", 65f);
        // createdAt may be null. MonthReportListActivityTest sets it three months back to get
        // three months of reports.
        return Demo.select(Demo.saveAt(profile, createdAt));
    }

    /** A finger put down at fromX and moved to toX, at mid height. */
    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Before layout the height is 0, so y is then 0 as well.
        float y = view.getHeight() / 2f;
        // All three events share down time t, and each comes 10 ms after the one before, so the
        // view sees down, move and up in order.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
