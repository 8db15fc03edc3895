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
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.fragment.DetailFragment;
import com.solrivex.zefit.fragment.HomeFragment;
import com.solrivex.zefit.fragment.SettingsFragment;
import com.solrivex.zefit.util.Logic;
import com.solrivex.ztfit.device.WeightDevice;
import com.solrivex.ztfit.service.BluetoothLeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Scrambles a plain byte as the scale does: rotated left, XORed with the key packet (zero). */
    private static byte rol(int value, int n) {
        int v = value & 0xFF;
        return (byte) ((v << n | v >> (8 - n)) & 0xFF);
    }

    /** One WeightDevice measurement: 65 kg, fat 22.5 %. */
    private static byte[][] frames() {
        byte[] p1 = new byte[20], p2 = new byte[20], p3 = new byte[20], key = new byte[20];
        p1[0] = 0x50;
        p2[0] = 0x51;
        p3[0] = 0x52;
        key[0] = 0x53;
        p2[12] = rol(0xE1, 2);
        int[][] plain3 = {{1, 0x00}, {3, 170}, {4, 0x9E}, {8, 0xE8}, {9, 0xFD}, {10, 0x00}};
        for (int[] f : plain3) p3[f[0]] = rol(f[1], 3);
        return new byte[][]{p1, p2, p3, key};
    }

    private static BluetoothGattService scaleService() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(WeightDevice.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(WeightDevice.NOTIFY_CHAR_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(WeightDevice.WRITE_CHAR_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    private static Fragment page(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensOnTheWeighingPageWithTheLatestWeightAndSavesTheScalesMeasurement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        HomeSupport.signUp("13800000011");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        HomeSupport.record(me, 70f, 20f, HomeSupport.daysAgo(2, 8));
        HomeSupport.record(me, 68f, 21f, HomeSupport.daysAgo(1, 8));
        HomeSupport.logic("小明");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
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

        BluetoothDevice scale = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(scale).setName("NS-W01");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(scaleService());
        shadowOf(scale).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        settle();
        assertEquals(activity.getString(R.string.bt_connected), text(activity, R.id.info));
        BluetoothGattCharacteristic notify = gatt.getService(UUID.fromString(WeightDevice.SERVICE_UUID))
                .getCharacteristic(UUID.fromString(WeightDevice.NOTIFY_CHAR_UUID));
        for (byte[] frame : frames()) {
            notify.setValue(frame);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }
        settle();

        List<AVObject> saved = HomeSupport.rows("WeighDataModel", "userProfileId", me.getObjectId());
        assertEquals(3, saved.size());
        assertEquals(65.0f, saved.get(0).getNumber("weight").floatValue(), 0.001f);
        assertEquals(22.5f, saved.get(0).getNumber("fat").floatValue(), 0.01f);
        assertEquals("NS-W01", saved.get(0).getString("deviceName"));
        assertEquals("65.0kg", text(activity, R.id.weight));
        assertEquals("测量完成：65.0kg", text(activity, R.id.info));
        assertEquals(65.0f, Logic.getDefault().getWeightData().getWeight(), 0.001f);
    }

    @Test
    public void theDrawerSwitchesTheProfileAndOpensThePagesAndScreens() throws Exception {
        HomeSupport.signUp("13800000012");
        AVObject me = HomeSupport.profile("小明", 1, 170, 1);
        AVObject her = HomeSupport.profile("小红", 0, 160, 2);
        HomeSupport.record(me, 70f, 20f, HomeSupport.daysAgo(1, 8));
        HomeSupport.record(her, 52.5f, 25f, HomeSupport.daysAgo(1, 9));
        HomeSupport.logic("小明");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.avatar_top).performClick();
        ViewGroup profiles = (ViewGroup) activity.findViewById(R.id.profiles);
        assertEquals(2, profiles.getChildCount());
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
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());

        activity.findViewById(R.id.nav_settings).performClick();
        settle();
        assertTrue(page(activity) instanceof SettingsFragment);

        activity.findViewById(R.id.nav_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.nav_goal).performClick();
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
        assertFalse(activity.findViewById(R.id.nav_detail).isSelected());
    }
}
