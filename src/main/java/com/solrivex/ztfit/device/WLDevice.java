/*
 * Drives another LE weight scale model through the WeightDevice base, using 8-byte command frames
 * checked by getBye8 and written without response. parse sorts incoming frames by byte 6. Live and
 * stable weight frames each create a new WeightData in the weight field. Later composition frames
 * fill that same object one value at a time until a closing item broadcasts it. Because weight and
 * weightsum persist between calls, the order in which frames arrive matters.
 */
package com.solrivex.ztfit.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.solrivex.ztfit.service.BluetoothLeService;

public class WLDevice extends WeightDevice {

	public WLDevice(BluetoothDevice device) {
		super(device);
		uploadUserInfoEveryTime = false;
	}

	@Override
	protected String getServiceUUID() {
		return "0000FFB0-0000-1000-8000-00805F9B34FB";
	}

	@Override
	protected String getNotifyCharUUID() {
		return "0000FFB2-0000-1000-8000-00805F9B34FB";
	}

	@Override
	protected String getWriteCharUUUID() {
		return "0000FFB1-0000-1000-8000-00805F9B34FB";
	}
	
	/**
	 * Last stable weight broadcast, in tenths; starts at 0 and is used to drop repeated stable
	 * readings.
	 */
	private int weightsum = 0;
	/**
	 * Record that composition frames write into; a 0xCB frame before any weight frame finds it
	 * null.
	 */
	private WeightData weight;
	@Override
	public void parse(BluetoothLeService service,String uuid,
			byte[] result) {
		// Frames of 7 bytes or fewer are ignored.
		if (result.length > 6) {
			if ((result[6] & 0xFF) == 0xCE) {
				// Weight is big-endian in bytes 2 and 3, in tenths: 03 2A gives 810, sent as 81.0.
				int temp = (result[2] & 0xff) * 256 + (result[3] & 0xff);
				weight = new WeightData();
				weight.setWeight((float)temp / (float) 10.0);
				weight.setCustomerInfo("wl");
				weight.setStable(false);
				service.broadcast("com.solrivex.zefit.data.change", weight);
			} else if ((result[6] & 0xFF) == 0xCA) {
				int temp = (result[2] & 0xff) * 256 + (result[3] & 0xff);
				// An equal stable reading creates no new object, so the record from the earlier
				// frame keeps collecting composition values.
				if (temp != weightsum) {
					weightsum = temp;

					weight = new WeightData();
					weight.setWeight((float)temp / (float) 10.0);
					weight.setCustomerInfo("wl");
					weight.setStable(true);
					service.broadcast("com.solrivex.zefit.data.change", weight);
				}
			}else if ((result[3] & 0xFF) == 0x0f && (result[6] & 0xFF) == 0xCC) {
				service.broadcastRequest();
			}else if ((result[2]& 0xFF) == 0xFE && (result[6]& 0xFF) == 0xCB) {
				service.broadcastMessage("数据分析中...");
				// Byte 3 names the item, and bytes 4 and 5 hold its big-endian value.
				if(result[3]==0){//体重
					float tizhong = (float)((result[4] & 0xff) * 256 + (result[5] & 0xff)) / (float) 10.0;
					weight.setWeight(tizhong);
				}else if(result[3]==2){//脂肪率
					weight.setFat((float)((result[4] & 0xff) * 256 + (result[5] & 0xff)) / (float) 10.0);
				}else if(result[3]==4){//内脏脂肪等级
					weight.setViscerafat(((result[4] & 0xff) * 256 + (result[5] & 0xff)));
				}else if(result[3]==5){//肌肉
					float rouliang = (float)((result[4] & 0xff) * 256 + (result[5] & 0xff)) / (float) 10.0;
					// A percentage becomes a mass using the weight already held: 400 is 40.0%,
					// which at 80.0 gives 32.0.
					weight.setMuscle(weight.getWeight() * rouliang / (float) 100.0);
				}else if(result[3]==6){//卡路里
					weight.setCalorie(((result[4] & 0xff) * 256 + (result[5] & 0xff)));
				}else if(result[3]==7){//骨量
					weight.setBone((float)((result[4] & 0xff) * 256 + (result[5] & 0xff)) / (float) 10.0);
				}else if(result[3]==8){//水分
					weight.setWater((float)((result[4] & 0xff) * 256 + (result[5] & 0xff)) / (float) 10.0);
				}else if(result[3]==10){//蛋白质
					weight.setProtein((float)((result[4] & 0xff) * 256 + (result[5] & 0xff)) / (float) 10.0);
				}else if ((result[3]& 0xFF) == 0xFC){
					weight.setCustomerInfo("wl");
					weight.setStable(true);
					service.broadcast("ti.android.ble.common.PARSE_OVER",null);
					service.broadcast("com.solrivex.zefit.data",weight);
				}
			}
		}
	}

	@Override
	public byte[] getWriteData() {
		byte[] usrBytes = new byte[] {
				(byte) 0xAC, //
				(byte) 0x02, //
				(byte) 0xFB, //
				(byte) 0x00, //
				(byte) 0x00, //
				(byte) 0x00, //
				(byte) 0xCC, //
				(byte) 0x00//
		};
		// Gender code 1 when getGender is 1, otherwise 2; age and height keep their low 8 bits.
		if (this.getGender() == 1) {
			usrBytes[3] = (byte) 0x01;
		} else {
			usrBytes[3] = (byte) 0x02;
		}
		usrBytes[4] = (byte) this.getAge();
		usrBytes[5] = (byte) this.getHeight();
		usrBytes[7] = getBye8(usrBytes);
		return usrBytes;
	}
	
	/**
	 * Low byte of the sum of bytes 2 to 6; signed and unsigned sums agree modulo 256. For gender
	 * 1, age 30 and height 175: 251+1+30+175+204 = 661, giving 0x95.
	 */
	private byte getBye8(byte[] data) {
		int sum = data[2];
		sum += data[3];
		sum += data[4];
		sum += data[5];
		sum += data[6];
		return (byte) (sum&0xff);
	}

	@Override
	public void onConnected() {
	}
	
	@Override
	public void disconnect(){
		byte[] dataByte = new byte[]{
				(byte) 0xfe, //
				(byte) 0x02, //
				(byte) 0xfe, //
				(byte) 0x01, //
				(byte) 0x00, //
				(byte) 0x00, //
				(byte) 0xcc, //
				(byte) 0xc8//
		};
		// The checksum replaces byte 7: 254+1+204 = 459, giving 0xCB.
		dataByte[7] = getBye8(dataByte);
		addQueueAndWrite(dataByte);
	}
	
	@Override
	public void beforeWrite(){
		byte[] usrBytes = new byte[]{(byte) 0xAC, (byte) 0x02, (byte) 0xFA, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xCC, (byte) 0xCE};
		// Byte 3 is set before the checksum is taken: 250+1+204 = 455, giving 0xC7.
		usrBytes[3] = 1;
		usrBytes[7] = getBye8(usrBytes);
		addQueueAndWrite(usrBytes);
	}
	
	@Override
	public void afterWrite(){
		
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void write(BluetoothLeService service,byte[] data) {
		BluetoothGattCharacteristic characteristic = getCharacteristic(service, getWriteCharUUUID());
        if(characteristic != null){
    	    // If the write characteristic is not found, the data is dropped without error.
    	    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    	    characteristic.setValue(data);
    	    service.writeCharacteristic(characteristic);
        }
	}
}
