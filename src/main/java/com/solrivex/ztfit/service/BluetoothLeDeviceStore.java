/*
 * Keeps Bluetooth devices keyed by their hardware address, storing only a name and address copy of
 * each, so a device seen again replaces its earlier entry. addDevice skips devices without a name.
 * getDeviceList returns a fresh list sorted by address, while getDeviceMap hands out the live map
 * itself.
 */
package com.solrivex.ztfit.service;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothLeDeviceStore implements Serializable {
    public static final long serialVersionUID = 0L;

    private final Map<String, ABDevice> mDeviceMap = new HashMap<String, ABDevice>();

    public class ABDevice implements Serializable {
        public String name;
        public String address;

    }

    public void addDevice(BluetoothDevice dev) {
        if (dev != null) {
            // Devices with a null name are never stored, so every listed entry has a name.
            if (dev.getName() != null) {
                mDeviceMap.put(dev.getAddress(), toDevice(dev));
            }
        }
    }

    private ABDevice toDevice(BluetoothDevice dev) {
        ABDevice abDevice = new ABDevice();
        abDevice.name = dev.getName();
        abDevice.address = dev.getAddress();
        return abDevice;
    }

    public void removeDevice(BluetoothDevice dev) {
        if (dev != null) {
            // Removal matches by address only, so an entry is dropped even if the device's name
            // has changed.
            mDeviceMap.remove(dev.getAddress());
        }
    }

    public void clear() {
        mDeviceMap.clear();
    }

    public Map<String, ABDevice> getDeviceMap() {
        return mDeviceMap;
    }

    public List<ABDevice> getDeviceList() {
        // Sorting a copy leaves the map's own order untouched; comparison ignores case, so
        // "a0:..." sorts before "B1:...".
        List<ABDevice> list = new ArrayList<ABDevice>(mDeviceMap.values());
        Collections.sort(list, new Comparator<ABDevice>() {
            @Override
            public int compare(ABDevice aDevice, ABDevice aDevice2) {
                return aDevice.address.compareToIgnoreCase(aDevice2.address);
            }
        });
        return list;
    }

}
