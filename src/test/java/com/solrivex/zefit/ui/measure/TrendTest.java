/*
 * Checks the trend screens against member data written straight to the store. Daily averages and
 * girth records feed TrendActivity's line charts and TrendAnalysisActivity's chart, and raw
 * weighings feed the daily weight averages. Each test picks a member with selectMember and saves
 * rows under that member's profile id. It then builds the screen and waits with idle, settle or
 * waitFor before reading chart values or tapping. The helpers read only the first line of a chart,
 * so every assertion is about that line's points in order.
 */
package com.solrivex.zefit.ui.measure;

import static com.solrivex.zefit.Demo.daysAgo;
import static com.solrivex.zefit.Demo.saveAt;
import static com.solrivex.zefit.Demo.waitFor;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.idle;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.selectMember;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.avos.avoscloud.AVCloudQueryResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CloudQueryCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

@RunWith(RobolectricTestRunner.class)
public class TrendTest {

    /**
     * Saves one WeightAverageModel row for a profile and day. Only weight and fat vary, while
     * water and muscle stay at 55 and 40, so a row with weight 0 shows a day being dropped even
     * though its water is non-zero.
     */
    private static void average(String profileId, String date, float weight, float fat) throws Exception {
        AVObject average = AVObject.create("WeightAverageModel");
        average.put("userProfileId", profileId);
        average.put("date", date);
        average.put("averageWeight", weight);
        average.put("averageFat", fat);
        average.put("averageWater", 55f);
        average.put("averageMuscle", 40f);
        saveAt(average, null);
    }

    /**
     * Saves a Girth record at 08:00 the given number of days back. Every girth but the waist is
     * 50, so the waist chart's values come only from the waist argument.
     */
    private static void girth(String profileId, float waist, int daysAgo) throws Exception {
        AVObject girth = new AVObject("Girth");
        for (String key : new String[]{"bust", "hip", "upperArm", "thigh", "leg"}) {
            girth.put(key, 50f);
        }
        girth.put("waist", waist);
        girth.put("userProfileId", profileId);
        saveAt(girth, daysAgo(daysAgo, 8));
    }

    /**
     * Counts the points of the first line of a hellocharts chart; the chart must already hold data
     * with at least one line.
     */
    private static int points(TrendActivity screen, int chartId) {
        LineChartView chart = (LineChartView) screen.findViewById(chartId);
        return chart.getLineChartData().getLines().get(0).getValues().size();
    }

    /**
     * Builds and settles a new TrendActivity on each call, so a call made after a store change
     * reads the daily averages as they are at that moment, in the chart's order.
     */
    private static List<Float> weights() {
        TrendActivity screen = Robolectric.buildActivity(TrendActivity.class).setup().get();
        Demo.settle();
        List<Float> weights = new ArrayList<>();
        for (PointValue point : ((LineChartView) screen.findViewById(R.id.weight_chart))
                .getLineChartData().getLines().get(0).getValues()) {
            weights.add(point.getY());
        }
        return weights;
    }

    private static String text(TrendAnalysisActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void chartsHaveAPointPerDayAndPerGirthRecord() throws Exception {
        String id = selectMember(null).getObjectId();
        average(id, "2024-03-01", 70f, 20f);
        average(id, "2024-03-02", 71f, 0f);
        average(id, "2024-03-03", 72f, 21f);
        // Zero weight and zero fat: this day yields no point on any chart asserted below, which is
        // why four days give three points.
        average(id, "2024-03-04", 0f, 0f);
        girth(id, 80f, 2);
        girth(id, 79f, 1);

        TrendActivity trend = Robolectric.buildActivity(TrendActivity.class).setup().get();
        idle();
        assertEquals(3, points(trend, R.id.weight_chart));
        // Water is 55 on all four days, so three water points show the zero-weight day is dropped
        // from this chart too.
        assertEquals(3, points(trend, R.id.water_chart));
        // a day without a fat reading gets no fat point
        assertEquals(2, points(trend, R.id.fat_chart));

        trend.findViewById(R.id.weidu_trend_line).performClick();
        idle();
        assertEquals(2, points(trend, R.id.waist_chart));
        // The second waist point is the record from one day ago, so points run oldest first: 80,
        // then 79.
        assertEquals(79f, ((LineChartView) trend.findViewById(R.id.waist_chart))
                .getLineChartData().getLines().get(0).getValues().get(1).getY(), 0.01f);

        final TrendAnalysisActivity analysis = Robolectric.buildActivity(TrendAnalysisActivity.class).setup().get();
        final LineChart chart = (LineChart) analysis.findViewById(R.id.trendChart);
        // The analysis screen loads its data asynchronously, so waitFor blocks until the
        // MPAndroidChart LineChart has data.
        waitFor(() -> chart.getData() != null);
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());

        // a tap on the right end selects the last day, compared with the one before
        long t = SystemClock.uptimeMillis();
        // The right edge at half height lands on the last of the three days, March 3.
        float x = chart.getWidth() - 1, y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("72.0kg", text(analysis, R.id.trendAveragDayWeight));
        assertEquals("21.0%", text(analysis, R.id.trendAveragDayFat));
        // +1.0kg is the 72 of March 3 minus the 71 of March 2. The fat change is "——%" because
        // March 2 has fat 0, leaving no reading to compare with.
        assertEquals("+1.0kg", text(analysis, R.id.trendChangeWeight));
        assertEquals("——%", text(analysis, R.id.trendChangeFat));
    }

    @Test
    public void theWeightChartShowsTheDailyAveragesOfTheMembersWeighings() throws Exception {
        AVObject member = selectMember(null);
        Demo.weigh(member, 70f, 20f, daysAgo(2, 8));
        // Two weighings on the same day two days ago, 70 and 72, average to 71.
        AVObject second = Demo.weigh(member, 72f, 22f, daysAgo(2, 20));
        // by hand on the keypad, for yesterday: weight, manual, member and day
        AVObject manual = AVObject.create("WeighDataModel");
        manual.put("weight", 68f);
        manual.put("manual", true);
        manual.put("userProfileId", member.getObjectId());
        manual.put("date", new SimpleDateFormat("yyyy-MM-dd").format(daysAgo(1, 8)));
        Demo.save(manual);
        // Expected: 71 for two days ago, then 68 for yesterday's manual entry, oldest first.
        assertEquals(Arrays.asList(71f, 68f), weights());

        // Deletes the 72 reading through a cloud query. The check below reads the result back
        // through a new, settled screen rather than through this callback.
        AVQuery.doCloudQueryInBackground("delete from WeighDataModel where objectId=?",
                new CloudQueryCallback<AVCloudQueryResult>() {
                    @Override
                    public void done(AVCloudQueryResult result, AVException e) {
                    }
                }, second.getObjectId());
        // With only the 70 reading left, that day's average becomes 70, while yesterday stays 68.
        assertEquals(Arrays.asList(70f, 68f), weights());
    }
}
