/*
 * Holds the parsed answer of a driver ranking: parse maps the JSON onto this class, and data keeps
 * one DataObject per ranked driver, in the order of the JSON array.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * Driver ranking by income or by order count (driverRank, driverOrderRank).
 */
public class DriverMoneyRankListBean extends Result {

    public static DriverMoneyRankListBean parse(String json) {
        return gson.fromJson(json, DriverMoneyRankListBean.class);
    }

    private List<DataObject> data;

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String driverName;
        private String driverImg;
        /**
         * money and countNum stay strings as sent; this bean does no arithmetic or formatting on
         * them.
         */
        private String money;
        private String countNum;

        public String getDriverName() {
            return driverName;
        }

        public String getDriverImg() {
            return driverImg;
        }

        public String getMoney() {
            return money;
        }

        public String getCountNum() {
            return countNum;
        }
    }
}
