/*
 * Checks that the monthly report list offers one entry per month since the member's profile was
 * created, newest first. It also checks that tapping an entry opens the report page with the
 * member's id and the month in its URL. The activity is resumed but kept invisible while its load
 * thread builds the months, so the rows are laid out only once the data is there.
 */
package com.solrivex.zefit.ui.measure;

import static com.solrivex.zefit.Demo.waitFor;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.idle;
import static com.solrivex.zefit.ui.measure.MeasureTestSupport.selectMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MonthReportListActivityTest {

    @Test
    public void listsTheMonthsSinceTheProfileWasMadeAndOpensAReport() throws Exception {
        Calendar made = Calendar.getInstance();
        made.add(Calendar.MONTH, -3);
        // A profile created three months ago gives three months in the list.
        String profileId = selectMember(made.getTime()).getObjectId();

        // The months are made on the load thread while the report query is on its way, as
        // with a network between; the query's empty answer comes after them.
        ActivityController<MonthReportListActivity> controller =
                Robolectric.buildActivity(MonthReportListActivity.class).create().start().postCreate(null).resume();
        final EasyRecyclerView list = (EasyRecyclerView) controller.get().findViewById(R.id.report_list);
        final RecyclerView rows = list.getRecyclerView();
        // Polls in real time, at most 300 × 10 ms, until the adapter holds three items, and stops
        // as soon as it does.
        for (int i = 0; i < 300 && rows.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(10);
        }
        // The window is made visible only now, so the first layout already sees the three months.
        controller.visible();
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Calendar.MONTH counts from 0, so +1 turns e.g. 0 into the 1 that the title and the URL
        // show.
        int month = last.get(Calendar.MONTH) + 1;
        TextView title = (TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.month_content_text);
        assertEquals(last.get(Calendar.YEAR) + "年" + month + "月健康报告", title.getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("月度报告", opened.getStringExtra("title"));
        String url = opened.getStringExtra("url");
        // The month goes out as year-month-1 without zero padding, the same month number the title
        // shows.
        assertTrue(url, url.endsWith("profileId=" + profileId + "&month=" + last.get(Calendar.YEAR) + "-" + month + "-1"));
        // Runs what the click posted before the test ends.
        idle();
    }
}
