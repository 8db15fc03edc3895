/*
 * Drives HomeActivity through its settings tab and checks that each choice takes effect. It
 * switches the weight unit and checks Logic, the shared preferences and the home weight. It picks
 * a theme in ThemeActivity and feeds the result back to the home screen. It logs out and checks
 * that user state is cleared and the login screen opens. The profile, a weighing and Logic are
 * prepared before the activity is built, so the home screen has a weight to show when the unit
 * changes.
 */
package com.solrivex.zefit.activity;

import static com.solrivex.zefit.activity.HomeSupport.row;
import static com.solrivex.zefit.activity.HomeSupport.settle;
import static com.solrivex.zefit.activity.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.util.Logic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks the settings item and settles so the list is laid out before rows are read; every
     * settings step starts here because the home tab may be showing.
     */
    private static RecyclerView settings(HomeActivity activity) {
        activity.findViewById(R.id.nav_settings).performClick();
        settle();
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    @Test
    public void theUnitAndTheThemeTakeEffectAndLogOutGoesToLogin() throws Exception {
        // Signs up a user, gives them a main profile weighed at 68 kg today, then loads "小明" into
        // Logic; all of this must happen before HomeActivity is built.
        Demo.signUp("13800000031");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        Demo.weigh(me, 68f, 22f, Demo.daysAgo(0, 0));
        HomeSupport.logic("小明");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();

        // Row 1 holds the unit choice; one click must change Logic and also write 2 under "unit",
        // where 0 would mean the key was never written.
        row(settings(activity), 1).findViewById(R.id.unit_jing).performClick();
        assertEquals(2, Logic.getDefault().getUnit());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("unit", 0));
        activity.findViewById(R.id.nav_home).performClick();
        settle();
        // 68 kg shown in jin doubles to 136.0, so the home weight reads the unit chosen in
        // settings.
        assertEquals("136.0斤", text(activity, R.id.weight));

        // The theme row opens the themes; the chosen one is kept, marked and shown on return.
        row(settings(activity), 4).performClick();
        // The intent the home screen used for ThemeActivity is captured so the theme screen can be
        // built with the same extras.
        ShadowActivity.IntentForResult themes = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThemeActivity.class.getName(), themes.intent.getComponent().getClassName());
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, themes.intent).setup().get();
        RecyclerView list = (RecyclerView) theme.findViewById(R.id.list);
        // Before any click the check mark sits on row 2; clicking row 1 moves the mark, stores
        // theme 1 and sets RESULT_OK.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.right).getVisibility());
        row(list, 1).performClick();
        assertEquals(1, Logic.getDefault().getTheme());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.right).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.right).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(theme).getResultCode());
        // The result is delivered by hand, and handling it makes HomeActivity set the window
        // background from the drawable for theme 1.
        shadowOf(activity).receiveResult(themes.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.bg_dream_blue,
                shadowOf(shadowOf(activity.getWindow()).getBackgroundDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.logout).performClick();
        // confirm accepts the logout dialog; only after that are the current user and the cached
        // profiles null and the login screen started.
        HomeSupport.confirm();
        assertNull(AVUser.getCurrentUser());
        assertNull(Logic.getDefault().getUserProfiles());
        assertEquals("com.solrivex.zefit.ui.personcenter.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
