/*
 * One choice in a settings row's option list: a label string resource ID and its number of days or
 * attempts, with 0 standing for never.
 */
package com.zalbefen.phone.protect.model;

public class SettingsOptionsItem {
    int optionString;
    int days;

    public int getOptionString() {
        return optionString;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    boolean isSelected;

    public SettingsOptionsItem(int optionString, int days) {
        this.optionString = optionString;
        this.days = days;
    }


}
