/*
 * Checks that the goal-weight ruler shows the stored kilogram goal in the cached unit, and that
 * saving converts it back to kilograms. With unit 2, a 60 kg goal reads 120 on the ruler. An 80 px
 * leftward drag adds one unit to give 121斤, which is stored as 60.5 kg, and saving finishes the
 * screen.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.widget.Ruler;
import com.solrivex.zefit.ui.measure.Members;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoalSettingsActivityTest {

    @Test
    public void movingTheRulerAndSavingStoresTheGoalInKilograms() {
        AVObject member = Members.select(1, 170, 30);
        member.put("goalWeight", 60f);
        member.saveInBackground();
        CacheFactory.getInstance().setUnit(2); // 斤
        GoalSettingsActivity activity = Robolectric.buildActivity(GoalSettingsActivity.class).setup().get();
        Members.settle();

        Ruler ruler = (Ruler) activity.findViewById(R.id.goal_weight_rule);
        assertEquals(120f, ruler.getValue(), 0.001f);
        // A drag of ten ticks (8 px each at this density) to the left adds one unit.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        // Moving from x=200 to x=120 is 80 px, which is ten 8 px ticks, so the value goes from 120
        // to 121.0.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 10, 0));
        assertEquals("121.0斤", ((TextView) activity.findViewById(R.id.goal_weight)).getText().toString());
        activity.findViewById(R.id.goal_weight_reset).performClick();
        Members.settle();

        List<AVObject> saved = Demo.find("UserProfile");
        // 121斤 halved gives the 60.5 kg that must be stored.
        assertEquals(60.5f, saved.get(0).getNumber("goalWeight").floatValue(), 0.001f);
        assertTrue(activity.isFinishing());
    }
}
