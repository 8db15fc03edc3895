/*
 * Chooses which of a calendar cell's two panels is shown, each with an int value.
 */
package com.wefika.calendar.vo;

public enum ViewType {
    weight(1),//体重界面
    sign(2);//减重达人
    int value;
    private ViewType(int viewType){
        this.value=viewType;
    }
}
