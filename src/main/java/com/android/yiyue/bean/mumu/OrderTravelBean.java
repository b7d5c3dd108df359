/*
 * Parses a travel quote: data holds the fee and distance as strings, unconverted, so any rounding
 * or unit handling is up to the reader.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * Travel fee and distance (orderTravel).
 */
public class OrderTravelBean extends Result {

    public static OrderTravelBean parse(String json) {
        return gson.fromJson(json, OrderTravelBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String money;
        /**
         * distance keeps the server's own unit and format.
         */
        private String distance;

        public String getMoney() {
            return money;
        }

        public String getDistance() {
            return distance;
        }
    }
}
