/*
 * Seeds four UserProfile objects and three UserDailySign objects dated in the current month. It
 * then opens SignRecordActivity and MySignRecordActivity under Robolectric and checks the calendar
 * marks, counters and ranking they show. setUp puts only main into the CacheFactory profile list,
 * and the expected numbers treat main as the user whose record is shown. Each test passes
 * Demo.waitFor the same views it then asserts on, rather than asserting straight after setup().
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.wefika.calendar.widget.DayView;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignRecordTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AVObject main;

    /**
     * Every profile is created with isMain 1. signCount is the total from earlier months, and the
     * ranking expected below is signCount plus one per sign made in setUp.
     */
    private static AVObject profile(String userId, String nickName, int isMain, int signCount) {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", userId);
        profile.put("nickName", nickName);
        profile.put("isMain", isMain);
        profile.put("signCount", signCount);
        profile.saveInBackground();
        return profile;
    }

    private static void sign(AVObject profile, int dayOfMonth) {
        AVObject sign = AVObject.create("UserDailySign");
        sign.put("userProfile", profile);
        // withDayOfMonth keeps the current year and month; days 2, 5 and 7 exist in every month,
        // so this never throws for an invalid day.
        sign.put("date", LocalDate.now().withDayOfMonth(dayOfMonth).toDate());
        sign.saveInBackground();
    }

    @Before
    public void setUp() {
        // signs of earlier months; each sign below adds one
        main = profile("u1", "我", 1, 3);
        AVObject friend = profile("u2", "小王", 1, 8);
        profile("u3", "小李", 1, 2);
        profile("u4", "新人", 1, 0);
        CacheFactory.getInstance().setUserProfileList(new ArrayList<>(Collections.singletonList(main)));
        sign(main, 2);
        sign(main, 5);
        sign(friend, 7);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The days of the shown month that the calendar marks as signed. */
    private static List<String> marked(View view) {
        List<String> days = new ArrayList<>();
        if (view instanceof DayView) {
            // Only the √ mark counts as signed, and the day number is read from signDateText, so
            // the result lists day labels in layout order, e.g. ["2", "5"].
            if ("√".equals(((TextView) view.findViewById(R.id.signText)).getText().toString())) {
                days.add(((TextView) view.findViewById(R.id.signDateText)).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                days.addAll(marked(((ViewGroup) view).getChildAt(i)));
            }
        }
        return days;
    }

    @Test
    public void theMonthsSignsAreMarkedAndCountedAndTheRankingFollowsSignCount() {
        SignRecordActivity activity = Robolectric.buildActivity(SignRecordActivity.class,
                new Intent(app, SignRecordActivity.class)).setup().get();
        View calendar = activity.findViewById(R.id.daka_calendar);
        LinearLayout ranking = activity.findViewById(R.id.daka_list);
        // Both conditions are waited on together so that neither group of asserts below runs
        // against a view that is not yet filled.
        Demo.waitFor(() -> ranking.getChildCount() == 3 && marked(calendar).size() == 2);

        assertEquals(LocalDate.now().toString("yyyy年MM月"), text(activity, R.id.daka_current_time));
        assertEquals(java.util.Arrays.asList("2", "5"), marked(calendar));
        assertEquals("2", text(activity, R.id.daka_days));
        // Total times 5 is main's signCount 3 plus its two signs this month, while daka_days 2
        // counts only this month's signs.
        assertEquals("5", text(activity, R.id.daka_total_times));
        assertEquals("2", text(activity, R.id.rank_text));
        // Expected order by total: 小王 8 + 1 = 9, 我 3 + 2 = 5, 小李 2 + 0 = 2; 新人 with 0 is not among
        // the three rows, and main's place 2 matches rank_text.
        String[] names = {"小王", "我", "小李"};
        String[] counts = {"9", "5", "2"};
        for (int i = 0; i < 3; i++) {
            View row = ranking.getChildAt(i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.sign_record_item_rank)).getText().toString());
            assertEquals(names[i], ((TextView) row.findViewById(R.id.sign_record_item_name)).getText().toString());
            assertEquals(counts[i], ((TextView) row.findViewById(R.id.sign_record_item_score)).getText().toString());
        }
    }

    @Test
    public void myRecordMarksTheMonthAndPagesBackToAnEmptyOneButNotPastToday() {
        MySignRecordActivity activity = Robolectric.buildActivity(MySignRecordActivity.class,
                new Intent(app, MySignRecordActivity.class)).setup().get();
        View calendar = activity.findViewById(R.id.daka_calendar);
        // On this screen total times is 2, the month's signs alone, unlike the 5 shown on the
        // ranking screen.
        Demo.waitFor(() -> marked(calendar).size() == 2 && "2".equals(text(activity, R.id.daka_total_times)));
        assertEquals("2", text(activity, R.id.daka_days));

        // Paging forward from the current month leaves the title on it, so the calendar never
        // shows a month after today.
        activity.findViewById(R.id.daka_next).performClick();
        assertEquals(LocalDate.now().toString("yyyy年MM月"), text(activity, R.id.daka_current_time));

        activity.findViewById(R.id.daka_pre).performClick();
        // Waiting for daka_days to read 0 makes sure the previous month, which has no signs, is
        // loaded before its title and marks are checked.
        Demo.waitFor(() -> "0".equals(text(activity, R.id.daka_days)));
        assertEquals(LocalDate.now().minusMonths(1).toString("yyyy年MM月"), text(activity, R.id.daka_current_time));
        assertEquals(0, marked(calendar).size());
    }
}
