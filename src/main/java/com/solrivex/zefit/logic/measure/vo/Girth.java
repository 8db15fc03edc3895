/*
 * Holds one row of the girth list. The six measurements are floats that read 0 until set, so a
 * header row (type 1) and an unmeasured field both carry zeros. The class is Serializable, so the
 * Date and every field go through default Java serialization.
 */
package com.solrivex.zefit.logic.measure.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * One girth record (cm), or a day header row in the girth list when type is 1.
 */
public class Girth implements Serializable {
    /**
     * Stored as given; no format is enforced here.
     */
    private String id;
    private Date date;
    /** 0 = measurement row, 1 = day header. */
    private int type;
    private float bust, waist, hip, upperArm, thigh, leg;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public float getBust() { return bust; }
    public void setBust(float bust) { this.bust = bust; }
    public float getWaist() { return waist; }
    public void setWaist(float waist) { this.waist = waist; }
    public float getHip() { return hip; }
    public void setHip(float hip) { this.hip = hip; }
    public float getUpperArm() { return upperArm; }
    public void setUpperArm(float upperArm) { this.upperArm = upperArm; }
    public float getThigh() { return thigh; }
    public void setThigh(float thigh) { this.thigh = thigh; }
    public float getLeg() { return leg; }
    public void setLeg(float leg) { this.leg = leg; }
}
