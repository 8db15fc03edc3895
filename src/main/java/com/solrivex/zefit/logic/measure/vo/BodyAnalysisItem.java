/*
 * Plain mutable holder for one analysis row, with no logic. The getters return the stored
 * references, lists included, so later changes a caller makes to a list show through the item.
 * Nothing checks that the four lists have matching lengths, and any int left unset reads 0.
 */
package com.solrivex.zefit.logic.measure.vo;

import java.util.List;

/**
 * One row of the body-type analysis: title, icon and value, the status with its colour, and the
 * range chart (bounds as texts, per-band labels, statuses and colours). Resource ids of 0 mean
 * "none".
 */
public class BodyAnalysisItem {
    /** String resource of the title. */
    private int itemTitle;
    /** Drawable resource of the icon. */
    private int itemIcon;
    /**
     * Display text of the value, stored as given with no formatting applied here.
     */
    private String itemValue;
    /** Band bounds as display texts, for the range chart. */
    private List<String> array;
    /** String resources of the band statuses. */
    private List<Integer> statusList;
    /** String resources of the band labels. */
    private List<Integer> labels;
    /** Colours (ARGB) of the bands. */
    private List<Integer> colorList;
    /** Colour (ARGB) of the current status, 0 for the default. */
    private int itemColor;
    /**
     * Display text of the current status; its explanation is held separately in itemStatusDetail
     * as a resource id.
     */
    private String itemStatusText;
    /** String resource explaining the current status, 0 = none. */
    private int itemStatusDetail;
    /** String resource explaining the item, 0 = none. */
    private int itemText;

    /**
     * The accessors pass values straight through, with no copying and no range checks.
     */
    public int getItemTitle() { return itemTitle; }
    public void setItemTitle(int itemTitle) { this.itemTitle = itemTitle; }
    public int getItemIcon() { return itemIcon; }
    public void setItemIcon(int itemIcon) { this.itemIcon = itemIcon; }
    public String getItemValue() { return itemValue; }
    public void setItemValue(String itemValue) { this.itemValue = itemValue; }
    public List<String> getArray() { return array; }
    public void setArray(List<String> array) { this.array = array; }
    public List<Integer> getStatusList() { return statusList; }
    public void setStatusList(List<Integer> statusList) { this.statusList = statusList; }
    public List<Integer> getLabels() { return labels; }
    public void setLabels(List<Integer> labels) { this.labels = labels; }
    public List<Integer> getColorList() { return colorList; }
    public void setColorList(List<Integer> colorList) { this.colorList = colorList; }
    public int getItemColor() { return itemColor; }
    public void setItemColor(int itemColor) { this.itemColor = itemColor; }
    public String getItemStatusText() { return itemStatusText; }
    public void setItemStatusText(String itemStatusText) { this.itemStatusText = itemStatusText; }
    public int getItemStatusDetail() { return itemStatusDetail; }
    public void setItemStatusDetail(int itemStatusDetail) { this.itemStatusDetail = itemStatusDetail; }
    public int getItemText() { return itemText; }
    public void setItemText(int itemText) { this.itemText = itemText; }
}
