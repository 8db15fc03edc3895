/*
 * Exercises the Me tab of MainActivity. meTab signs up a user, saves a main profile with a remark
 * and one weighing, caches the profiles, then starts MainActivity and switches to the tab. The
 * tests check several things: the tab shows the profile; each entry starts its screen for a result
 * with request code 100; a RESULT_OK refreshes the tab from the cache; the profile and feedback
 * screens store their input; and choosing jin changes how the measure tab draws the weight.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.common.widget.NumberPickLayout;
import com.solrivex.zefit.ui.duihuanba.DuiHuanBaActivity;
import com.solrivex.zefit.ui.news.NewsFavoriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    private MainActivity meTab(String remark) {
        AVUser user = Demo.signUp("13912345678", "secret1");
        AVObject me = Demo.profile(user, "小明", 1, 170);
        me.put("remark", remark);
        me.saveInBackground();
        // The 68.5 kg weighing is what the measure tab later shows as 137 in jin.
        Demo.weigh(me, 68.5f, 21f);
        // Profiles are cached before MainActivity starts, because the tab shows the main profile
        // held in CacheFactory.
        Demo.cacheProfiles(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Demo.settle();
        main.findViewById(R.id.btn_wo).performClick();
        Demo.settle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMainProfileAndOpensEachScreen() {
        MainActivity main = meTab("每天进步一点");
        assertEquals("小明", text(main, R.id.person_center_name));
        assertEquals("每天进步一点", text(main, R.id.person_center_signature));

        // Each row pairs a view id with the activity its click must start. The ids are autoboxed
        // into the Object array and cast back to Integer below.
        Object[][] entries = {
                {R.id.person_center_signature, ModifySignatureActivity.class},
                {R.id.person_center_members, MemberManagerActivity.class},
                {R.id.person_center_sign_record, MySignRecordActivity.class},
                {R.id.person_center_sign_rank, SignRecordActivity.class},
                {R.id.person_center_remind, MeasureRemindActivity.class},
                {R.id.person_center_binding, BindingActivity.class},
                {R.id.person_center_mall, DuiHuanBaActivity.class},
                {R.id.person_center_help, UsingHelpActivity.class},
                {R.id.person_center_feedback, FeedbackActivity.class},
                {R.id.person_center_settings, SettingsActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivityForResult removes the start it returns, so each iteration sees
            // only its own click. An entry opened with a plain start would leave started null and
            // fail here.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(((Class<?>) entry[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(100, started.requestCode);
        }

        // A screen that changed the profile answers RESULT_OK; the tab shows the change.
        AVObject me = CacheFactory.getInstance().getMainUserProfile();
        me.put("remark", "新的签名");
        main.findViewById(R.id.person_center_signature).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("新的签名", text(main, R.id.person_center_signature));

        // The favorite entry starts no screen; it reveals a container in the tab that holds the
        // favorite news list, and isShown requires every parent to be visible.
        main.findViewById(R.id.person_center_favorite).performClick();
        Demo.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.person_center_favorite_container).getVisibility());
        assertTrue(main.findViewById(R.id.favorite_news_list).isShown());
    }

    @Test
    public void theHeadOpensTheOwnProfileWhoseHeightIsStoredAndShown() {
        MainActivity main = meTab(null);
        main.findViewById(R.id.person_center_head).performClick();
        AdditionalProfileActivity profile = Me.next(main, AdditionalProfileActivity.class);
        profile.findViewById(R.id.additional_tall_layout).performClick();
        ((NumberPickLayout) Me.popup().findViewById(R.id.tall_timepicker)).setStartNumber(180);
        Me.popup().findViewById(R.id.tall_timepicker_ok).performClick();
        profile.findViewById(R.id.additional_save).performClick();
        Demo.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        Me.back(main, profile);

        AVObject me = CacheFactory.getInstance().getMainUserProfile();
        assertEquals(180, Demo.find("UserProfile", "objectId", me.getObjectId()).get(0).getInt("height"));
        // The name row opens the same profile screen, used here to read the stored height back as
        // 180cm.
        main.findViewById(R.id.person_center_name).performClick();
        assertEquals("180cm", text(Me.next(main, AdditionalProfileActivity.class), R.id.additional_tall));
    }

    @Test
    public void feedbackIsStoredWithTheContact() {
        MainActivity main = meTab(null);
        main.findViewById(R.id.person_center_feedback).performClick();
        FeedbackActivity feedback = Me.next(main, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("秤的蓝牙有时连不上");
        ((EditText) feedback.findViewById(R.id.feedback_lianxi_edit)).setText("13912345678");
        feedback.findViewById(R.id.feedback_submit).performClick();
        Demo.settle();

        // The record is found by its content, so the test does not depend on how many Feedback
        // records exist.
        AVObject stored = Demo.find("Feedback", "content", "秤的蓝牙有时连不上").get(0);
        assertEquals("13912345678", stored.getString("contact"));
        assertTrue(Demo.toasts().contains("反馈成功!"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void choosingJinShowsTheMeasureWeightInJin() throws Exception {
        MainActivity main = meTab(null);
        // Unit 2 is jin; 68.5 kg doubled is 137, which is drawn without a decimal.
        main.findViewById(R.id.person_center_unit_jin).performClick();
        assertEquals(2, CacheFactory.getInstance().getUnit());
        main.findViewById(R.id.btn_celiang).performClick();
        Demo.settle();
        assertEquals("137", drawn(main.findViewById(R.id.celiang_tizhong)));
        assertEquals("斤", drawn(main.findViewById(R.id.celiang_tizhong_unit)));
    }

    /**
     * Reads a field named text, declared on the view's own class, by reflection. getDeclaredField
     * throws NoSuchFieldException if that field is renamed or declared only in a superclass.
     */
    private static String drawn(View view) throws Exception {
        Field text = view.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(view);
    }
}
