/*
 * Tests the goal weight screen. An existing goal fills the target text and the arc, a drag on the
 * ruler changes both, and save writes goalWeight in kilograms and finishes with RESULT_OK. The
 * second test uses a profile with no goal and the jin unit: an ideal weight is proposed, shown in
 * jin and stored in kilograms.
 */
package com.solrivex.zefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.SeekArc;
import com.solrivex.zefit.ui.common.widget.Ruler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theGoalChosenOnTheRulerIsSavedAndShownOnTheArc() {
        Demo.signUp("13800000001", "secret1");
        AVObject profile = OldUsers.profile("小明", 1, 170, 1);
        profile.put("goalWeight", 60f);
        profile.saveInBackground();
        // OldUsers.logic idles the looper, which also completes the saveInBackground above before
        // the screen reads the profile.
        OldUsers.logic();

        GoalActivity activity = Robolectric.buildActivity(GoalActivity.class).setup().get();
        SeekArc arc = (SeekArc) activity.findViewById(R.id.seek);
        assertEquals("60.0kg", text(activity, R.id.target));
        assertEquals(60, arc.getProgress());

        // Ten ticks (8 px each) to the left add one kilogram.
        Ruler ruler = (Ruler) activity.findViewById(R.id.ruler);
        // Down at x 200, then a move to x 120, is an 80 px drag to the left. At 8 px per tick that
        // is 10 ticks, which takes the weight from 60.0 to 61.0.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 10, 0));
        assertEquals("61.0kg", text(activity, R.id.weight));
        assertEquals(61, arc.getProgress());

        activity.findViewById(R.id.save).performClick();
        OldUsers.settle();
        // Only one UserProfile exists in this test, so index 0 is the edited profile.
        assertEquals(61f, Demo.find("UserProfile").get(0).getNumber("goalWeight").floatValue(), 0.001f);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAGoalTheIdealWeightIsOfferedInTheChosenUnitAndSavedInKilograms() {
        Demo.signUp("13800000002", "secret1");
        OldUsers.profile("小红", 1, 170, 1);
        OldUsers.logic().setUnit(2); // 斤

        GoalActivity activity = Robolectric.buildActivity(GoalActivity.class).setup().get();
        // (170 - 80) * 0.7 = 63 kg = 126 jin; in jin the arc's full scale is 200.
        assertEquals("126.0斤", text(activity, R.id.target));
        assertEquals(63, ((SeekArc) activity.findViewById(R.id.seek)).getProgress());
        // 113.4 and 138.6 are 126 × 0.9 and 126 × 1.1, a band of ten percent on either side of the
        // ideal weight in jin.
        assertEquals("标准体重范围：113.4斤~138.6斤", text(activity, R.id.text));

        activity.findViewById(R.id.save).performClick();
        OldUsers.settle();
        // The stored goal is 63 kilograms, not the 126 jin shown on screen.
        assertEquals(63f, Demo.find("UserProfile").get(0).getNumber("goalWeight").floatValue(), 0.001f);
    }
}
