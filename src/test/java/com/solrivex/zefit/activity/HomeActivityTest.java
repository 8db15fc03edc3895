/*
 * Runs three scenarios on HomeActivity. The first is the weighing page with the Bluetooth service
 * bound, where a scale measurement arrives and is saved. The second is a login through
 * LoginActivity followed by the home screen, and the third is navigation through the drawer. Each
 * test seeds a user, profiles and weight records through Demo and HomeSupport, builds the
 * activity, and settles after each step so that backend answers and delayed posts have run.
 */
package com.solrivex.zefit.activity;

import static com.solrivex.zefit.activity.HomeSupport.settle;
import static com.solrivex.zefit.activity.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.fragment.DetailFragment;
import com.solrivex.zefit.fragment.HomeFragment;
import com.solrivex.zefit.fragment.SettingsFragment;
import com.solrivex.zefit.ui.personcenter.LoginActivity;
import com.solrivex.zefit.util.Logic;
import com.solrivex.ztfit.device.WeightData;
import com.solrivex.ztfit.service.BluetoothLeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the fragment now in the container, which tells which drawer page is showing.
     */
    private static Fragment page(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensOnTheWeighingPageWithTheLatestWeightAndSavesTheScalesMeasurement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth runtime permissions are granted first, so the screen's scanning path can
        // run.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Demo.signUp("13800000011");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        Demo.weigh(me, 70f, 20f, Demo.daysAgo(2, 8));
        // The reading from one day ago is the latest, so 68.0kg is what the screen should show.
        Demo.weigh(me, 68f, 21f, Demo.daysAgo(1, 8));
        HomeSupport.logic("小明");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registering this binder for BluetoothLeService makes the activity's bindService reach
        // this same service instance. The test can then read the profile data the service was
        // given and send broadcasts through it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        assertTrue(page(activity) instanceof HomeFragment);
        assertEquals("小明", text(activity, R.id.nick));
        assertEquals("68.0kg", text(activity, R.id.weight));
        // The profile went to the service before the scan.
        assertEquals(170, service.getHeight());
        assertEquals(1, service.getSex());

        // The scale's parsed measurement, as the service hands it on.
        WeightData data = new WeightData();
        data.setWeight(65f);
        data.setFat(22.5f);
        data.setDeviceName("NS-W01");
        // The data is broadcast under this action string for the screen to receive.
        service.broadcast("com.solrivex.zefit.data", data);
        settle();
        // The scale repeats its stable reading; one measurement is saved once.
        service.broadcast("com.solrivex.zefit.data", data);
        settle();

        List<AVObject> saved = Demo.findNewestFirst("WeighDataModel", "userProfileId", me.getObjectId());
        // Three records means the two seeded ones plus exactly one new one, so the repeated
        // broadcast added nothing.
        assertEquals(3, saved.size());
        assertEquals(65.0f, saved.get(0).getNumber("weight").floatValue(), 0.001f);
        assertEquals(22.5f, saved.get(0).getNumber("fat").floatValue(), 0.01f);
        assertEquals("NS-W01", saved.get(0).getString("deviceName"));
        assertEquals("65.0kg", text(activity, R.id.weight));
        assertEquals("测量完成：65.0kg", text(activity, R.id.info));
        // Besides the stored record and the labels, Logic's weight data is also updated.
        assertEquals(65.0f, Logic.getDefault().getWeightData().getWeight(), 0.001f);
    }

    @Test
    public void afterTheAppsOwnLoginTheHomeShowsTheMembersAndTheStoredShop() {
        AVUser user = Demo.signUp("13800000013", "secret1");
        AVObject me = Demo.profile(user, "小明", 1, 170);
        Demo.profile(user, "小红", 0, 160);
        Demo.weigh(me, 68f, 21f, Demo.daysAgo(1, 8));
        // The stored shop URL is what the shop entry later passes on as its url extra.
        AVObject store = AVObject.create("StoreModel");
        store.put("shopURL", "http://shop.example/home");
        Demo.save(store);
        // Logging out here means the home screen depends on the login performed through
        // LoginActivity.
        AVUser.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginInputName)).setText("13800000013");
        ((EditText) login.findViewById(R.id.loginInputPwd)).setText("secret1");
        login.findViewById(R.id.login_start).performClick();
        Demo.settle();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        assertEquals("小明", text(activity, R.id.nick));
        assertEquals("68.0kg", text(activity, R.id.weight));
        activity.findViewById(R.id.avatar_top).performClick();
        // Both profiles of the logged-in user are listed in the drawer.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.profiles)).getChildCount());
        activity.findViewById(R.id.nav_shop).performClick();
        assertEquals("http://shop.example/home", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theDrawerSwitchesTheProfileAndOpensThePagesAndScreens() throws Exception {
        Demo.signUp("13800000012");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        AVObject her = HomeSupport.profile("小红", 0, 160, 2);
        Demo.weigh(me, 70f, 20f, Demo.daysAgo(1, 8));
        Demo.weigh(her, 52.5f, 25f, Demo.daysAgo(1, 9));
        HomeSupport.logic("小明");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.avatar_top).performClick();
        ViewGroup profiles = (ViewGroup) activity.findViewById(R.id.profiles);
        assertEquals(2, profiles.getChildCount());
        // The second entry in the profile list selects the other profile. The nickname, the drawer
        // name and the weight then follow that profile.
        profiles.getChildAt(1).performClick();
        settle();
        assertEquals(her.getObjectId(), Logic.getDefault().getSelectedUserProfile().getObjectId());
        assertEquals("小红", text(activity, R.id.nick));
        assertEquals("小红", text(activity, R.id.drawer_name));
        assertEquals("52.5kg", text(activity, R.id.weight));

        activity.findViewById(R.id.nav_detail).performClick();
        settle();
        assertTrue(page(activity) instanceof DetailFragment);
        assertEquals("体重分析", text(activity, R.id.info));
        // The refresh control is hidden on the detail page and shows again once the home page is
        // back.
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());

        activity.findViewById(R.id.nav_settings).performClick();
        settle();
        assertTrue(page(activity) instanceof SettingsFragment);

        activity.findViewById(R.id.nav_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.nav_goal).performClick();
        // getNextStartedActivityForResult takes each start off the queue, so the next call returns
        // the following one.
        ShadowActivity.IntentForResult goal = shadow.getNextStartedActivityForResult();
        assertEquals(GoalActivity.class.getName(), goal.intent.getComponent().getClassName());
        assertEquals(3001, goal.requestCode);
        activity.findViewById(R.id.nav_accounts).performClick();
        ShadowActivity.IntentForResult accounts = shadow.getNextStartedActivityForResult();
        assertEquals(AccountManagerActivity.class.getName(), accounts.intent.getComponent().getClassName());
        assertEquals(3000, accounts.requestCode);

        activity.findViewById(R.id.nav_home).performClick();
        settle();
        assertTrue(page(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
        // Going back home clears the selection on the detail entry.
        assertFalse(activity.findViewById(R.id.nav_detail).isSelected());
    }
}
