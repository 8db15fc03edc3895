/*
 * Provides one shared helper, created when the class loads, that offers Bluetooth scan calls and
 * hands device recognition to BaseDevice.
 */
package com.solrivex.ztfit.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeviceHelper {
    private List<Class<BaseDevice>> registerDevices = new ArrayList<>();

    private static DeviceHelper helper = new DeviceHelper();
    /**
     * Private so that getDefault is the only way to reach the helper.
     */
    private DeviceHelper() {
    }
    public static DeviceHelper getDefault() {
        return helper;
    }

    public void init() {

    }
    public void startScan() {

    }

    public void stopScan() {

    }

    /**
     * The device must not be null, since its address is read before BaseDevice.isDevice is called.
     */
    public BaseDevice isDevice(BluetoothDevice device, Context context) {
        return BaseDevice.isDevice(device, device.getAddress(), context);
    }
}
