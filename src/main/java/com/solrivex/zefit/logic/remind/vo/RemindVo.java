/*
 * Maps one row of measure_remind: @DbTables names the table, and the four String fields match the
 * TEXT columns that RemindDao creates. Every value is text. isReminder holds "true" or "false",
 * and repetition holds a '|'-joined list such as "1|2|3|4|5|6|7". RemindManagerImpl also uses bare
 * instances as query and update templates, leaving the unused fields null.
 */
package com.solrivex.zefit.logic.remind.vo;

import com.zenmelin.service.db.annotations.DbTables;
import com.zenmelin.service.entity.BaseEntity;

@DbTables(tableName = "measure_remind")
public class RemindVo extends BaseEntity<RemindVo> {

    private static final long serialVersionUID = 1L;

    /**
     * A random UUID string when the row is seeded by default; toString leaves it out.
     */
    private String setId;

    /**
     * Time of day as text, for example "09:00". modifyRemindStatus matches on this exact string.
     */
    private String remindTime;

    private String isReminder;

    private String repetition;

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getIsReminder() {
        return isReminder;
    }

    public void setIsReminder(String isReminder) {
        this.isReminder = isReminder;
    }

    public String getRepetition() {
        return repetition;
    }

    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        return "RemindVo{" +
                " remindTime='" + remindTime + '\'' +
                ", isReminder='" + isReminder + '\'' +
                ", repetition='" + repetition + '\'' +
                '}';
    }
}
