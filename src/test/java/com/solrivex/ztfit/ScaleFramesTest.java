/*
 * Robolectric tests push raw scale packets into the devices that BaseDevice.isDevice picks from a
 * Bluetooth name, then read the results back from broadcasts the application recorded. setUp
 * starts a BluetoothLeService and gives it a user profile of age 30, sex 1 and height 170, which
 * the assertions expect back in the readings. Each test builds its device through connect, feeds
 * frames to parse, and lastData finds the newest data broadcast.
 */
package com.solrivex.ztfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.solrivex.ztfit.db.DeviceDBHelper;
import com.solrivex.ztfit.device.BaseDevice;
import com.solrivex.ztfit.device.HTDevice;
import com.solrivex.ztfit.device.WeightData;
import com.solrivex.ztfit.device.WeightDevice;
import com.solrivex.ztfit.service.BluetoothLeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScaleFramesTest {
    private Application app;
    private BluetoothLeService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(BluetoothLeService.class);
        service.setAge(30);
        service.setSex(1);
        service.setHeight(170);
    }

    /**
     * Every scale shares one fixed address, so only the name tells isDevice which device class to
     * build.
     */
    private BluetoothDevice scale(String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        shadowOf(device).setName(name);
        return device;
    }

    /** The device as the service builds it from a scanned scale. */
    private BaseDevice connect(String name) {
        BaseDevice device = BaseDevice.isDevice(scale(name), null, app);
        device.setService(service);
        return device;
    }

    /**
     * Walks the recorded broadcasts from newest to oldest and returns the WeightData extra of the
     * first data action it meets, or null if no data broadcast was ever sent.
     */
    private WeightData lastData() {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        for (int i = intents.size() - 1; i >= 0; i--) {
            if ("com.solrivex.zefit.data".equals(intents.get(i).getAction())) {
                return (WeightData) intents.get(i).getSerializableExtra(BluetoothLeService.EXTRA_DATA);
            }
        }
        return null;
    }

    @Test
    public void deviceTableGivesEachScaleNameItsProtocol() {
        assertEquals("CCDevice", DeviceDBHelper.Companion.getInstance(app).getProtoName("vscale").getProtoName());
        // An unlisted name yields null rather than a default device, as the third check below
        // shows.
        assertTrue(BaseDevice.isDevice(scale("NS-W01"), null, app) instanceof WeightDevice);
        assertTrue(BaseDevice.isDevice(scale("PALEVON"), null, app) instanceof HTDevice);
        assertNull(BaseDevice.isDevice(scale("unknown"), null, app));
    }

    /** Scrambles a plain byte as the scale does: rotated left, XORed with the key packet (zero). */
    private static byte rol(int value, int n) {
        // Masking to 0xFF keeps sign extension of negative inputs out of the shift; for example,
        // rol(0x26, 2) gives 0x98, because 00100110 rotated left by two is 10011000 and v >> 6 is
        // 0.
        int v = value & 0xFF;
        return (byte) ((v << n | v >> (8 - n)) & 0xFF);
    }

    @Test
    public void weightDeviceFramesComeOutAsWeightData() {
        BaseDevice device = connect("NS-W01");
        // The four packets are told apart by their first byte, 0x50 to 0x53; the key packet is
        // otherwise all zero and arrives last, after the three data packets.
        byte[] p1 = new byte[20], p2 = new byte[20], p3 = new byte[20], key = new byte[20];
        p1[0] = 0x50;
        p2[0] = 0x51;
        p3[0] = 0x52;
        key[0] = 0x53;
        int[][] plain2 = {{6, 0x26}, {7, 0x02}, {8, 8}, {9, 0xC7}, {10, 0x01}, {11, 28}, {12, 0xE1}};
        // Plain bytes of the second packet are rotated by 2 and those of the third by 3, so each
        // packet has its own rotation.
        for (int[] f : plain2) p2[f[0]] = rol(f[1], 2);
        int[][] plain3 = {{1, 0x00}, {3, 170}, {4, 0x9E}, {8, 0xE8}, {9, 0xFD}, {10, 0x00}};
        for (int[] f : plain3) p3[f[0]] = rol(f[1], 3);
        String uuid = WeightDevice.NOTIFY_CHAR_UUID;
        device.parse(service, uuid, p1);
        device.parse(service, uuid, p2);
        device.parse(service, uuid, p3);
        device.parse(service, uuid, key);

        WeightData data = lastData();
        assertEquals(65.0f, data.getWeight(), 0.001f);
        assertEquals(22.5f, data.getFat(), 0.01f);
        assertEquals(55.0f, data.getWater(), 0.01f);
        assertEquals(8f, data.getViscerafat(), 0.01f);
        assertEquals(45.5f, data.getMuscle(), 0.01f);
        assertEquals(2.8f, data.getBone(), 0.01f);
        // Height, age and gender come from the profile set in setUp, not from the packets.
        assertEquals(170, data.getHeight());
        assertEquals(30, data.getAge());
        assertEquals(1, data.getGender());

        // the scale sends its final packet again: the same reading comes out
        device.parse(service, uuid, key);
        assertEquals(65.0f, lastData().getWeight(), 0.001f);
        assertEquals(22.5f, lastData().getFat(), 0.01f);
    }

    @Test
    public void wlDeviceGivesAHeavyUsersMuscleMass() {
        BaseDevice device = connect("icomon");
        // The three 7-byte frames are passed with an empty characteristic UUID.
        device.parse(service, "", new byte[]{0, 0, 0x04, (byte) 0xB0, 0, 0, (byte) 0xCA});
        device.parse(service, "", new byte[]{0, 0, (byte) 0xFE, 5, 0x03, 0x52, (byte) 0xCB});
        device.parse(service, "", new byte[]{0, 0, (byte) 0xFE, (byte) 0xFC, 0, 0, (byte) 0xCB});
        assertEquals(120.0f, lastData().getWeight(), 0.001f);
        assertEquals(102.0f, lastData().getMuscle(), 0.01f);
    }

    @Test
    public void aScanAfterAFinishedMeasurementStillTimesOut() {
        // The finished-measurement broadcast is sent before scan, so the test checks that it does
        // not stop the scan's timeout.
        service.broadcast(BluetoothLeService.ACTION_PARSE_OVER, null);
        service.scan();
        // Only the looper whose thread is named BleService is idled; advancing its clock 15
        // seconds runs the delayed tasks posted there.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("BleService".equals(looper.getThread().getName())) shadowOf(looper).idleFor(Duration.ofSeconds(15));
        }
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        assertEquals(BluetoothLeService.ACTION_BLE_NO_DATA_OVER, intents.get(intents.size() - 1).getAction());
    }

    @Test
    public void htDeviceFrameGivesComputedComposition() {
        BaseDevice device = connect("PALEVON");
        device.parse(service, "", new byte[]{0x5A, 0x00, 0x26, (byte) 0xD2, 0x02, (byte) 0x8A, 0x00, 0x01, (byte) 0xF4});

        WeightData data = lastData();
        // The expected values come from the library itself, fed the same weight and profile, plus
        // 500. getBodyfatParameters must run before its fields are read.
        HTPeopleGeneral expected = new HTPeopleGeneral(65.0, 170, 1, 30, 500);
        expected.getBodyfatParameters();
        assertEquals(65.0f, data.getWeight(), 0.001f);
        assertEquals((float) expected.htBodyfatPercentage, data.getFat(), 0.01f);
        assertEquals((float) expected.htMuscleKg, data.getMuscle(), 0.01f);
        assertEquals(expected.htBMR, data.getCalorie(), 0.01f);
        // A plausibility range guards against the library and the device agreeing on a nonsense
        // value.
        assertTrue(data.getFat() > 5 && data.getFat() < 40);
    }

    @Test
    public void htDeviceImpedanceOfAllOnesIsTheResistanceError() {
        BaseDevice device = connect("PALEVON");
        device.parse(service, "", new byte[]{0x5A, 0x00, 0x26, (byte) 0xD2, 0x02, (byte) 0x8A, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});

        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(BluetoothLeService.ACTION_RESISTANCE_ERROR, last.getAction());
        // lastData searches every recorded broadcast, so null means this frame produced no data
        // broadcast at all, not only that the error came last.
        assertNull(lastData());
    }
}
