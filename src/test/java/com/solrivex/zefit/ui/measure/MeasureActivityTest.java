/*
 * Plays one scale measurement through the Bluetooth LE service from start to end. It grants the
 * permissions, enables the adapter, binds the real service and starts MeasureActivity. It then
 * gives the scan a named device, connects a GATT that offers the scale's service, and sends four
 * notify frames. It checks that the member's age, sex and height reached the service before the
 * scan. It checks that one WeighDataModel row with the parsed values and the device name and
 * address is saved for the member, and that the report opens while the measure screen finishes.
 * The service must be registered for binding before the activity is built, and the discoverable
 * service added before the connection change.
 */
package com.solrivex.zefit.ui.measure;

import static org.junit.Assert.assertEquals;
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
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.ztfit.device.WeightData;
import com.solrivex.ztfit.device.WeightDevice;
import com.solrivex.ztfit.service.BluetoothLeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {

    /** Scrambles a plain byte as the scale does: rotated left, XORed with the key packet (zero). */
    private static byte rol(int value, int n) {
        // Masking to 0–255 stops sign extension. Bits shifted off the left come back on the right:
        // rol(0x81, 2) gives 0x204 | 0x02 = 0x206, masked to 0x06.
        int v = value & 0xFF;
        return (byte) ((v << n | v >> (8 - n)) & 0xFF);
    }

    /** One measurement of a WeightDevice: 65 kg, fat 22.5 %, water 55 %, visceral 8, muscle 45.5, bone 2.8. */
    private static byte[][] frames() {
        // Four 20-byte packets sent in this order; the first byte tags each one and unset bytes
        // stay 0.
        byte[] p1 = new byte[20], p2 = new byte[20], p3 = new byte[20], key = new byte[20];
        p1[0] = 0x50;
        p2[0] = 0x51;
        p3[0] = 0x52;
        key[0] = 0x53;
        // Each pair is an index and a plain value; the second packet's bytes are rotated by 2 and
        // the third's by 3.
        int[][] plain2 = {{6, 0x26}, {7, 0x02}, {8, 8}, {9, 0xC7}, {10, 0x01}, {11, 28}, {12, 0xE1}};
        for (int[] f : plain2) p2[f[0]] = rol(f[1], 2);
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

    @Test
    public void framesOfAKnownScaleAreSavedForTheMemberAndOpenTheReport() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        AVObject member = Members.select(1, 170, 30);
        // Voice prompts off, as the screen's voice button leaves them (MediaPlayer has no sound here).
        app.getSharedPreferences("measure_voice", Context.MODE_PRIVATE).edit().putBoolean("voice_open", false).apply();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // bindService returns this service's binder, so the activity drives the same instance
        // whose getters are checked below.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));

        MeasureActivity activity = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        Members.settle();
        // The member's age, sex and height went to the service before the scan started.
        assertEquals(30, service.getAge());
        // These hold only if the activity passed the member's data before scanning started.
        assertEquals(1, service.getSex());
        assertEquals(170, service.getHeight());

        // The scan finds the scale; the service connects, discovers its services, then it notifies.
        BluetoothDevice scale = adapter.getRemoteDevice("11:22:33:44:55:66");
        // The device gets its name before the scan reports it; the test stores the name with the
        // record and expects it back as deviceName.
        shadowOf(scale).setName("NS-W01");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
        // The GATT the service opened on the scanned device; its callback receives the frames
        // below.
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(scaleService());
        // The connection change leads to discovery of the added service; settling lets those
        // callbacks run before notifications arrive.
        shadowOf(scale).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Members.settle();
        BluetoothGattCharacteristic notify = gatt.getService(UUID.fromString(WeightDevice.SERVICE_UUID))
                .getCharacteristic(UUID.fromString(WeightDevice.NOTIFY_CHAR_UUID));
        // One characteristic object is reused and its value is replaced per frame, so frames must
        // be delivered one at a time in order.
        for (byte[] frame : frames()) {
            notify.setValue(frame);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }
        Members.settle();

        // Rows for this member only, newest first; exactly one must exist.
        List<AVObject> saved = Demo.findNewestFirst("WeighDataModel", "userProfileId", member.getObjectId());
        assertEquals(1, saved.size());
        AVObject record = saved.get(0);
        assertEquals(65.0f, record.getNumber("weight").floatValue(), 0.001f);
        assertEquals(22.5f, record.getNumber("fat").floatValue(), 0.01f);
        assertEquals(55.0f, record.getNumber("water").floatValue(), 0.01f);
        assertEquals(45.5f, record.getNumber("muscle").floatValue(), 0.01f);
        assertEquals(2.8f, record.getNumber("bone").floatValue(), 0.01f);
        assertEquals(8f, record.getNumber("visceraFat").floatValue(), 0.01f);
        assertEquals("NS-W01", record.getString("deviceName"));
        assertEquals("11:22:33:44:55:66", record.getString("deviceMac"));

        // The report intent carries the reading as a serializable WeightData under ANALYSIS_DATA.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(BodyTypeAnalysisActivity.class.getName(), report.getComponent().getClassName());
        WeightData data = (WeightData) report.getSerializableExtra(BodyTypeAnalysisActivity.ANALYSIS_DATA);
        assertEquals(65.0f, data.getWeight(), 0.001f);
        assertEquals(22.5f, data.getFat(), 0.01f);
        assertTrue(activity.isFinishing());
    }
}
