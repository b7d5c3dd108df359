/*
 * Gson reads the technicians of one page from data.list into DataList records. Every field is a
 * string, flags and coordinates included. A key missing from an item leaves its field null.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of technicians for the home grid (getHomeUserTech).
 */
public class HomeUserTechBean extends Result {

    public static HomeUserTechBean parse(String json) {
        return gson.fromJson(json, HomeUserTechBean.class);
    }

    /**
     * This is null when data is missing, and then there is no list to reach.
     */
    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        private List<DataList> list;

        public List<DataList> getList() {
            return list;
        }
    }

    public static class DataList extends Result {
        private String id;
        private String name;
        private String img;
        private String cityName;
        private String distance;
        /**
         * orderStatus, ncFlag and fireFlag keep the server's strings; nothing here turns them into
         * booleans or enums.
         */
        private String orderStatus;
        private String ncFlag;
        private String fireFlag;
        /**
         * lat and lon arrive as text and must be parsed before any numeric use.
         */
        private String lat;
        private String lon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistance() {
            return distance;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getNcFlag() {
            return ncFlag;
        }

        public String getFireFlag() {
            return fireFlag;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
