/*
 * Talks to a Bluetooth LE body-composition scale: it finds one GATT service by UUID among the
 * service's discovered services, switches notifications on or off for one characteristic and
 * writes a short user profile to another. Incoming notify packets are sorted by their first byte
 * into slots. When the 0x53 packet arrives and 0x50 to 0x52 are already held, copies go to
 * WeightDataParser. The parser has Decode descramble the first three packets in place, using the
 * fourth as an XOR key, and then reads weight and body-composition fields from fixed offsets. The
 * resulting WeightData is broadcast through the service.
 */
package com.solrivex.ztfit.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.solrivex.ztfit.service.BluetoothLeService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class WeightDevice extends BaseDevice {

	/**
	 * The 00002902 value is the standard Client Characteristic Configuration descriptor UUID in
	 * the Bluetooth base-UUID form.
	 */
	public static String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
	public static String NOTIFY_CHAR_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
	public static String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";
	public static String WRITE_CHAR_UUID = "0000fff5-0000-1000-8000-00805f9b34fb";

	public static final String ACTION_DATA = "com.solrivex.zefit.data";

	public static final String ACTION_DATA_CHANGE = "com.solrivex.zefit.data.change";

	/**
	 * Cached notify characteristic, looked up on the first enableNotify or disableNotify call. It
	 * stays null while no match is found, so the lookup is tried again on the next call.
	 */
	protected BluetoothGattCharacteristic characteristic;

	protected boolean uploadUserInfoEveryTime = true;

	/**
	 * Every characteristic lookup goes through these getters rather than the static fields, so an
	 * override sends notify, unnotify and write to another service.
	 */
	protected String getServiceUUID() {
		return SERVICE_UUID;
	}

	protected String getNotifyCharUUID() {
		return NOTIFY_CHAR_UUID;
	}

	protected String getWriteCharUUUID() {
		return WRITE_CHAR_UUID;
	}

	protected int age;
	protected int gender;
	protected int height;

	public WeightDevice(BluetoothDevice device) {
		super(device);
	}

	@Override
	public void notify(BluetoothLeService service) {
		this.enableNotify(service);
	}

	public void unnotify(BluetoothLeService service) {
		this.disableNotify(service);
	}

	/**
	 * When the inherited service reference is set, age, gender and height come from it; the values
	 * stored by the setters are used only while service is null.
	 */
	public int getAge() {
		return service != null ? service.getAge() : age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return service != null ? service.getSex() : gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getHeight() {
		return service != null ? service.getHeight() : height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Does nothing when the service list is null or has no matching service or characteristic.
	 */
	protected void enableNotify(BluetoothLeService service) {
		if (this.characteristic == null) {
			this.characteristic = this.getNotifyGattCharacteristic(service);
		}
		if (this.characteristic != null) {
			service.setCharacteristicNotification(characteristic, true);
		}
	}

	protected void disableNotify(BluetoothLeService service) {
		if (this.characteristic == null) {
			this.characteristic = this.getNotifyGattCharacteristic(service);
		}
		if (this.characteristic != null) {
			service.setCharacteristicNotification(characteristic, false);
		}
	}

	protected BluetoothGattCharacteristic getNotifyGattCharacteristic(BluetoothLeService service) {
		return this.getCharacteristic(service, this.getNotifyCharUUID());
	}

	@TargetApi(18)
	protected BluetoothGattCharacteristic getCharacteristic(BluetoothLeService service, String uuid) {
		BluetoothGattService gattService = this.getGattService(service);

		return gattService == null ? null : gattService.getCharacteristic(UUID.fromString(uuid));
	}

	@TargetApi(18)
	private BluetoothGattService getGattService(BluetoothLeService service) {
		List<BluetoothGattService> gattServices = service.getSupportedGattServices();
		if (gattServices != null) {
			UUID uuidToSearch = UUID.fromString(this.getServiceUUID());
			for (BluetoothGattService curGattService : gattServices) {
				if (curGattService.getUuid().equals(uuidToSearch)) {
					return curGattService;
				}
			}
		}
		return null;
	}

	@Override
	@TargetApi(18)
	public void write(BluetoothLeService service, byte[] data) {
		Log.d("WEIGHT", "start WEIGHT WRITE:" + printHexString(data));

		BluetoothGattCharacteristic gattCharacteristic = this.getCharacteristic(service, this.getWriteCharUUUID());
		if (gattCharacteristic != null) {
			gattCharacteristic.setValue(data);
			service.writeCharacteristic(gattCharacteristic);
		}
	}

	@Override
	public byte[] getWriteData() {
		age = this.getAge();
		if (age > 127 || age < 0) {
			age = (byte)127;
		}
		byte[] tempData = new byte[] { (byte) age, (byte) this.getGender(), (byte) this.getHeight() };
		return tempData;
	}

	/**
	 * Last packet seen for each header byte: data1 to data4 hold 0x50 to 0x53 and data5 holds
	 * 0x4F. They are kept from one measurement to the next.
	 */
	private byte[] data1;
	private byte[] data2;
	private byte[] data3;
	private byte[] data4;
	private byte[] data5;

	@Override
	public void parse(BluetoothLeService service, String uuid, byte[] data) {
		if (NOTIFY_CHAR_UUID.equals(uuid)) {
			if (data[0] == 0x4F) {
				data5 = data;
			}
			if (data[0] == 0x50)
				data1 = data;
			if (data[0] == 0x51)
				data2 = data;
			if (data[0] == 0x52)
				data3 = data;
			if (data[0] == 0x53)
				data4 = data;

			// the 0x53 packet completes a measurement
			if (data[0] == 0x53 && data1 != null && data2 != null && data3 != null) {
				WeightDataParser parser = new WeightDataParser();
				Log.d("WEIGHT", "WEIGHT DATA1:" + printHexString(data1));
				Log.d("WEIGHT", "WEIGHT DATA2:" + printHexString(data2));
				Log.d("WEIGHT", "WEIGHT DATA3:" + printHexString(data3));
				Log.d("WEIGHT", "WEIGHT DATA4:" + printHexString(data4));

				// The first three packets are cloned because Decode rewrites arrays in place.
				// data4 is only read as the key, and data5 may still be null here.
				WeightData wData = parser.parse(data1.clone(), data2.clone(), data3.clone(), data4, data5);

				Log.d("WEIGHT", "HEIGHT : " + wData.getHeight());
				Log.d("WEIGHT", "AGE : " + wData.getAge());
				Log.d("WEIGHT", "GENDER : " + wData.getGender());

				Log.d("WEIGHT", "MODEL : " + wData.getCustomerInfo() + "/" + wData.getScalemodel() + wData.getHardwareno() + wData.getSoftwareno());
				// The customer info read from the packet is logged and then replaced with a fixed
				// string. The completion broadcast, which has no payload, goes out before the data
				// broadcast.
				wData.setCustomerInfo("acmefit");
				service.broadcast("ti.android.ble.common.PARSE_OVER", null);
				service.broadcast(ACTION_DATA, wData);
			}
		}
	}

	/**
	 * Each byte becomes two lowercase hex digits, with a leading zero where needed, so {0x0A,
	 * 0xFF} gives "0aff". A null array throws.
	 */
	public String printHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	public boolean isUploadUserInfoEveryTime() {
		return this.uploadUserInfoEveryTime;
	}

	public void setUploadUserInfoEveryTime(boolean uploadUserInfoEveryTime) {
		this.uploadUserInfoEveryTime = uploadUserInfoEveryTime;
	}

	public class WeightDataParser {

		byte[] data1;
		byte[] data2;
		byte[] data3;
		byte[] data4;
		byte[] data5;
		public int levelPass(byte[] data) {
			return 0;
		}

		/**
		 * The unqualified data2 and data3 used further down are the parameters. They point at the
		 * same arrays as the fields, because Decode alters those arrays in place and returns them,
		 * so they also read descrambled bytes.
		 */
		public WeightData parse(byte[] data1, byte[] data2, byte[] data3, byte[] data4, byte[] data5) {
			WeightData weightData = new WeightData();
			this.data1 = data1;
			this.data2 = data2;
			this.data3 = data3;
			this.data4 = data4;
			// the first three packets are descrambled in place using the fourth
			Decode decode = new Decode(this.data1, this.data2, this.data3, this.data4);
			this.data1 = decode.getdata0();
			this.data2 = decode.getdata1();
			this.data3 = decode.getdata2();

			Log.d("WEIGHT", "WEIGHT DATA1:" + printHexString(this.data1));
			Log.d("WEIGHT", "WEIGHT DATA2:" + printHexString(this.data2));
			Log.d("WEIGHT", "WEIGHT DATA3:" + printHexString(this.data3));

			// Bytes 1-2 of the first packet are decoded as GB2312 text for the customer info. The
			// model is byte 3 as text followed by byte 4 as two hex digits.
			String memberInfo = toString(new byte[] { this.data1[1], this.data1[2]});
			weightData.setCustomerInfo(memberInfo);
			String modelNo = toString(new byte[] { this.data1[3] }) + printHexString(new byte[] { this.data1[4] });
			weightData.setScalemodel(modelNo);

			// Weight is a 3-byte little-endian count of thousandths at offset 8: bytes 0x10 0x27
			// 0x00 give 10000, which becomes 10.0.
			float weight = byteArrayToInt(this.data3,8,3) / 1000.0F;

			weightData.setWeight(weight);

			String hardwareno = toString(new byte[] { this.data1[5] });
			weightData.setHardwareno(hardwareno);
			String softwareno = toString(new byte[] { this.data1[6] });
			weightData.setSoftwareno(softwareno);
			// Level is the low nibble of byte 5. Water (offset 6) and muscle (offset 9) are 2-byte
			// little-endian tenths: 0x6E 0x02 is 622, giving 62.2.
			int  level = data2[5]&0x0f;
			weightData.setLevel(level);
			float water = byteArrayToInt(this.data2,6,2) * (float)0.1;
			weightData.setWater(water);

			weightData.setViscerafat(data2[8]);

			float  muscle = byteArrayToInt(this.data2,9,2) * (float)0.1;
			weightData.setMuscle(muscle);

			// Bone comes from one signed byte, so raw values from 0x80 upward read as negative.
			// Fat and BMI are big-endian pairs; fat takes its high byte from data3[1] and its low
			// byte from data2[12].
			float bone = data2[11] * (float)0.1;
			weightData.setBone(bone);
			float fat = byteArrayToInt(new byte[] { this.data3[1], this.data2[12]}) * (float)0.1;
			weightData.setFat(fat);

			float bmi = byteArrayToInt(new byte[] { this.data2[14], this.data2[13]})*(float)0.1;
			weightData.setBmi(bmi);

			// Temperature is stored 400 tenths higher than the value: a raw 650 gives (650 - 400)
			// * 0.1 = 25.0.
			float temperaturs = ((byteArrayToInt(new byte[] {this.data2[1], this.data2[15] }) - 400) * (float)0.1);
			weightData.setTemperature(temperaturs);

			long calorie = byteArrayToInt(this.data3,13,2);
			weightData.setCalorie(calorie);

			float  metabolism = byteArrayToInt(this.data3,5,2) * (float)0.1;
			weightData.setMetabolism(metabolism);

			weightData.setExtracellularFluid(data2[2]);
			weightData.setIntracellularFluid(data2[3]);
			weightData.setBioElectricity(data2[4]);
			// Height is read as an unsigned byte, so a raw -76 is moved up by 256 to 180.
			if (Integer.parseInt(String.valueOf(data3[3])) < 0) {
				weightData.setHeight(Integer.parseInt(String.valueOf(data3[3]))+256);
			} else {
				weightData.setHeight(data3[3]);
			}
			// Byte 4 packs gender into the top bit and age into the low 7 bits: 0x9E gives gender
			// 1 and age 30.
			weightData.setAge(parseAge(data3[4]));
			weightData.setGender(parseGender(data3[4]));
			return weightData;
		}

		/**
		 * Returns null instead of throwing when the bytes cannot be decoded as GB2312.
		 */
		private String toString(byte[] data) {
			String ret = null;
			try {
				ret = new String(data, "GB2312");
			} catch (Exception e) {
			}
			return ret;
		}

		private int parseAge(byte data) {
			return data & 0x7F;
		}

		private int parseGender(byte data) {
			return (data >> 7) & 0x01;
		}

		/**
		 * Turns a run of decimal character codes into text. It takes three digits when the current
		 * digit is at most '2' and three digits remain, and two digits otherwise: "72101" gives
		 * 'H' (72) and then 'e' (101). Non-digit input makes parseInt throw.
		 */
		public String asciiToString(String asciiString) {
			StringBuilder sbu = new StringBuilder();
			for (int i = 0; i < asciiString.length(); i++) {
				if (asciiString.charAt(i) <= '2' && i <= (asciiString.length() - 3)) {
					sbu.append((char) Integer.parseInt(asciiString.substring(i, i + 3)));
					i++;
					i++;
				} else {
					sbu.append((char) Integer.parseInt(asciiString.substring(i, i + 2)));
					i++;
				}
			}
			return sbu.toString();
		}


		/**
		 * Reads i bytes from offset as an unsigned little-endian number, with the first byte
		 * lowest: {0x34, 0x12} gives 0x1234 = 4660.
		 */
		public long byteArrayToInt(byte[] b,int offset,int i) {
			long value= 0;
			for (int ii = 0; ii < i; ii++) {
				int shift = (ii) * 8;
				value += (long) ((b[offset+ii] & 0xFF) << shift);
			}
			return value;
		}

		/**
		 * Does the same little-endian read, then scales by 0.1 and truncates toward zero, so 1234
		 * becomes 123.
		 */
		public long byteArrayToInt2(byte[] b,int offset,int i) {
			long value= 0;
			for (int ii = 0; ii < i; ii++) {
				int shift = (ii) * 8;
				value += (long) ((b[offset+ii] & 0xFF) << shift);
			}
			return (long) (value * 0.1F);
		}
		/**
		 * Big-endian counterpart, with the first byte highest: {0x01, 0x2C} gives 300.
		 */
		public int byteArrayToInt(byte[] b) {
			int value = 0;

			for (int i = 0; i < b.length; i++) {
				int shift = (b.length - 1 - i) * 8;
				value += (b[i] & 0xFF) << shift;
			}
			return value;
		}

	}

	/**
	 * Descrambles each byte by rotating it right and XORing it with the byte at the same index of
	 * the key array data3, which is the 0x53 packet. Each loop runs up to data3.length, so a
	 * packet shorter than the key throws ArrayIndexOutOfBoundsException.
	 */
	public class Decode {
		public Decode(byte[] data1, byte[] data2, byte[] data3, byte[] data4) {
			this.data0 = data1;
			this.data1 = data2;
			this.data2 = data3;
			this.data3 = data4;
		}

		private byte[] data0;
		private byte[] data1;
		private byte[] data2;
		private byte[] data3;

		/**
		 * Starts at index 8 (datalresult3 with 1 returns 8) and rotates right by 1 (data2result3
		 * returns 1): 0x03 becomes 0x81 before the XOR. Indices 0-7 are kept as received.
		 */
		public byte[] getdata0() {
			int h = datalresult3(1, "ns-w01");
			int j = data2result3(0, 8, "NS");
			Log.d("WEIGHT", "h:" + h + " j:" + j);
			for (int i = h; i < data3.length; i++) {
				byte gw1 = (byte) (data0[i] << (8 - j));
				byte gw2 = (byte) ((data0[i] >> j) & 0x7F);

				byte yy = (byte) (gw1 | gw2);

				data0[i] = (byte) (data3[i] ^ yy);
			}
			return data0;
		}

		/**
		 * Rotates data0 by 1 from index 16 and XORs it with the key, then returns data1, which the
		 * loop does not touch.
		 */
		public byte[] get1data1() {
			int j= data2result3(0, 3, "-W");
			for (int i = 16; i < data3.length; i++) {
				byte gw1 = (byte) (data0[i] << (8 - j));
				byte gw2 = (byte) ((data0[i] >> j) & 0x7F);
				byte yy = (byte) (gw1 | gw2);
				data0[i] = (byte) (data3[i] ^ yy);
			}
			return data1;
		}

		/**
		 * Same pass over data0 from index 16 with a rotation of 1 from data1result; it returns
		 * data2.
		 */
		public byte[] get2data2() {
			int j = data1result(0, 23);
			for (int i = 16; i < data3.length; i++) {
				byte gw1 = (byte) (data0[i] << (8 - j));
				byte gw2 = (byte) ((data0[i] >> j) & 0x7F);
				byte yy = (byte) (gw1 | gw2);
				data0[i] = (byte) (data3[i] ^ yy);
			}
			return data2;
		}

		/**
		 * Same pass over data0 from index 16 with a rotation of 1; it returns the key array
		 * itself.
		 */
		public byte[] get3data3() {
			int j2= data1result(0, 21);
			for (int i = 16; i < data3.length; i++) {
				byte gw1 = (byte) (data0[i] << (8 - j2));
				byte gw2 = (byte) ((data0[i] >> j2) & 0x7F);
				byte yy = (byte) (gw1 | gw2);
				data0[i] = (byte) (data3[i] ^ yy);
			}
			return data3;
		}

		/**
		 * Starts at index 1 (data1result returns 1), which keeps the header byte, and rotates
		 * right by 2 (result3 with 3 returns 2): 0x03 becomes 0xC0 before the XOR.
		 */
		public byte[] getdata1() {
			int h=data1result(0, 4);
			int j =result3(3,"01");
			Log.d("WEIGHT","h:"+h+" j:"+j);
			for (int i = h; i < data3.length; i++) {

				byte gw1 = (byte) (data1[i] << (8 - j));
				byte gw2 = (byte) ((data1[i] >> j) & 0x3F);
				byte yy = (byte) (gw1 | gw2);
				data1[i] = (byte) (data3[i] ^ yy);
			}
			return data1;
		}


		/**
		 * The h passed in is replaced by data1result's 1, so the loop always starts at index 1.
		 */
		public byte[] get1data1(int h) {
			h=data1result(0, 4);
			int j =2;
			for (int i = h; i < data3.length; i++) {
				byte gw1 = (byte) (data1[i] >>> 6);
				byte gw2 = (byte) ((data1[i] >>> j) & 0x3F);


				byte yy = (byte) (gw1 | gw2);
				data1[i] = (byte) (data3[i] ^ yy);
			}
			return data1;
		}

		/**
		 * Also starts at index 1 whatever h and b are.
		 */
		public byte[] get1data1(int h, byte b) {
			h=data1result(0, 4);
			int j= 2;
			for (int i = h; i < data3.length; i++) {
				byte gw1 = (byte)( data1[i] << 6);
				byte gw2 = (byte) ((data1[i] << j) & 0x3F);
				byte yy = (byte) (gw1 | gw2);
				data1[i] = (byte) (data3[i] ^ yy);
			}
			return data1;
		}

		/**
		 * Starts at index 1 from data2result, whatever h and b are.
		 */
		public byte[] get1data2(int h, Byte b) {
			String devicename="NS-W02";
			h=data2result(0, 18,devicename);
			int j= 3;
			for (int i = h; i < data3.length; i++) {

				byte gw1 = (byte) (data2[i] >> 5);
				byte gw2 = (byte) ((data2[i] << j) & 0x1F);
				byte yy = (byte) (gw1 | gw2);
				data2[i] = (byte) (data3[i] ^ yy);
			}
			return data2;
		}

		/**
		 * Returns 1 for any arguments; getdata1 and the get1data1 overloads use it as their start
		 * index.
		 */
		public int data1result(int h, int j1) {
			for (int i = 0; i < h; i++) {

				int j = 1;
				byte gw1 = (byte) (data1[i] << 7);
				byte gw2 = (byte) ((data1[i] >> j) & 0x3F);
				byte yy = (byte) (gw1 | gw2);
			}
			return 1;
		}
		/**
		 * Returns 1 for any arguments; getdata2 and get1data2 start at that index.
		 */
		public int data2result(int h, int j1, String devicename) {
			for (int i = 0; i < h; i++) {
				byte gw1 = (byte) (data2[i] << 7);
				byte gw2 = (byte) ((data2[i] >> 1) & 0x3F);
				byte yy = (byte) (gw1 | gw2);
				Date date = new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.set(Calendar.HOUR, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
			}
			return 1;
		}

		/**
		 * Always returns 1, which getdata0 and get1data1 use as the rotation width.
		 */
		public int data2result3(int h, int j1, String devicename) {
			return 1;
		}

		/**
		 * Starts at index 1, which keeps the header byte, and rotates right by 3: 0x0F becomes
		 * 0xE1 before the XOR.
		 */
		public byte[] getdata2() {
			String devicename="NS-W02";
			int h=data2result(0, 18,devicename);
			int j =3;
			Log.d("WEIGHT","h:"+h+" j:"+j);
			for (int i = h; i < data3.length; i++) {
				byte gw1 = (byte) (data2[i] << 5);
				byte gw2 = (byte) ((data2[i] >> j) & 0x1F);
				byte yy = (byte) (gw1 | gw2);
				data2[i] = (byte) (data3[i] ^ yy);
			}
			return data2;
		}

		/**
		 * Returns 2 whatever h is.
		 */
		public  int  datalresult3(int h) {

			for (int i = 0; i < h; i++) {
				byte gw1 = (byte) (data2[i] << 7);
				byte gw2 = (byte) ((data2[i] >> 1) & 0x3F);
				byte yy = (byte) (gw1 | gw2);
				Date date = new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.set(Calendar.HOUR, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
			}
			return 2;
		}

		/**
		 * Returns 8 when h is positive and 0 otherwise; getdata0 passes 1 and so starts at index
		 * 8.
		 */
		public  int  datalresult3(int h,String devicename) {
			int q = 0;
			for (int i = 0; i < h; i++) {
				byte gw1  =   data2[i];
				byte gw2  =   data2[i];

				byte yy = (byte) (gw1 | gw2);
				Date date = new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.set(Calendar.HOUR, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				q = 8;
			}
			return q;
		}
		/**
		 * Returns h - 1 for a positive h and 0 otherwise; getdata1 passes 3 and so rotates by 2.
		 */
		public  int  result3(int h,String devicename) {
			int q = 0;
			for (int i = 0; i < h; i++) {
				byte gw1  =   data2[i];
				byte gw2  =   data2[i];

				byte yy = (byte) (gw1 | gw2);
				Date date = new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.set(Calendar.HOUR, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				q = i;
			}
			return q;
		}

	}
}
