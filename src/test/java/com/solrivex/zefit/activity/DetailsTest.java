/*
 * Checks the detail tab of the home screen and the report screen. The first two tests seed
 * weighings at fixed times, open HomeActivity, switch to the detail tab, and read the bar chart
 * and the list. The chart has one bar per day, and the list's row 0 is a day summary followed by
 * that day's records, newest first. The report tests build DetailActivity straight from a
 * WeightData extra through reportRow and read its rows.
 */
package com.solrivex.zefit.activity;

import static com.solrivex.zefit.activity.HomeSupport.row;
import static com.solrivex.zefit.activity.HomeSupport.settle;
import static com.solrivex.zefit.activity.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.avos.avoscloud.AVObject;
import com.github.mikephil.charting.charts.BarChart;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.ztfit.device.WeightData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /** A time in March of the current year. */
    private static Date march(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Keeps the current year and zeroes the seconds, while milliseconds stay as they are now.
        c.set(c.get(Calendar.YEAR), Calendar.MARCH, day, hour, minute, 0);
        return c.getTime();
    }

    private static void swipe(View view, float fromX, float toX) {
        // One gesture over 150 ms at y = 20, dispatched straight to the view: down at fromX, a
        // move to the midpoint, a move to toX, then up.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    @Test
    public void theChartAndListShowTheRecordsOneOpensItsReportAndADeleteRemovesIt() throws Exception {
        Demo.signUp("13800000021");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        // Three records on two days, 10 March and two on 12 March at 8:00 and 9:30. That gives two
        // bars, and the selected last day holds two records.
        Demo.weigh(me, 70f, 20f, march(10, 8, 0));
        AVObject older = Demo.weigh(me, 69f, 21f, march(12, 8, 0));
        Demo.weigh(me, 68f, 22f, march(12, 9, 30));
        HomeSupport.logic("小明");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.nav_detail).performClick();
        settle();

        // One bar a day; the last day is selected and its records listed, newest first.
        BarChart chart = (BarChart) activity.findViewById(R.id.chart);
        assertEquals(2, chart.getData().getEntryCount());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 averages the selected day: (69 + 68) / 2 = 68.5 kg.
        assertEquals("日均体重： 68.5kg", text(row(list, 0), R.id.weight));
        // Row 1 is the 9:30 record with 68 kg and 22 % fat, and row 2 is the 8:00 record with 69
        // kg.
        assertEquals("68.0kg", text(row(list, 1), R.id.weight));
        assertEquals("22.0%", text(row(list, 1), R.id.fat));
        assertEquals("69.0kg", text(row(list, 2), R.id.weight));

        row(list, 1).findViewById(R.id.data).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        // The started report carries the tapped record as a serializable WeightData.
        assertEquals(68f, ((WeightData) open.getSerializableExtra("data")).getWeight(), 0.001f);
        DetailActivity report = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) report.findViewById(R.id.list);
        // Report row 1 holds weight and row 3 holds fat, each shown with one decimal.
        assertEquals("体重", text(row(rows, 1), R.id.title));
        assertEquals("68.0kg", text(row(rows, 1), R.id.detail));
        assertEquals("22.0%", text(row(rows, 3), R.id.detail));

        // A swipe reveals the delete area; deleting after the confirmation removes the record.
        View swipe = row(list, 2);
        // Dragging right from x 40 to 300 on the 8:00 record leaves its content shifted 80 px with
        // the delete area visible.
        swipe(swipe, 40, 300);
        assertEquals(80, (int) swipe.findViewById(R.id.data).getTranslationX());
        assertEquals(View.VISIBLE, swipe.findViewById(R.id.bottom_wrapper).getVisibility());
        swipe.findViewById(R.id.bottom_wrapper).performClick();
        HomeSupport.confirm();
        // Only the 8:00 record is removed from the backend. The list then holds the summary and
        // the 9:30 record, whose 68 kg alone is now the day's average.
        assertEquals(2, Demo.find("WeighDataModel", "userProfileId", me.getObjectId()).size());
        assertEquals(0, Demo.find("WeighDataModel", "objectId", older.getObjectId()).size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("日均体重： 68.0kg", text(row(list, 0), R.id.weight));
    }

    @Test
    public void aWeighInOnNewYearsDayGetsItsBarAndIsListed() throws Exception {
        Demo.signUp("13800000023");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        Calendar newYear = Calendar.getInstance();
        // 1 January at 08:00 is the first day of the year. It must still give one bar and one
        // record listed below the summary row.
        newYear.set(newYear.get(Calendar.YEAR), Calendar.JANUARY, 1, 8, 0, 0);
        Demo.weigh(me, 70f, 20f, newYear.getTime());
        HomeSupport.logic("小明");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.nav_detail).performClick();
        settle();

        assertEquals(1, ((BarChart) activity.findViewById(R.id.chart)).getData().getEntryCount());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertEquals("70.0kg", text(row(list, 1), R.id.weight));
    }

    /**
     * Builds a report for the data directly, without the home screen, and returns the row at
     * position; row 0 is the summary head.
     */
    private static View reportRow(WeightData data, int position) {
        Intent intent = new Intent().putExtra("data", data);
        DetailActivity report = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        return row((RecyclerView) report.findViewById(R.id.list), position);
    }

    @Test
    public void theReportCountsOnlyMeasuredValuesAndMarksTheirLevels() throws Exception {
        Demo.signUp("13800000022");
        HomeSupport.profile("小明", 1, 170, 1);
        HomeSupport.logic("小明");

        // Weight only (a scale without fat): weight and BMI are measured and standard.
        WeightData light = new WeightData();
        light.setWeight(65f);
        // 65 kg at 170 cm gives a BMI of 65 / 2.89 ≈ 22.5. With both counted items standard, the
        // score is 100 and the fail count is 0.
        View head = reportRow(light, 0);
        assertEquals("100.0分", text(head, R.id.point));
        assertEquals("2", text(head, R.id.ok_number));
        assertEquals("0", text(head, R.id.fail_number));
        assertEquals("各项指标均在标准范围内", text(head, R.id.status));
        View fat = reportRow(light, 3);
        // The unmeasured fat row shows a dash placeholder, no level text and no seek bar.
        assertEquals("— —", text(fat, R.id.detail));
        assertEquals("", text(fat, R.id.status_text));
        assertEquals(View.GONE, fat.findViewById(R.id.seek).getVisibility());

        // 80 kg at 170 cm: weight far above (fattest), BMI 27.7 above (fatter).
        WeightData heavy = new WeightData();
        heavy.setWeight(80f);
        head = reportRow(heavy, 0);
        // Both counted items are out of range, so the score drops to 0 and both count as failed.
        assertEquals("0.0分", text(head, R.id.point));
        assertEquals("2", text(head, R.id.fail_number));
        assertEquals("少数指标需要注意", text(head, R.id.status));
        View weight = reportRow(heavy, 1);
        assertEquals("肥胖", text(weight, R.id.status_text));
        // The weight row's seek bar sits at progress 90 for this weight.
        assertEquals(90, ((SeekBar) weight.findViewById(R.id.seek)).getProgress());
        assertEquals("偏胖", text(reportRow(heavy, 2), R.id.status_text));
    }
}
