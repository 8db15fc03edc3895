/*
 * Checks WeightHistoryActivity's list of one member's weighings, which shows a heading row per day
 * with the newest day and newest reading first, plus the delete button on each row. Readings are
 * saved at fixed hours of today and yesterday, then the screen is built and idled. Rows are read
 * by adapter position from the EasyRecyclerView's inner RecyclerView. A delete shifts later
 * positions, so each assertion after a delete counts positions in the shortened list.
 */
package com.solrivex.zefit.ui.measure;

import static com.solrivex.zefit.Demo.daysAgo;
import static com.solrivex.zefit.Demo.find;
import static com.solrivex.zefit.Demo.saveAt;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.idle;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.selectMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solrivex.zefit.R;
import com.solrivex.zefit.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WeightHistoryActivityTest {

    /** A scale reading as MeasureActivity stores it. */
    private static AVObject reading(String profileId, float weight, Date at) throws Exception {
        // Every field but weight is fixed, so rows differ only by weight and save time; manual
        // false marks the row as a scale reading.
        AVObject model = AVObject.create("WeighDataModel");
        model.put("userProfileId", profileId);
        model.put("weight", weight);
        model.put("fat", 20f);
        model.put("water", 55f);
        model.put("muscle", 50f);
        model.put("bone", 3f);
        model.put("visceraFat", 5f);
        model.put("calories", 1600f);
        model.put("protein", 18f);
        model.put("manual", false);
        return saveAt(model, at);
    }

    /**
     * Reads a text view inside a row. The row must be laid out, because
     * findViewHolderForAdapterPosition returns null for a position with no bound holder.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsByDayNewestFirstAndDeletesOne() throws Exception {
        String profileId = selectMember(null).getObjectId();
        reading(profileId, 70.2f, daysAgo(1, 8));
        AVObject later = reading(profileId, 70.6f, daysAgo(1, 9));
        reading(profileId, 69.8f, daysAgo(0, 7));
        // Another profile's reading, also from today, must stay out of the list; it still counts
        // in the raw store totals below.
        reading("someone-else", 50f, daysAgo(0, 7));

        WeightHistoryActivity activity = Robolectric.buildActivity(WeightHistoryActivity.class).setup().get();
        idle();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.weight_history_list)).getRecyclerView();

        // today's heading and reading, then yesterday's heading and its two readings, newest first
        assertEquals(5, list.getAdapter().getItemCount());
        // Heading texts begin with the day as DateUtil formats it, so the check uses startsWith.
        assertTrue(text(list, 0, R.id.item_tag).startsWith(DateUtil.getToday()));
        assertEquals("69.8", text(list, 1, R.id.history_weight_value));
        assertTrue(text(list, 2, R.id.item_tag).startsWith(DateUtil.getFormatDate("yyyy-MM-dd", daysAgo(1, 8))));
        // Positions 3 and 4 are yesterday's 09:00 and 08:00 readings, newest first.
        assertEquals("09:00", text(list, 3, R.id.time));
        assertEquals("08:00", text(list, 4, R.id.time));

        // Deletes the 09:00 reading, 70.6.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.bottom_delete).performClick();
        idle();
        // Three rows remain in the store, counting the other profile's one.
        assertEquals(3, find("WeighDataModel").size());
        assertTrue(!find("WeighDataModel").contains(later));
        assertEquals(4, list.getAdapter().getItemCount());
        // The 08:00 reading, 70.2, has moved up into position 3.
        assertEquals("70.2", text(list, 3, R.id.history_weight_value));

        // the day's last reading takes its heading with it
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.bottom_delete).performClick();
        idle();
        // Left in the store: today's reading and the other profile's.
        assertEquals(2, find("WeighDataModel").size());
        // Only today's heading and today's reading remain.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void afterADaysHeadingGoesTheTappedRowIsStillTheOneDeleted() throws Exception {
        String profileId = selectMember(null).getObjectId();
        reading(profileId, 70.2f, daysAgo(1, 8));
        AVObject later = reading(profileId, 70.6f, daysAgo(1, 9));
        reading(profileId, 69.8f, daysAgo(0, 7));
        WeightHistoryActivity activity = Robolectric.buildActivity(WeightHistoryActivity.class).setup().get();
        idle();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.weight_history_list)).getRecyclerView();

        // today's only reading, which takes its heading with it, then yesterday's 08:00 one
        for (int position : new int[]{1, 2}) {
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bottom_delete).performClick();
            idle();
        }
        assertEquals(Collections.singletonList(later), find("WeighDataModel"));
    }
}
