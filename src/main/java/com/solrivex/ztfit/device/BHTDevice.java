/*
 * Turns body-fat scale frames into WeightData broadcasts. parse checks the command byte at index
 * 9, decodes the weight at 10 and 11 with getWeight, and then takes one of two paths. A one-byte
 * impedance above 200 gives a weight-and-BMI-only record. Otherwise two impedance bytes feed
 * compute, which combines the weight with the age, sex and height read from the service. The
 * weight field lets only the first computed frame of each measurement through.
 */
package com.solrivex.ztfit.device;

import android.bluetooth.BluetoothDevice;

import com.solrivex.ztfit.service.BluetoothLeService;

public class BHTDevice extends WeightDevice {

	private float weight = 0f;
	
	public BHTDevice(BluetoothDevice device) {
		super(device);
	}

	@Override
	public boolean isBroadcast() {
		return true;
	}

	@Override
	public void parse(BluetoothLeService service, String uuid, byte[] data) {
		// data must hold at least 16 bytes, since indexes up to 15 are read.
		service.broadcastMessage("...蓝牙已连接数据获取分析中...");
		int impedance = data[12] & 0xFF;
		byte cmdByte = data[9];
		float weight = getWeight(data[10], data[11]);
		// Any other command byte resets the latch so the next measurement is computed afresh.
		if ((cmdByte & 0xFF) == 0xdd) {
			if (impedance > 200) {
				WeightData wd = new WeightData();
				wd.setWeight(weight);
				height = service.getHeight();
				if (height > 0) {
					float fHeight = (float) height / 100f;
					float bmi = weight / fHeight / fHeight;
					wd.setBmi(bmi);
					wd.setAddress(getDevice().getAddress());
					wd.setDeviceName(getDevice().getName());
					if (wd.getWeight() > 0) {
						service.broadcast("ti.android.ble.common.PARSE_OVER", null);
						service.broadcast("com.solrivex.zefit.data", wd);
					}
				}
			} else {
				// 0xFF in both impedance bytes is treated as a failed resistance reading and
				// broadcast as an error instead of data.
				if ((data[14] & 0xFF) == 0xFF && (data[15] & 0xFF) == 0xFF) {
					service.broadcast("ti.android.ble.common.ACTION_RESISTANCE_ERROR", null);
				} else {
					impedance = (data[14] & 0xFF) * 255 + (data[15] & 0xFF);
					// The latch is set before compute runs, so a null result still blocks
					// recomputation until the reset.
					if (!(this.weight > 0)) {
						this.weight = weight;
						WeightData wd = compute(weight, impedance, service);
						if (wd != null) {
							if (wd.getWeight() > 0) {
								wd.setAddress(getDevice().getAddress());
								wd.setDeviceName(getDevice().getName());
								service.broadcast("ti.android.ble.common.PARSE_OVER", null);
								service.broadcast("com.solrivex.zefit.data", wd);
							}
						}
					}
				}
			}
		} else
			this.weight = 0;
	}

	private WeightData compute(float weight, int impedance,
			BluetoothLeService service) {
		float result = 0f;
		WeightData wd = new WeightData();
		wd.setWeight(weight);
		age = service.getAge();
		gender = service.getSex();
		height = service.getHeight();

		if (height > 0) {
			float fHeight = (float) height / 100f;
			float bmi = weight / fHeight / fHeight;
			// BMI above 50 or below 3 discards the record; for 175 cm that accepts roughly 9.2 to
			// 153 kg.
			if (bmi > 50 || bmi < 3)
				wd = null;
			else {
				wd.setBmi(bmi);
				float G = 0;
				if (gender == 1)
					G = 1.0f;
				else
					G = 0.0f;
				// 脂肪率
				result = 1.2f * bmi + 0.23f * age - 10.8f * G - 5.4f;
				float fat = result;
				wd.setFat(result);

				// 水分含量=1.3960+0.597*身高(cm)/2+0.099*体重(kg)-0.009*年龄
				result = (float) (1.3960f + 0.597f * height / 2.0 + 0.099f * weight - 0.009f * age);
				wd.setWater(result);

				// 热量
				if (gender == 1) {
					// 男性
					result = (float) (66 + 13.7 * weight + 5 * height - 6.8
							* age);
				} else {
					// 女性
					result = (float) (655 + 9.6 * weight + 1.7 * height - 4.7
							* age);
				}
				wd.setCalorie(result);

				// 骨质量
				float d = 0f;
				float e = 0f;
				if (gender == 1) {
					// 男性
					d = 5f;
					e = 320000f;
				} else {
					// 女性
					d = 8f;
					e = 290000f;
				}
				// Male, BMI 22.86, age 30, 70 kg: (198.57*1445 + 18800000 - 320000)/40000 = 469.2,
				// then *70/11000 = 2.99.
				float m = ((10 * bmi - 30) * 1445f + (1000f - (age - 30) * d) * 18800f - e) / 40000f * weight / 11000f;
				wd.setBone(m);

				// 体肌量 = 体重 - 体脂量 -体骨量
				result = weight - weight * fat / 100f - m;
				float i = result;
				wd.setMuscle(result);
				// 内脏脂肪指数

				if (gender == 1) {
					// 男性
					d = 10.0f;
					e = 60000.0f;
				} else {
					// 女性
					d = 7.0f;
					e = 80000.0f;
				}

				float u = 100 * bmi * fat * d + (age * 1500) - e;
				if (u < 0)
					result = 0f;
				else {
					// A negative u is clamped to zero; otherwise u is scaled down by 100000 and
					// rounded to a whole index.
					result = Math.round(u / 100000f);
				}
				float n = result;
				result = n;
				if (fat > 25.6) {
					float f = 10 * fat - 10 * n;
					if (f >= 0 && f <= 10)
						result -= 1;
					else if (f > 10)
						result = n;
					else {
						result = (float) Math.floor(fat);
						result -= 1;
					}
				}
				wd.setViscerafat((int) result);
				// 蛋白质
				result = i * 0.35f;
				wd.setProtein(result);

				wd.setNeedUserInfo(false);
				if (getDevice() != null) {
					wd.setDeviceName(getDevice().getName());
					wd.setAddress(getDevice().getAddress());
				}
			}
		} else
			wd = null;

		return wd;
	}

	/**
	 * The top two bits of the high byte select the scaling: 0x40 halves the count and 0x80
	 * multiplies it by 0.4535924. The integer truncation happens before the division by ten.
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
