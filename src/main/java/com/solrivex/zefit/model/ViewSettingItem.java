package com.solrivex.zefit.model;

public class ViewSettingItem {
    public int icon;
    public String name;
    /**
     * These codes are matched in SettingsFragment's click handler. 0 is also the default for items
     * whose type is never set.
     */
    public int type; //0: change unit, 1: edit profile, 11: aboutus, 12: feedback, 13: QA, 14: theme
}
