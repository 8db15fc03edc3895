/*
 * Provides the shared base for scale devices: picking a subclass for a discovered Bluetooth device
 * and serialising outgoing writes. init fills a static map from protocol names to classes and
 * stores a name-to-protocol table through DeviceDBHelper. isDevice then looks up the device name,
 * maps it to a class, and builds that class by reflection. Writes go through a queue so only one
 * is in flight. Subclasses call onWrited when a write completes to release the next one.
 */
package com.solrivex.ztfit.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.solrivex.ztfit.db.DeviceDBHelper;
import com.solrivex.ztfit.db.model.BLEDevice;
import com.solrivex.ztfit.service.BluetoothLeService;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDevice implements Serializable {
	protected BluetoothDevice device;
	/**
	 * Pending payloads, sent oldest first; only write2 removes from it.
	 */
	private List<byte[]> queue = new ArrayList<byte[]>();
	protected boolean writing = false;
	/**
	 * Static and empty until init runs, so isDevice returns null for every device before then.
	 */
	private static Map<String,Class<? extends BaseDevice>> supProto = new HashMap<String,Class<? extends BaseDevice>>();
	
	/**
	 * Several protocol names map to the same class, for example CCDevice and XWeightDevice.
	 */
	public static void init(Context context){
		supProto.put("CCDevice",XWeightDevice.class);
		supProto.put("SZDevice",WeightDevice.class);
		supProto.put("XWeightDevice",XWeightDevice.class);
		supProto.put("WeightDevice",WeightDevice.class);
		supProto.put("WLDevice",WLDevice.class);
		supProto.put("JYDevice",JYDevice.class);
		supProto.put("HTDevice",HTDevice.class);
		supProto.put("BHTDevice",BHTDevice.class);
		supProto.put("BHT2Device",BHT2Device.class);
		
		List<BLEDevice> list = new ArrayList<>();
		// Names are stored lower-cased to match the lower-cased lookup in isDevice.
		list.add(new BLEDevice("VScale".toLowerCase(),"CCDevice"));
		list.add(new BLEDevice("NS".toLowerCase(),"WeightDevice"));
		list.add(new BLEDevice("YX".toLowerCase(),"WeightDevice"));
		list.add(new BLEDevice("NS-W01".toLowerCase(),"SZDevice"));
		list.add(new BLEDevice("NS-W02".toLowerCase(),"SZDevice"));
		list.add(new BLEDevice("NS-W03".toLowerCase(),"SZDevice"));
		list.add(new BLEDevice("NS-W04".toLowerCase(),"SZDevice"));
		list.add(new BLEDevice("YX-W01".toLowerCase(),"SZDevice"));
		list.add(new BLEDevice("icomon".toLowerCase(),"WLDevice"));
		list.add(new BLEDevice("JYSX-SCALE".toLowerCase(),"JYDevice"));
		list.add(new BLEDevice("coreation".toLowerCase(),"HTDevice"));
		list.add(new BLEDevice("KS_Scale".toLowerCase(),"HTDevice"));
		list.add(new BLEDevice("Body_Fat_Scale".toLowerCase(),"HTDevice"));
		list.add(new BLEDevice("PALEVON".toLowerCase(),"HTDevice"));
		list.add(new BLEDevice("dr01".toLowerCase(),"BHT2Device"));
		list.add(new BLEDevice("duorui01".toLowerCase(),"BHTDevice"));
		DeviceDBHelper.Companion.getInstance(context).saveDevice(list);
	}

	public BaseDevice(BluetoothDevice device) {
		this.device = device;
	}

	protected BluetoothLeService service;

	public BluetoothDevice getDevice() {
		return device;
	}

	/**
	 * Returns null when the name is null, unknown to the database, mapped to an unregistered
	 * protocol, or when construction fails. The address and context parameters are not used for
	 * matching.
	 */
	public static BaseDevice isDevice(BluetoothDevice device, String address,
                                      Context context) {
		BaseDevice result = null;
		String name = device.getName();
		if (name != null) {
			BLEDevice proto = DeviceDBHelper.Companion.getInstance(context).getProtoName(name.toLowerCase());
			String protoString = null;
			if(proto!=null)
				protoString = proto.getProtoName();
			if(protoString!=null){
				if (supProto.get(protoString) != null) {
					result = getDevice(supProto.get(protoString), device);
				}
			}
		}
		return result;
	}

	public abstract void parse(BluetoothLeService service, String uuid,
                               byte[] data);

	public BluetoothLeService getService() {
		return service;
	}

	public void setService(BluetoothLeService service) {
		this.service = service;
	}

	/**
	 * The chosen class needs a public constructor taking a BluetoothDevice; any reflective failure
	 * is swallowed and yields null.
	 */
	private static BaseDevice getDevice(Class<? extends BaseDevice> deviceClz,
                                        BluetoothDevice device) {
		BaseDevice result = null;
		Class<?>[] paramType = { android.bluetooth.BluetoothDevice.class };
		Object[] params = { device };
		try {
			Constructor<? extends BaseDevice> constructor = deviceClz
					.getConstructor(paramType);
			result = constructor.newInstance(params);
		} catch (Exception e) {
		}
		return result;
	}

	public abstract byte[] getWriteData();

	protected abstract void write(BluetoothLeService service, byte[] value);

	/**
	 * Null payloads are ignored; anything else is queued and sent at once if the line is idle.
	 */
	public void addQueueAndWrite(byte[] value) {
		if (value != null) {
			queue.add(value);
			write2();
		}
	}

	/**
	 * Relies on setService having been called, because service is passed straight to write.
	 */
	public void write2() {
		if (!writing) {
			if (queue.size() > 0) {
				writing = true;
				byte[] item = queue.get(0);
				// Removing the head array by reference takes it off the front of the queue.
				queue.remove(item);
				write(service, item);
			}
		}
	}

	/**
	 * If this is never called after a write completes, writing stays true and the queue stalls.
	 */
	public void onWrited() {
		writing = false;
		write2();
	}

	public void onConnected() {
	}

	/**
	 * Does nothing unless both a device and a service are present.
	 */
	public void disconnect() {
		if (device != null && service != null) {
			service.disconnect();
		}
	}

	public abstract void notify(BluetoothLeService service);

	public void beforeWrite() {

	}

	public void afterWrite() {

	}

	/**
	 * Defaults to false; subclasses that read data from broadcast frames override it.
	 */
	public boolean isBroadcast() {
		return false;
	}
}
