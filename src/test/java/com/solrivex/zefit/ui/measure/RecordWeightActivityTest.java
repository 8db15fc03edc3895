/*
 * Exercises RecordWeightActivity, the calendar of a member's weighings: adding a weight by hand
 * through the popup keypad, deleting from a day's list, and placing scale readings that carry no
 * day field. Each test stores records through Demo and starts the screen with start(), which waits
 * for the month's load and its query answer. Calendar cells are then found by their day number
 * with cell(). Saved records are read back from the store with find and compared field by field or
 * as whole lists.
 */
package com.solrivex.zefit.ui.measure;

import static com.solrivex.zefit.Demo.daysAgo;
import static com.solrivex.zefit.Demo.find;
import static com.solrivex.zefit.Demo.saveAt;
import static com.solrivex.zefit.Demo.waitFor;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.idle;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.selectMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.utils.DateUtil;
import com.wefika.calendar.widget.DayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordWeightActivityTest {

    /**
     * Day of the month without padding, e.g. "7", as a cell's date label shows it. It is taken
     * once, when the class loads.
     */
    private static final String TODAY = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

    /** Starts the screen; its month loads on a pool thread before the window is first laid out. */
    private static RecordWeightActivity start() throws Exception {
        ActivityController<RecordWeightActivity> controller =
                Robolectric.buildActivity(RecordWeightActivity.class).create().start().postCreate(null);
        // Idling before resume lets the first posts run while the month's load thread works.
        idle();
        controller.resume();
        final TextView month = (TextView) controller.get().findViewById(R.id.record_current_time);
        // the month's query answer is posted once the load thread has filled the header
        for (int i = 0; i < 300 && (month.getText().length() == 0 || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(10);
        }
        // Making the window visible only afterwards lays the calendar out with the loaded month,
        // and idle runs that layout.
        controller.visible();
        idle();
        return controller.get();
    }

    /** The calendar cell of a day of the shown month. */
    private static DayView cell(View view, String day) {
        // Depth-first search that returns the first DayView, in child order, whose date label
        // equals day, or null if none does.
        if (view instanceof DayView && day.equals(((TextView) view.findViewById(R.id.weightDateText)).getText().toString())) {
            return (DayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayView found = cell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String dayValue(RecordWeightActivity screen) {
        // The weight label of today's cell: one decimal plus "kg" (e.g. "60.0kg") when the day has
        // a record, and empty when it has none.
        return ((TextView) cell(screen.findViewById(R.id.record_weight_calendar), TODAY).findViewById(R.id.weightText)).getText().toString();
    }

    @Test
    public void addsAWeightByHandForADayAndDeletesIt() throws Exception {
        String profileId = selectMember(null).getObjectId();
        final RecordWeightActivity screen = start();
        // Tapping today's cell picks the day. With no records yet, the empty view shows.
        cell(screen.findViewById(R.id.record_weight_calendar), TODAY).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());

        screen.findViewById(R.id.record_weight_add).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Keys 6 then 0 build "60" in the input.
        keypad.findViewById(R.id.add_weight_6).performClick();
        keypad.findViewById(R.id.add_weight_0).performClick();
        assertEquals("60", ((TextView) keypad.findViewById(R.id.add_weight_input)).getText().toString());
        keypad.findViewById(R.id.add_weight_ok).performClick();
        idle();

        // The ok key stores one WeighDataModel with weight 60, the manual flag, today's date
        // string and the member's id.
        List<AVObject> saved = find("WeighDataModel");
        assertEquals(1, saved.size());
        assertEquals(60f, saved.get(0).getNumber("weight").floatValue(), 0.01f);
        assertTrue(saved.get(0).getBoolean("manual"));
        assertEquals(DateUtil.getToday(), saved.get(0).getString("date"));
        assertEquals(profileId, saved.get(0).getString("userProfileId"));
        assertEquals("60.0kg", dayValue(screen));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.record_weight_list_layout);
        // The day's list fills after layout, so the row is waited for. It shows the value with one
        // decimal.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("60.0", ((TextView) list.getChildAt(0).findViewById(R.id.history_weight_value)).getText().toString());

        // Deleting the row removes the record from the store, empties the adapter and clears
        // today's cell label.
        list.getChildAt(0).findViewById(R.id.bottom_delete).performClick();
        idle();
        assertEquals(0, find("WeighDataModel").size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("", dayValue(screen));
    }

    @Test
    public void theKeypadTakesOneDotAndChecksTheLimitInKilograms() throws Exception {
        selectMember(null);
        // Unit 3 makes the keypad read what is typed in pounds, per the comment.
        CacheFactory.getInstance().setUnit(3); // 磅
        RecordWeightActivity screen = start();
        screen.findViewById(R.id.record_weight_add).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView input = (TextView) keypad.findViewById(R.id.add_weight_input);
        // A leading dot becomes "0.". The second dot after the 5 is not taken, leaving "0.5".
        keypad.findViewById(R.id.add_weight_dot).performClick();
        keypad.findViewById(R.id.add_weight_5).performClick();
        keypad.findViewById(R.id.add_weight_dot).performClick();
        assertEquals("0.5", input.getText().toString());

        // Cancel closes the keypad, so the reopened popup and its input are fetched again. The new
        // input starts empty, since it ends up holding exactly "300".
        keypad.findViewById(R.id.add_weight_cancel).performClick();
        screen.findViewById(R.id.record_weight_add).performClick();
        keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        input = (TextView) keypad.findViewById(R.id.add_weight_input);
        // 300 lb is about 300 × 0.4536 ≈ 136 kg, and all three digits are kept.
        for (int id : new int[]{R.id.add_weight_3, R.id.add_weight_0, R.id.add_weight_0}) {
            keypad.findViewById(id).performClick();
        }
        assertEquals("300", input.getText().toString()); // 136 kg
    }

    @Test
    public void aWeightAddedWhileAnotherMonthIsShownIsSavedForToday() throws Exception {
        selectMember(null);
        RecordWeightActivity screen = start();
        // record_pre moves the calendar one month back before the keypad opens.
        screen.findViewById(R.id.record_pre).performClick();
        idle();
        screen.findViewById(R.id.record_weight_add).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        keypad.findViewById(R.id.add_weight_6).performClick();
        keypad.findViewById(R.id.add_weight_0).performClick();
        keypad.findViewById(R.id.add_weight_ok).performClick();
        idle();

        List<AVObject> saved = find("WeighDataModel");
        assertEquals(1, saved.size());
        // The record still gets today's date, not a day of the month on show.
        assertEquals(DateUtil.getToday(), saved.get(0).getString("date"));
    }

    @Test
    public void aScaleReadingWithoutADayFieldListsUnderItsCreationDay() throws Exception {
        String profileId = selectMember(null).getObjectId();
        // A reading as the scale stores it: member, weight and fat, but no date string.
        AVObject reading = AVObject.create("WeighDataModel");
        reading.put("userProfileId", profileId);
        reading.put("weight", 71.5f);
        reading.put("fat", 20f);
        // Saved today at 7 o'clock, so its creation time alone places it on the calendar.
        saveAt(reading, daysAgo(0, 7));

        RecordWeightActivity screen = start();
        // The cell shows the reading before any tap. After the tap, the list row shows its
        // creation time as 07:00.
        assertEquals("71.5kg", dayValue(screen));
        cell(screen.findViewById(R.id.record_weight_calendar), TODAY).performClick();
        idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.record_weight_list_layout);
        assertEquals(1, list.getChildCount());
        assertEquals("07:00", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void deletingAnExpandedRowDeletesOnlyItsRecord() throws Exception {
        String profileId = selectMember(null).getObjectId();
        AVObject[] readings = new AVObject[2];
        // Two readings of 71 and 72 kg, made today at 7 and 8 o'clock.
        for (int i = 0; i < 2; i++) {
            readings[i] = AVObject.create("WeighDataModel");
            readings[i].put("userProfileId", profileId);
            readings[i].put("weight", 71f + i);
            readings[i].put("fat", 20f);
            saveAt(readings[i], daysAgo(0, 7 + i));
        }
        RecordWeightActivity screen = start();
        cell(screen.findViewById(R.id.record_weight_calendar), TODAY).performClick();
        idle();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.record_weight_list_layout);
        waitFor(() -> list.getChildCount() == 2);

        // Expanding the first row inserts a detail row below it, three children in all. The first
        // row's delete removes only the 7 o'clock reading.
        list.getChildAt(0).findViewById(R.id.show_detail).performClick();
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.bottom_delete).performClick();
        idle();
        assertEquals(Collections.singletonList(readings[1]), find("WeighDataModel"));
    }

    @Test
    public void deletingARowBelowAnExpandedRowDeletesThatRowsRecord() throws Exception {
        String profileId = selectMember(null).getObjectId();
        AVObject[] weights = new AVObject[3];
        // Three hand entries today at 7, 8 and 9 o'clock. The list shows them earliest first.
        float[] values = {61.0f, 61.8f, 62.4f};
        for (int i = 0; i < 3; i++) {
            weights[i] = AVObject.create("WeighDataModel");
            weights[i].put("userProfileId", profileId);
            weights[i].put("weight", values[i]);
            weights[i].put("manual", true);
            weights[i].put("date", DateUtil.getToday());
            saveAt(weights[i], daysAgo(0, 7 + i));
        }
        RecordWeightActivity screen = start();
        cell(screen.findViewById(R.id.record_weight_calendar), TODAY).performClick();
        idle();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.record_weight_list_layout);
        waitFor(() -> list.getChildCount() == 3);

        // With row 0 expanded, child 2 holds the second record (61.8), not the third, because the
        // detail row takes child 1.
        list.getChildAt(0).findViewById(R.id.show_detail).performClick();
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("61.8", ((TextView) list.getChildAt(2).findViewById(R.id.history_weight_value)).getText().toString());
        list.getChildAt(2).findViewById(R.id.bottom_delete).performClick();
        idle();
        // Only 61.8 is gone, so the delete follows the row's own record and not its index among
        // the children.
        assertEquals(Arrays.asList(weights[0], weights[2]), find("WeighDataModel"));
    }
}
