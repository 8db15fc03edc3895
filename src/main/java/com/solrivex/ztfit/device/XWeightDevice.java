/*
 * Handles a second scale model that reuses WeightDevice's notify and write flow under its own GATT
 * service and characteristic UUIDs. Each notify packet is parsed as soon as it arrives: a 20-byte
 * and a 21-byte big-endian layout each yield a WeightData that is broadcast after a completion
 * signal. The profile sent to the scale is a five-byte command.
 */
package com.solrivex.ztfit.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.solrivex.ztfit.service.BluetoothLeService;

public class XWeightDevice extends WeightDevice {

	public XWeightDevice(BluetoothDevice device) {
		super(device);
	}

	@Override
	protected String getServiceUUID() {
		return "f433bd80-75b8-11e2-97d9-0002a5d5c51b";
	}

	@Override
	protected String getNotifyCharUUID() {
		return "1a2ea400-75b9-11e2-be05-0002a5d5c51b";
	}


	@Override
	protected String getWriteCharUUUID() {
		return "29f11080-75b9-11e2-8bf6-0002a5d5c51b";
	}

	@Override
	public void parse(BluetoothLeService service, String uuid, byte[] data) {
		// This status message goes out before any check, so it is sent even for null or wrongly
		// sized data. Packets of any other length produce no WeightData.
		service.broadcastMessage("\u6570\u636e\u5206\u6790\u4e2d...");
		if (data != null && data.length == 20) {
			Log.d("WEIGHT", "WEIGHT DATA: "+printHexString(data));

			WeightData weightData = new WeightData();
			// unKnow
			int k = (int) data[0];
			// Gender is inverted from the wire value: 0x00 maps to 1 and any other value to 0.
			int gender = data[1] == 0x00 ? 1 : 0;
			weightData.setGender(gender);

			// Weight and the following values are big-endian tenths: {0x02, 0xBC} is 700, giving
			// 70.0.
			int w = (int) byteArrayToInt(new byte[] { data[4], data[5] });
			weightData.setWeight(w * 0.1f);

			int f = (int) byteArrayToInt(new byte[] { data[6], data[7] });
			weightData.setFat(f * 0.1f);

			int water = (int) byteArrayToInt(new byte[] { data[8], data[9] });
			weightData.setWater(water * 0.1f);

			int bone = (int) byteArrayToInt(new byte[] { data[10], data[11] });
			// Bone becomes a share of weight: a raw 30 at weight 70.0 gives 30 / 70.0 * 10 ≈ 4.29.
			// A zero weight gives Infinity or NaN.
			weightData.setBone((bone / weightData.getWeight()) * 10);

			int muscle = (int) byteArrayToInt(new byte[] { data[12], data[13] });
			weightData.setMuscle(muscle * 0.1f);

			weightData.setViscerafat(data[14]);

			long calorie = byteArrayToInt(new byte[] { data[15], data[16] });
			weightData.setCalorie(calorie);

			int bmi = (int) byteArrayToInt(new byte[] { data[17], data[18] });
			weightData.setBmi(bmi * 0.1f);

			if (k == 0x00) {
				int temp2 = (int) byteArrayToInt(new byte[] { data[2], data[3] });
				// Temperature is stored 40 degrees higher: a raw 650 gives 65.0 - 40 = 25.0.
				weightData.setTemperature(temp2 * 0.1f - 40.0f);
			} else {
				weightData.setAge(data[2]);
				// 身高
				weightData.setHeight(data[3] & 0xff);
			}
			weightData.setCustomerInfo("acmefit");

			Log.d("WEIGHT", " temp1: " + weightData.getTemperature());
			service.broadcast("ti.android.ble.common.PARSE_OVER", null);
			service.broadcast(ACTION_DATA, weightData);
		} else if (data!= null && data.length == 21) {
			Log.d("WEIGHT", "WEIGHT DATA: "+printHexString(data));
			WeightData weightData = new WeightData();
			weightData.setCustomerInfo("acmefit");
			// gender
			int gender = data[1] == 0x00 ? 1 : 0;
			weightData.setGender(gender);
			// age
			weightData.setAge(data[2]);
			//height
			weightData.setHeight(data[3] & 0xff);
			// weight
			weightData.setWeight(byteArrayToInt(new byte[] { data[4], data[5] }) * 0.1f);
			// When both fat bytes are 0xFF, fat, water, bone, muscle, visceral fat and calorie are
			// not set, while BMI and temperature still are.
			if ((data[6] & 0xff) == 0xff && (data[7] & 0xff) == 0xff) {
				// both bytes 0xff: body composition values are left unset
			} else {
				// fat
				weightData.setFat(byteArrayToInt(new byte[] { data[6], data[7] }) * 0.1f);
				// water
				weightData.setWater(byteArrayToInt(new byte[] { data[8], data[9] }) * 0.1f);
				// bone
				weightData.setBone((byteArrayToInt(new byte[] { data[10], data[11] }) / weightData.getWeight()) * 10);
				// muscle
				weightData.setMuscle(byteArrayToInt(new byte[] { data[12], data[13] }) * 0.1f);
				// Fat viscerum
				weightData.setViscerafat(data[14]);
				// calorie
				weightData.setCalorie(byteArrayToInt(new byte[] { data[15], data[16] }));
			}
			// bmi
			weightData.setBmi(byteArrayToInt(new byte[] { data[17], data[18] }) * 0.1f);
			//temperature
			weightData.setTemperature(byteArrayToInt(new byte[] { data[19], data[20] }) * 0.1f - 40.0f);
			Log.d("WEIGHT", " temp1: " + weightData.getTemperature());
			service.broadcast("ti.android.ble.common.PARSE_OVER", null);
			service.broadcast(ACTION_DATA, weightData);
		}
	}


	/**
	 * Unlike the parser's helper, this reads big-endian into a long: {0x01, 0x2C} gives 300.
	 */
	public long byteArrayToInt(byte[] data) {
		long sum = 0;
		for (byte b : data) {
			sum = (sum << 8) + (b & 0xff);
		}
		return sum;
	}

	@Override
	public byte[] getWriteData() {
		byte[] b = new byte[5];
		b[0] = 0x10;
		b[1] = 0x01;
		b[2] = (byte) (this.getGender() == 1 ? 0 : 1);
		b[3] = (byte) this.getAge();
		b[4] = (byte) this.getHeight();
		return b;
	}

}
