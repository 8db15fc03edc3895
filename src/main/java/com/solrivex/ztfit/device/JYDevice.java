/*
 * Drives one Bluetooth LE weight scale model through the WeightDevice base. The three getters
 * point the base at the service and characteristics, and enableNotify subscribes to the notify and
 * write characteristics. On connect, a time-sync frame and then the user profile frame are queued.
 * Each incoming packet goes to parse, which sends replies from the write characteristic to
 * dealResponse and decodes the rest into a broadcast WeightData.
 */
package com.solrivex.ztfit.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.solrivex.ztfit.service.BluetoothLeService;

public class JYDevice extends WeightDevice{

	public static String SERVICE_UUID = "0000ffcc-0000-1000-8000-00805f9b34fb";
	public static String NOTIFY_CHAR_UUID = "0000ffc3-0000-1000-8000-00805f9b34fb";
	public static String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";
	public static String WRITE_CHAR_UUID = "0000ffc1-0000-1000-8000-00805f9b34fb";
	public static String NOTIFY_CHAR2_UUID = "0000ffc2-0000-1000-8000-00805f9b34fb";
	
	public JYDevice(BluetoothDevice device) {
		super(device);
	}

	@Override
	protected String getServiceUUID() {
		return SERVICE_UUID;
	}

	@Override
	protected String getWriteCharUUUID() {
		return WRITE_CHAR_UUID;
	}

	@Override
	protected String getNotifyCharUUID() {
		return NOTIFY_CHAR_UUID;
	}

	/**
	 * Sends opcode 0x72, then the current Unix time in seconds as its low 32 bits, low byte first:
	 * 0x12345678 seconds goes out as 72 78 56 34 12.
	 */
	private void syncTime(){
		byte[] bTime = new byte[5];
		long t = System.currentTimeMillis();
		t = t/1000;
		bTime[0] = 0x72;
		bTime[1] = (byte) ((t)&0xFF);
		bTime[2] = (byte) ((t>>8)&0xFF);
		bTime[3] = (byte) ((t>>16)&0xFF);
		bTime[4] = (byte) ((t>>24)&0xFF);
		addQueueAndWrite(bTime);
	}
	@Override
	protected void enableNotify(BluetoothLeService service){
		// Looked up once and kept in the inherited field, so later calls reuse it.
		if(characteristic == null){
			characteristic = getNotifyGattCharacteristic(service);
		}
		
		if(characteristic != null){
			service.setCharacteristicNotification(characteristic, true);
		}
		// Notifications are enabled here too because command replies arrive on this
		// characteristic, and parse routes them by its UUID.
		BluetoothGattCharacteristic writeCharacteristic = getCharacteristic(service, WRITE_CHAR_UUID);
		if(writeCharacteristic != null){
			service.setCharacteristicNotification(writeCharacteristic, true);
		}
	}
	@Override
	public byte[] getWriteData() {
		 byte[] bProfile = new byte[5];
		    bProfile[0] = (byte) 0x83;
		    bProfile[1] = (byte) 0x1;
		    bProfile[2] = (byte) (this.getGender() == 1 ? 0x2 : 0x1);
		    bProfile[3] = (byte) (this.getAge() & 0xff);
		    bProfile[4] = (byte) (this.getHeight() & 0xff);
		return bProfile;
	}

	@Override
	public void onConnected() {
		// Both frames share the write queue, so the time sync always goes out before the profile.
		syncTime();
	    addQueueAndWrite(getWriteData());

	}

	@Override
	public void parse(BluetoothLeService service,String uuid,
			byte[] result) {
		service.broadcastMessage("数据分析中...");
		if(WRITE_CHAR_UUID.equals(uuid)){
			dealResponse(result);
		}else{
			WeightData weight = getWeightData(result);
			if(weight != null){
				service.broadcast("ti.android.ble.common.PARSE_OVER", null);
				service.broadcast("com.solrivex.zefit.data", weight);
			}
		}
	}
	
	
	private void dealResponse(byte[] result) {
		if (result == null || result.length < 1) {
			return;
		}
		switch (result[0]) {
		case 0x72: {
			if (result.length < 2) {
				return;
			}
			if (result[1] == 0x1) { // 不需要同步时间
			} else if (result[1] == 0x2) { // 需要同步时间
			}
		}
			break;
		case 0x73: {
			if (result.length < 6) {
				return;
			}
			if (result[1] == 0x1) { // pass
			} else if (result[1] == 0x2) { // error
			}
		}
			break;
		// The cast is needed because the switch is on a signed byte, where 0x83 is -125 and the
		// int 131 is out of range.
		case (byte) 0x83: {
			if (result.length < 2) {
				return;
			}
			Log.d("WEIGHT", "User Profile Setting:" + (result[1] == 0x0 ? "success" : "fail"));
			// A nonzero status re-queues the profile frame, once for each failing reply.
			if (result[1] != 0x0) { // error: resend the user profile
				addQueueAndWrite(getWriteData());
			}
		}
			break;
		case 0x76: {
			// 内存循环计数
		    if(result.length<5){
		        return;
		      }
		    @SuppressWarnings("unused")
			long historyCount = 0;
		      historyCount = historyCount | (((long) result[1]) & 0xff);
			  historyCount = historyCount | ((((long) result[2]) << 8) & 0xff00);
			  historyCount = historyCount | ((((long) result[3]) << 16) & 0xff0000);
			  historyCount = historyCount | ((((long) result[4]) << 24) & 0xff000000);
			// 不做读取秤端历史数据的操作
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns null for any other format byte or length, and parse then broadcasts nothing.
	 */
	private WeightData getWeightData(byte[] result){
		int format = result[0];
		WeightData wData = null;
		if(format == 0x01 && result.length == 3){
			@SuppressWarnings("unused")
			int Ad_h = (result[2]&0xff) >> 4;
	        // Weight is 12 bits in tenths, from the low nibble of byte 2 and all of byte 1: bytes
	        // 2C 03 give (3<<8)|44 = 812, stored as 81.2.
	        float bone = (((result[2]&0xff) & 0x0f) << 8 | (result[1]&0xff))/(float)10;
	        wData = new WeightData();
	        wData.setCustomerInfo("jysx");
	        wData.setWeight(bone);
		}else if(format == 0x02 && result.length == 17){
            @SuppressWarnings("unused")
            int Ad_h = (result[2]&0xff) >> 4;
            float bone = (((result[2]&0xff) & 0x0f) << 8 | (result[1]&0xff))/(float)10;
            float gOne = 0.0f;
            float gTwo = 0.0f;
            float gThree = 0.0f;
            float gFour= 0.0f;
            float gFive = 0.0f;
            // Pairs are low byte then high byte, in tenths. Only the low byte is masked: F4 01
            // gives (1<<8)|244 = 500, or 50.0.
            gOne = ((result[5] << 8 ) | (result[4]&0xff))/(float)10; //脂肪
            gTwo = ((result[7] << 8 ) | (result[6]&0xff))/(float)10; //水分
            gThree = ((result[9] << 8 ) | (result[8]&0xff))/(float)10; //肌肉
            // This value is stored unscaled through setCalorie, while bone comes from the single
            // byte 12 in tenths.
            gFour = (result[11] << 8 ) | (result[10]&0xff); //基础代谢
            gFive = (result[12]&0xff)/(float)10 ; //骨量

            wData = new WeightData();
            wData.setCustomerInfo("jysx");
            wData.setWeight(bone);
            wData.setFat(gOne);
            wData.setWater(gTwo);
            wData.setMuscle(gThree);
            wData.setBone(gFive);
            wData.setCalorie(gFour);
		}
		 return wData;
	}

}
