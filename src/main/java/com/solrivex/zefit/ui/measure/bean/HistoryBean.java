/*
 * Mutable holder that pairs one WeightData reading with a row type code, an expanded flag and an
 * object id string. It computes nothing and only stores what the constructor or setters receive.
 * The three constants give the type values, but nothing here checks type against them.
 */
package com.solrivex.zefit.ui.measure.bean;

import com.solrivex.ztfit.device.WeightData;

public class HistoryBean {
    public static final int PARENT_ITEM = 0;
    public static final int CHILD_ITEM = 1;
    public static final int TAG_ITEM = 2;

    private WeightData weightData;
    /**
     * Expected to hold PARENT_ITEM, CHILD_ITEM or TAG_ITEM; any int is stored as given.
     */
    private int type;
    /**
     * Only changed through the constructor or setExpand; the class never toggles it itself.
     */
    private boolean isExpand;
    private String objectId;

    public HistoryBean() {
    }

    public HistoryBean(WeightData weightData, int type, boolean isExpand, String objectId) {
        this.weightData = weightData;
        this.type = type;
        this.isExpand = isExpand;
        this.objectId = objectId;
    }

    public WeightData getWeightData() {
        return weightData;
    }

    public void setWeightData(WeightData weightData) {
        this.weightData = weightData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
