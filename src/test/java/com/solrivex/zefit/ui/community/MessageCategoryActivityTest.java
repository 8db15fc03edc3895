/*
 * Clicks each message category in MessageCategoryActivity and checks which community screen opens
 * and with what type extra. It then checks that back finishes the screen with result code 2. Each
 * table row pairs a view id, the expected activity class and the expected type. The next started
 * intent is taken after every click, so each check sees only the intent that click started.
 */
package com.solrivex.zefit.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solrivex.zefit.R;
import com.umeng.comm.ui.activities.FindActivity;
import com.umeng.comm.ui.activities.NewMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageCategoryActivityTest {

    @Test
    public void theCategoriesOpenTheCommunityMessageScreensAndBackReturnsTwo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCategoryActivity.class);
        MessageCategoryActivity activity = Robolectric.buildActivity(MessageCategoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);

        // Two categories open NewMsgActivity and three open FindActivity; the type string tells
        // the target screen which list to show.
        Object[][] rows = {
                {R.id.message_category_tome, NewMsgActivity.class, "msgatme"},
                {R.id.message_category_comment, NewMsgActivity.class, "msgcomment"},
                {R.id.message_category_recommend_user, FindActivity.class, "userRecommend"},
                {R.id.message_category_recommend_topic, FindActivity.class, "topicRecommend"},
                {R.id.message_category_recommend_nearby, FindActivity.class, "nearbyRecommend"},
        };
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so a click that started
            // nothing would fail here with a null intent.
            Intent started = shadow.getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            assertEquals(row[2], started.getStringExtra("type"));
        }

        activity.findViewById(R.id.settings_back).performClick();
        assertTrue(activity.isFinishing());
        // The back button sets result code 2, a plain integer, not RESULT_OK.
        assertEquals(2, shadow.getResultCode());
    }
}
