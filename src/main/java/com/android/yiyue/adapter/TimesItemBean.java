package com.android.yiyue.adapter;

/**
 * One weekday of the userTechTimesUpdate body: week "1" (Monday) .. "7" (Sunday) and its times
 * "HH:mm:00,HH:mm:00,...".
 */
public class TimesItemBean {
    private String week;
    private String times;

    public void setWeek(String week) {
        this.week = week;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    @Override
    public String toString() {
        // Example: "1=09:00:00,09:30:00".
        return week + "=" + times;
    }
}
