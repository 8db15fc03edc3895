/*
 * Holds one scale reading together with the user profile and device details that go with it. It is
 * Serializable, and the device classes pass it to service.broadcast. Most members are plain
 * getters and setters. Several setters accept a value only inside a range and otherwise keep the
 * previous value, which starts at 0. Temperature starts at -400, and stable and needUserInfo start
 * true.
 */
package com.solrivex.ztfit.device;

import java.io.Serializable;
import java.util.Date;

public class WeightData implements Serializable{
	private float Weight;
	private float Bmi;
	private float Fat;
	private float Muscle;
	private float Viscerafat;
	private float Bone;
	private float Water;
	private int Level;
	private float Calorie;
	/**
	 * Stays at -400 until setTemperature is called, since no other code here assigns it.
	 */
	private float Temperature = -400;
	private float Bodyage;
	private float Metabolism;     //代谢
	private float ExtracellularFluid; //细胞外液
	private float IntracellularFluid;//细胞内液
	private float BioElectricity;//生物电阻
	/**
	 * Taken when the object is constructed; the device parsers construct it as a frame is decoded.
	 */
	private  Date createdAt=new Date();
	/**
	 * Stays true unless a parser marks a live reading, as WLDevice does for frames tagged 0xCE.
	 */
	private boolean stable=true;
	private String Scalemodel;
	private String Softwareno;
	private String Hardwareno;
	private float protein;

	/**
	 * Set by each device parser to a short tag naming the parser that filled the record.
	 */
	private String customerInfo;

	public String getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(String customerInfo) {
		this.customerInfo = customerInfo;
	}
	
	public String getScalemodel() {
		return Scalemodel;
	}
	public void setScalemodel(String scalemodel) {
		Scalemodel = scalemodel;
	}
	public float getWeight() {
		return Weight;
	}

	public void setWeight(float weight) {
		Weight = weight;
	}


	public String getHardwareno() {
		return Hardwareno;
	}
	public void setHardwareno(String hardwareno) {
		Hardwareno = hardwareno;
	}
	public String getSoftwareno() {
		return Softwareno;
	}
	public void setSoftwareno(String softwareno) {
		Softwareno = softwareno;
	}
	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}



	public float getWater() {
		return Water;
	}
	public float getProtein() {
		return protein;
	}

	public void setProtein(float protein) {
		this.protein = protein;
	}
	public void setWater(float water) {
		// Accepted only strictly between 0 and 99, so 0, negative values and 99 or more leave the
		// previous value.
		if(water<99&&water>0){
			Water = water;
		}
	}



	public float getViscerafat() {
		return Viscerafat;
	}

	public void setViscerafat(float viscerafat) {
		// Only an upper bound applies, so negative values are kept while 99 and above are dropped.
		if(viscerafat<99){
			Viscerafat = viscerafat;
		}
	}

	public float getMuscle() {
		return Muscle;
	}

	public void setMuscle(float muscle) {
		// Muscle is a mass, so a value under the weight already held is kept even above 99. For
		// example, 120.0 at 85.0 gives 102.0.
		if(muscle<99||muscle<Weight){
			Muscle = muscle;
		}
	}

	public float getBone() {
		return Bone;
	}

	public void setBone(float bone) {
		// Bone has a tighter limit than the other fields: 9.9 and above are discarded.
		if(bone<9.9){
			Bone = bone;

		}
	}

	public float getFat() {
		return Fat;
	}

	public void setFat(float fat) {
		// Values of 99 or more are ignored, leaving the previous fat value.
		if(fat<99){
			Fat = fat;
		}
	}

	public float getBmi() {
		return Bmi;
	}

	public void setBmi(float bmi) {
		// Values of 99 or more are ignored, leaving the previous BMI.
		if(bmi<99){
			Bmi = bmi;
		}
	}

	public float getCalorie() {
		return Calorie;
	}

	public void setCalorie(float calorie) {
		// 65534 is kept, but 65535, the largest 16-bit value, and anything above it are dropped.
		if(calorie<65535){
			Calorie = calorie;
		}
	}

	public float getTemperature() {
		return Temperature;
	}

	public void setTemperature(float temperature) {
		Temperature = temperature;
	}

	public float getMetabolism() {
		return Metabolism;
	}

	public void setMetabolism(float metabolism) {
		Metabolism = metabolism;
	}

	public float getExtracellularFluid() {
		return ExtracellularFluid;
	}

	public void setExtracellularFluid(float extracellularFluid) {
		ExtracellularFluid = extracellularFluid;
	}

	public float getIntracellularFluid() {
		return IntracellularFluid;
	}

	public void setIntracellularFluid(float intracellularFluid) {
		IntracellularFluid = intracellularFluid;
	}

	public float getBioElectricity() {
		return BioElectricity;
	}

	public void setBioElectricity(float bioElectricity) {
		BioElectricity = bioElectricity;
	}
	
	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Height, gender and age are profile values stored beside the reading; unlike the measurement
	 * setters, these have no range checks.
	 */
	private int height;
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	private int gender;
	private int age;
	private boolean manual;
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public boolean isManual() {
		return manual;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}
	/**
	 * Date is held as a string, separate from createdAt, and nothing here keeps the two in step.
	 */
	private String date;
	private String deviceName;

	private String address;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isStable() {
        return stable;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }

	private boolean needUserInfo = true; // 是否需要在设备运行时传入用户信息

	public boolean isNeedUserInfo() {
		return needUserInfo;
	}

	public void setNeedUserInfo(boolean needUserInfo) {
		this.needUserInfo = needUserInfo;
	}

	public float getBodyAge() {
		return Bodyage;
	}

	public void setBodyAge(float bodyage) {
		Bodyage=bodyage;
	}


}
