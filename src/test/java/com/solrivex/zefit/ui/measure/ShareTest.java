/*
 * Walks the share flow that starts at ShareChoiceActivity. One path compares two records in
 * TwiceShareActivity, with its photos and record days picked through activities started for a
 * result. The other shares the single result through BodyTypeAnalysisActivity. Robolectric does
 * not run the started activities, so each helper takes the intent from the shadow, builds or
 * answers it by hand, and passes the result back with receiveResult. Members.settle runs between
 * steps so loads and click handlers finish. Both paths end with the social library logging that
 * the target app is not installed, which notInstalledAnswered looks for.
 */
package com.solrivex.zefit.ui.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.ztfit.device.WeightData;
import com.wefika.calendar.widget.DayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The calendar's cell of a day of the shown month. */
    private static DayView dayCell(View view, String day) {
        // A DayView that does not match ends its branch with null, so its own children are never
        // searched.
        if (view instanceof DayView) {
            TextView date = (TextView) view.findViewById(R.id.weightDateText);
            return day.equals(date.getText().toString()) ? (DayView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayView found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a side's date, picks the day on the record calendar and hands its answer back. */
    private static void chooseRecord(TwiceShareActivity share, int dateId, boolean previousMonth, int day) {
        Members.settle();
        share.findViewById(dateId).performClick();
        // The date tap starts ChoiceRecordDateActivity for a result. Its intent is used both to
        // build that activity and to route its result back.
        Intent request = shadowOf(share).getNextStartedActivityForResult().intent;
        ChoiceRecordDateActivity choice = Robolectric.buildActivity(ChoiceRecordDateActivity.class, request).setup().get();
        Members.settle();
        if (previousMonth) {
            // Steps the record calendar one month back to reach a day of last month.
            choice.findViewById(R.id.record_pre).performClick();
            Members.settle();
        }
        // Throws NullPointerException if the shown month has no cell for day.
        dayCell(choice.findViewById(R.id.record_weight_calendar), String.valueOf(day)).performClick();
        Members.settle();
        // Hands the picker's result intent to the share screen as if the picker had finished with
        // RESULT_OK.
        shadowOf(share).receiveResult(request, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
    }

    private static void choosePhoto(TwiceShareActivity share, int imageId, String uri) {
        Members.settle(); // ButterKnife's listeners take one click per main-loop turn
        share.findViewById(imageId).performClick();
        Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the gallery pick with the given content URI as its data.
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    private static String row(TwiceShareActivity share, int index, int id) {
        // index counts rows of the comparison table, and row 0 is weight.
        View row = ((LinearLayout) share.findViewById(R.id.data_compare_layout)).getChildAt(index);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean notInstalledAnswered() {
        // The social library logs under this tag. A message containing the not-installed words
        // means a share was tried and no target app was found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("umengsocial")) {
            if (item.msg.contains("未安装")) return true;
        }
        return false;
    }

    @Test
    public void comparisonOfTwoRecordsIsSharedAndAnswersNotInstalled() throws Exception {
        AVObject member = Members.select(1, 170, 30);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The 15th of last month at noon, the day chooseRecord later picks after stepping back a
        // month.
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        lastMonth.set(Calendar.HOUR_OF_DAY, 12);
        Demo.weigh(member, 70f, 25f, lastMonth.getTime());
        Demo.weigh(member, 65f, 22.5f, new Date());
        // The just-measured result passed to the share screens as the "data" extra. It matches
        // today's weighing.
        WeightData latest = new WeightData();
        latest.setWeight(65f);
        latest.setFat(22.5f);

        ShareChoiceActivity choice = Robolectric.buildActivity(ShareChoiceActivity.class,
                new Intent().putExtra("data", latest)).setup().get();
        choice.findViewById(R.id.share_choice_twice).performClick();
        Intent twice = shadowOf(choice).getNextStartedActivity();
        assertEquals(TwiceShareActivity.class.getName(), twice.getComponent().getClassName());

        TwiceShareActivity share = Robolectric.buildActivity(TwiceShareActivity.class, twice).setup().get();
        Members.settle();
        choosePhoto(share, R.id.share_img_1, "content://media/external/images/media/1");
        choosePhoto(share, R.id.share_img_2, "content://media/external/images/media/2");
        // Side 1 takes last month's record (70 kg) and side 2 takes today's (65 kg).
        chooseRecord(share, R.id.share_date_1, true, 15);
        chooseRecord(share, R.id.share_date_2, false, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        Members.settle();

        // The chosen day is shown as year, month and day with zero padding.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(lastMonth.getTime()),
                ((TextView) share.findViewById(R.id.share_date_1)).getText().toString());
        assertEquals("体重", row(share, 0, R.id.data_type_text));
        assertEquals("70.00kg", row(share, 0, R.id.data_before_value));
        assertEquals("65.00kg", row(share, 0, R.id.data_after_value));
        // Values have two decimals. The result is 70 − 65 = 5.00 kg, shown without a sign.
        assertEquals("5.00kg", row(share, 0, R.id.data_result_value));

        // Tapping share tries to send to a social app and, with none installed, logs the
        // not-installed answer.
        share.findViewById(R.id.action_share).performClick();
        Members.settle();
        assertTrue(notInstalledAnswered());
    }

    @Test
    public void sharingTheResultAloneOpensTheReportWithItsSharePanel() {
        Members.select(1, 170, 30);
        WeightData latest = new WeightData();
        latest.setWeight(65f);
        latest.setFat(22.5f);
        ShareChoiceActivity choice = Robolectric.buildActivity(ShareChoiceActivity.class,
                new Intent().putExtra("data", latest)).setup().get();
        choice.findViewById(R.id.share_choice_single).performClick();
        // The single choice opens the body report with the share flag set.
        Intent report = shadowOf(choice).getNextStartedActivity();
        assertEquals(BodyTypeAnalysisActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("share", false));

        // Building the report with that flag opens its share panel, which produces the same
        // not-installed log.
        Robolectric.buildActivity(BodyTypeAnalysisActivity.class, report).setup();
        Members.settle();
        assertTrue(notInstalledAnswered());
    }
}
