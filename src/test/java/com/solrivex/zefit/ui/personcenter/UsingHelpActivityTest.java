/*
 * Seeds four QAHelp entries and sets the cached device name to NS-W01. It then checks that
 * UsingHelpActivity lists only the switched-on entries for that device or for no device, ordered
 * by orderBy. It also checks that tapping one opens UsingHelpDetailsActivity with that entry's
 * title and content. rows gives the RecyclerView a fixed 480×1600 measure and layout pass first,
 * because a RecyclerView creates its child views only during layout.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsingHelpActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The content is always the title followed by 的说明, which the details screen is later expected
     * to show.
     */
    private static void help(String deviceName, int orderBy, int status, String title) {
        AVObject help = AVObject.create("QAHelp");
        help.put("deviceName", deviceName);
        help.put("orderBy", orderBy);
        help.put("status", status);
        help.put("companyId", "1");
        help.put("category", "常见问题");
        help.put("title", title);
        help.put("content", title + "的说明");
        help.saveInBackground();
    }

    private static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a title_text view count as entry rows; any other child is
            // skipped.
            if (list.getChildAt(i).findViewById(R.id.title_text) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void helpListsTheEntriesOfTheScaleAndOfNoneInOrderAndOpensOne() {
        CacheFactory.getInstance().setCurDeviceName("NS-W01");
        // Expected rows: the empty-device entry (orderBy 1) before 如何称重 (orderBy 2). PALEVON
        // belongs to another scale and the status 0 entry is off, so both are left out.
        help("NS-W01", 2, 1, "如何称重");
        help("", 1, 1, "如何绑定体脂秤");
        help("PALEVON", 0, 1, "别的秤的问题");
        help("NS-W01", 3, 0, "已下线的问题");

        UsingHelpActivity activity = Robolectric.buildActivity(UsingHelpActivity.class,
                new Intent(app, UsingHelpActivity.class)).setup().get();
        RecyclerView list = ((WrapperRecyclerView) activity.findViewById(R.id.using_help_recycler)).getRecyclerView();
        Demo.waitFor(() -> rows(list).size() == 2);
        List<View> rows = rows(list);
        assertEquals("如何绑定体脂秤", title(rows.get(0)));
        assertEquals("如何称重", title(rows.get(1)));

        rows.get(1).findViewById(R.id.title_layout).performClick();
        // Robolectric records the started intent instead of launching it. The details screen is
        // therefore built from that intent by hand, carrying whatever extras the list put in.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UsingHelpDetailsActivity.class.getName(), opened.getComponent().getClassName());
        UsingHelpDetailsActivity details = Robolectric.buildActivity(UsingHelpDetailsActivity.class, opened).setup().get();
        assertEquals("如何称重", ((TextView) details.findViewById(R.id.title_text)).getText().toString());
        assertEquals("如何称重的说明", ((TextView) details.findViewById(R.id.title_content_text)).getText().toString());
    }
}
