/*
 * Exercises the home screen's measure tab with Robolectric: it shows the selected member's latest
 * weigh-in, switches members through a popup, and compares against the previous record in a tip
 * that the body report repeats. It also checks that a hand-entered weight takes part alongside
 * scale records on the tab, the report and the weight history, and that a daily sign-in is stored
 * once and feeds the total and the ranking. `home` builds a fresh MainActivity each time, so
 * records added after one call show up in the next.
 */
package com.solrivex.zefit.ui.measure;

import static com.solrivex.zefit.Demo.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.personcenter.MySignRecordActivity;
import com.solrivex.zefit.ui.personcenter.SignRecordActivity;
import com.solrivex.zefit.utils.DateUtil;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MeasureFragmentTest {

    /** The text a WithoutPaddingTextView draws (it keeps it in its "text" field). */
    static String drawn(View view) throws Exception {
        // `getDeclaredField` looks only at the view's own class, so any other view type, or a
        // field declared on a superclass, throws NoSuchFieldException.
        Field text = view.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(view);
    }

    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Demo.settle();
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aClosedHomeScreenIsNotRedrawnOnAUnitChange() {
        AVUser user = Demo.signUp("13912345678", "secret1");
        Demo.profile(user, "我", 1, 170);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Demo.settle();
        home.pause().stop().destroy();
        CacheFactory.getInstance().setUnit(2);
    }

    @Test
    public void showsTheSelectedMembersLatestRecordAndSwitchesMember() throws Exception {
        AVUser user = Demo.signUp("13912345678", "secret1");
        AVObject me = Demo.profile(user, "我", 1, 170);
        AVObject kid = Demo.profile(user, "孩子", 0, 150);
        Demo.weigh(kid, 40f, 18f);
        Demo.weigh(me, 71f, 23f);
        Demo.weigh(me, 70f, 22f);
        // The last record saved for the member is the one shown: 68.5 kg and 21% fat.
        Demo.weigh(me, 68.5f, 21f);
        Demo.cacheProfiles(user);

        MainActivity main = home();
        // The weight is drawn in two views, integer part "68" and decimal part "5".
        assertEquals("68", drawn(main.findViewById(R.id.celiang_tizhong)));
        assertEquals("5", drawn(main.findViewById(R.id.celiang_tizhong_1)));
        assertEquals("KG", drawn(main.findViewById(R.id.celiang_tizhong_unit)));
        // BMI from 68.5 kg and 170 cm: 68.5 / 1.70² = 68.5 / 2.89 ≈ 23.7.
        assertEquals("23.7", text(main, R.id.celiang_bmi));
        assertEquals("21%", text(main, R.id.celiang_fat));
        assertNotEquals("00", text(main, R.id.measure_score_value));
        // Compared with the 70 kg, 22% record just before it, the 1.5 kg drop reads as 2 kg and
        // the fat falls by 1 point.
        assertTrue(text(main, R.id.measure_report_tip).endsWith("：体重下降2公斤，体脂率下降1%"));

        main.findViewById(R.id.user_avatar_img).performClick();
        // The avatar click opens a popup with one row for each cached profile.
        ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.switch_user_linear);
        assertEquals(2, rows.getChildCount());
        // Clicks the row whose name is the second profile's; the order of the rows is not relied
        // on.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("孩子".equals(((TextView) row.findViewById(R.id.switch_user_name)).getText().toString())) {
                row.performClick();
            }
        }
        Demo.settle();
        // Only that member's one record, 40 kg and 18%, is now shown.
        assertEquals("40", drawn(main.findViewById(R.id.celiang_tizhong)));
        assertEquals("18%", text(main, R.id.celiang_fat));
    }

    /** The body report the tab's report card opens. */
    static Activity report(MainActivity main) {
        // Clicking the report card starts the body report; building it from the started intent
        // gives it the same extras.
        main.findViewById(R.id.measure_report_layout).performClick();
        Activity report = Robolectric.buildActivity(BodyTypeAnalysisActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Demo.settle();
        return report;
    }

    static String day(int daysAgo) {
        // Uses the same second argument as the weigh-ins, so the formatted day matches the
        // record's own date.
        return DateUtil.getFormatDate("M月d日", daysAgo(daysAgo, 8));
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void theTipAndTheReportCompareWithTheRecordJustBeforeAndItsDay() {
        AVUser user = Demo.signUp("13912345678", "secret1");
        AVObject me = Demo.profile(user, "我", 1, 170);
        Demo.cacheProfiles(user);
        Demo.weigh(me, 70f, 24f, daysAgo(2, 8));
        Demo.weigh(me, 68f, 22.6f, daysAgo(1, 8));
        // 70 → 68 kg is a 2 kg drop and 24 → 22.6% fat a 1.4-point drop shown as 1, compared with
        // the record two days ago.
        assertEquals("对比上次" + day(2) + "：体重下降2公斤，体脂率下降1%", text(home(), R.id.measure_report_tip));

        Demo.weigh(me, 67.2f, 21f);
        MainActivity main = home();
        // 68 → 67.2 kg (0.8) reads as 1 kg and 22.6 → 21% (1.6) as 2, now compared with
        // yesterday's record, not the older one.
        String tip = "对比上次" + day(1) + "：体重下降1公斤，体脂率下降2%";
        assertEquals(tip, text(main, R.id.measure_report_tip));
        Activity report = report(main);
        assertEquals(tip, ((TextView) report.findViewById(R.id.fat_change_text)).getText().toString());
        // the stored protein, not muscle × 0.35
        assertNotNull(Demo.textView(report.getWindow().getDecorView(), "蛋白质(18.0%)"));
    }

    @Test
    public void aHandEnteredWeightAmongScaleOnesShowsOnTheTabTheReportAndTheHistory() {
        AVUser user = Demo.signUp("13912345678", "secret1");
        AVObject me = Demo.profile(user, "我", 1, 170);
        Demo.cacheProfiles(user);
        Demo.weigh(me, 70f, 24f, daysAgo(2, 8));
        // as the 记体重 keypad stores it: weight, manual, member and day
        AVObject manual = AVObject.create("WeighDataModel");
        // The hand-entered record stores no fat, so only the weight part of the tip is checked
        // below.
        manual.put("weight", 69f);
        manual.put("manual", true);
        manual.put("userProfileId", me.getObjectId());
        manual.put("date", DateUtil.getFormatDate("yyyy-MM-dd", daysAgo(1, 8)));
        // Saved as of yesterday, so it sits between the scale record two days ago and today's.
        Demo.saveAt(manual, daysAgo(1, 8));
        Demo.weigh(me, 68f, 22f);

        MainActivity main = home();
        // Today's 68 kg is compared with the manual 69 kg, not with the older 70 kg scale record.
        String tip = "对比上次" + day(1) + "：体重下降1公斤";
        assertTrue(text(main, R.id.measure_report_tip).startsWith(tip));
        assertTrue(((TextView) report(main).findViewById(R.id.fat_change_text)).getText().toString().startsWith(tip));
        // The weight history is opened directly, not from the tab.
        WeightHistoryActivity history = Robolectric.buildActivity(WeightHistoryActivity.class).setup().get();
        Demo.settle();
        // a heading and a row for each of the three days
        assertEquals(6, ((EasyRecyclerView) history.findViewById(R.id.weight_history_list)).getAdapter().getItemCount());
    }

    @Test
    public void dailySignInIsStoredOnceADay() {
        AVUser user = Demo.signUp("13912345678", "secret1");
        AVObject me = Demo.profile(user, "我", 1, 170);
        Demo.cacheProfiles(user);

        MainActivity main = home();
        main.findViewById(R.id.celiang_day_sign).performClick();
        Demo.settle();
        assertTrue(Demo.toasts().contains("打卡成功!"));
        // A second click on the same day is refused with a toast instead of saving again.
        main.findViewById(R.id.celiang_day_sign).performClick();
        Demo.settle();
        assertTrue(Demo.toasts().contains("您今天已经打卡过了!"));
        // Only one sign-in record exists for the member after both clicks.
        assertEquals(1, Demo.find("UserDailySign", "userProfile", me).size());

        // A freshly built home screen reads today's sign-in back and shows the button as already
        // signed.
        assertEquals("今日\n已打卡", text(home(), R.id.celiang_day_sign));
    }

    @Test
    public void signInsCountTowardsTheTotalAndTheRanking() {
        AVUser user = Demo.signUp("13912345678", "secret1");
        AVObject me = Demo.profile(user, "我", 1, 170);
        Demo.cacheProfiles(user);
        // yesterday's sign-in, as the 打卡 button stores one
        AVObject yesterday = AVObject.create("UserDailySign");
        // Dated one day before today's local date, so it does not count as today's sign-in.
        yesterday.put("date", new LocalDate().minusDays(1).toDate());
        yesterday.put("userProfile", me);
        Demo.save(yesterday);

        home().findViewById(R.id.celiang_day_sign).performClick();
        Demo.settle();
        Activity mine = Robolectric.buildActivity(MySignRecordActivity.class).setup().get();
        Demo.settle();
        // Yesterday's record plus today's click makes a total of 2.
        assertEquals("2", ((TextView) mine.findViewById(R.id.daka_total_times)).getText().toString());
        Activity ranking = Robolectric.buildActivity(SignRecordActivity.class).setup().get();
        Demo.settle();
        assertEquals("2", ((TextView) ranking.findViewById(R.id.daka_total_times)).getText().toString());
        // The first ranking row is the only member, with the same total as their own record
        // screen.
        View row = ((ViewGroup) ranking.findViewById(R.id.daka_list)).getChildAt(0);
        assertEquals("我", ((TextView) row.findViewById(R.id.sign_record_item_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.sign_record_item_score)).getText().toString());
    }
}
