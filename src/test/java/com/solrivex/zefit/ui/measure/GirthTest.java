/*
 * Walks the girth flow. The list opens AddGirthActivity, the rulers are dragged, and saving writes
 * a Girth record for the selected member. The list then shows a day heading and the record. A
 * second save the same day edits that record, and clicking the row's bottom view deletes it.
 * back() delivers RESULT_OK to the list by hand and idles so the list reloads, and waitFor polls
 * because those loads finish later.
 */
package com.solrivex.zefit.ui.measure;

import static com.solrivex.zefit.Demo.find;
import static com.solrivex.zefit.Demo.waitFor;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.drag;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.idle;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.selectMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GirthTest {

    /** One ruler tick is 8dp and a tenth of a centimetre; dragging left raises the value. */
    private static void raise(Activity screen, int rulerId, int tenths) {
        // Converts 8dp to pixels. The drag runs from 20 + tenths·tick to 20, moving left by that
        // many ticks: at density 1 and 10 tenths, from 100 to 20, which raises the value by 1.0
        // cm.
        float tick = 8 * screen.getResources().getDisplayMetrics().density;
        drag(screen.findViewById(rulerId), 20 + tenths * tick, 20);
    }

    /** Opens AddGirthActivity from the list's add button, as the list starts it. */
    private static AddGirthActivity openAdd(GirthListActivity list) {
        // Takes the intent the list actually started, so AddGirthActivity gets the same extras as
        // when the list opens it.
        list.findViewById(R.id.add_girth).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddGirthActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddGirthActivity.class, started.intent).setup().get();
    }

    private static void back(GirthListActivity list) {
        // The result intent only needs to name AddGirthActivity; receiving it is what makes the
        // list reload.
        shadowOf(list).receiveResult(new Intent(list, AddGirthActivity.class), Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void addsUpdatesListsAndDeletesTodaysGirth() throws Exception {
        // selectMember(null) sets a current member; its id must be stored on the saved record.
        String profileId = selectMember(null).getObjectId();
        final GirthListActivity list = Robolectric.buildActivity(GirthListActivity.class).setup().get();
        final RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.weidu_list)).getRecyclerView();
        idle();

        AddGirthActivity add = openAdd(list);
        raise(add, R.id.waist_rule, 10);
        raise(add, R.id.hip_rule, 5);
        // Ten tenths take the waist to 91.0 and five take the hip to 100.5, while the untouched
        // bust is saved as 0.
        assertEquals("91.0cm", ((TextView) add.findViewById(R.id.waist_value)).getText().toString());
        add.findViewById(R.id.add_girth).performClick();
        idle();
        assertTrue(add.isFinishing());
        // Exactly one Girth row after the first save.
        List<AVObject> saved = find("Girth");
        assertEquals(1, saved.size());
        assertEquals(91f, saved.get(0).getNumber("waist").floatValue(), 0.01f);
        assertEquals(100.5f, saved.get(0).getNumber("hip").floatValue(), 0.01f);
        assertEquals(0f, saved.get(0).getNumber("bust").floatValue(), 0.01f);
        assertEquals(profileId, saved.get(0).getString("userProfileId"));

        // back on the list: today's heading, then the record
        back(list);
        // Two items: today's heading at position 0, then the record at 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        TextView heading = (TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tag);
        assertEquals(DateUtil.getToday(), heading.getText().toString());
        assertEquals("91.0", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.waist)).getText().toString());

        // adding again the same day edits today's record
        add = openAdd(list);
        // Twenty tenths leave the waist at 92.0 while the hip keeps 100.5 from the first save, and
        // there is still one row.
        raise(add, R.id.waist_rule, 20);
        add.findViewById(R.id.add_girth).performClick();
        idle();
        saved = find("Girth");
        assertEquals(1, saved.size());
        assertEquals(92f, saved.get(0).getNumber("waist").floatValue(), 0.01f);
        assertEquals(100.5f, saved.get(0).getNumber("hip").floatValue(), 0.01f);
        back(list);
        waitFor(() -> "92.0".equals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.waist)).getText().toString()));

        // Clicking the bottom view deletes the record, and the list empties completely, heading
        // included.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bottom_wrapper).performClick();
        idle();
        assertEquals(0, find("Girth").size());
        assertEquals(0, rows.getAdapter().getItemCount());
        // with today's record gone, adding again starts a new one
        assertNull(openAdd(list).getIntent().getSerializableExtra("girth"));
    }

    @Test
    public void savingWithNoValueAsksForOne() throws Exception {
        selectMember(null);
        // Built without an intent and with no ruler moved, so saving shows the toast, stores
        // nothing and keeps the screen open.
        AddGirthActivity add = Robolectric.buildActivity(AddGirthActivity.class).setup().get();
        add.findViewById(R.id.add_girth).performClick();
        idle();
        assertEquals("请至少输入一个围度数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, find("Girth").size());
        assertTrue(!add.isFinishing());
    }
}
