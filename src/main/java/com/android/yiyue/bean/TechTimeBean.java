/*
 * Parses a technician's schedule answer into data.list, one row per week value. Each row keeps its
 * times as a single string that this code does not split.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * A technician's bookable times per weekday (userTechTimesGet).
 */
public class TechTimeBean extends Result {

    public static TechTimeBean parse(String json) {
        return gson.fromJson(json, TechTimeBean.class);
    }

    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        private List<TimeList> list;

        public List<TimeList> getList() {
            return list;
        }
    }

    public static class TimeList extends Result {
        private String week;
        /**
         * times is stored as one String and is not broken into parts here.
         */
        private String times;

        public String getWeek() {
            return week;
        }

        public String getTimes() {
            return times;
        }
    }
}
