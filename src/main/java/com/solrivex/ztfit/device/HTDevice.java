/*
 * Decodes a scale's notification frames and hands the body measurements to the HTBodyfat library.
 * The UUID getters tell the base class which GATT service and characteristics to use. parse
 * acknowledges each matching frame through the write queue. It then broadcasts either a resistance
 * error or a WeightData built from the library's results, using the inherited height, gender and
 * age.
 */
package com.solrivex.ztfit.device;

import android.bluetooth.BluetoothDevice;

import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.solrivex.ztfit.service.BluetoothLeService;

public class HTDevice extends WeightDevice {

	public HTDevice(BluetoothDevice device) {
		super(device);
	}

	public static String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
	public static String NOTIFY_CHAR_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
	/**
	 * This is the standard Client Characteristic Configuration descriptor, used to enable
	 * notifications.
	 */
	public static String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";
	public static String WRITE_CHAR_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

	@Override
	protected String getServiceUUID() {
		return SERVICE_UUID;
	}

	@Override
	protected String getNotifyCharUUID() {
		return NOTIFY_CHAR_UUID;
	}

	@Override
	protected String getWriteCharUUUID() {
		return WRITE_CHAR_UUID;
	}

	@Override
	public void parse(BluetoothLeService service, String uuid, byte[] data) {

		if (data.length > 6) {
			// Only frames with this header are handled; others are ignored silently.
			if (data[0] == 0x5a && data[2] == 0x26 && data[3] == (byte) 0xd2) {
				byte[] head = { 0x5a, 0x04, 0x26, (byte) 0xd2, (byte) 0xf0,
						(byte) 0xaa };
				// The reply is queued before decoding, so it goes out even when impedance turns
				// out invalid.
				addQueueAndWrite(head);
				float weight = getWeight(data[4], data[5]);
				if ((data[6] & 0xFF) == 0xFF && (data[7] & 0xFF) == 0xFF && data[8]  == (byte)0xFF) {
					service.broadcast("ti.android.ble.common.ACTION_RESISTANCE_ERROR", null);
				} else {
					service.broadcastMessage("数据分析中...");
					// 24-bit impedance, unsigned bytes
					int value = ((data[6] & 0xFF) << 16) + ((data[7] & 0xFF) << 8) + (data[8] & 0xFF);
					// Gender is passed as 1 only when it equals 1; any other value becomes 0.
					HTPeopleGeneral htPeople = new HTPeopleGeneral(weight,
							getHeight(), getGender() == 1 ? 1 : 0,
							getAge(),
							value);

					// Fills the ht fields read below, so it must run before they are copied.
					htPeople.getBodyfatParameters();

					WeightData wd = new WeightData();
					wd.setWeight(weight);
					wd.setFat((float) htPeople.htBodyfatPercentage);
					wd.setWater((float) htPeople.htWaterPercentage);
					wd.setMuscle((float) htPeople.htMuscleKg);
					wd.setBone((float) htPeople.htBoneKg);
					wd.setViscerafat(htPeople.htVFAL);
					wd.setCalorie(htPeople.htBMR);
					wd.setProtein((float) htPeople.htProteinPercentage);
					wd.setNeedUserInfo(false);
					wd.setBodyAge(htPeople.htBodyAge);
					// Unlike other branches, no device name or address is set on this record.
					service.broadcast("ti.android.ble.common.PARSE_OVER", null);
					service.broadcast("com.solrivex.zefit.data", wd);
				}
			}
		}
	}

	/**
	 * No initial command payload is offered.
	 */
	@Override
	public byte[] getWriteData() {
		return null;
	}

	/**
	 * Same scaling as above: 0x81,0x2C gives 300*0.4535924 = 136 tenths, so 13.6.
	 */
	private float getWeight(byte weighth, byte weightl) {
		int weightValue = (weighth & 0x3F) * 256 + (weightl & 0xFF);
		if ((weighth & 0xC0) == 0x40) {
			weightValue = weightValue / 2;
		} else if ((weighth & 0xC0) == 0x80) {
			weightValue = (int) (weightValue * 0.4535924);
		}
		return (float) weightValue / 10;
	}

}
