/*
 * Parses an answer carrying one order's identifiers and state in data, reached through getData().
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * An order id and state (addOrder, getOrderStatus).
 */
public class OrderStatusBean extends Result {

    public static OrderStatusBean parse(String json) {
        return gson.fromJson(json, OrderStatusBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String id;
        /**
         * id and orderId are separate fields, each filled only when the JSON has a key of that
         * name; an absent key leaves the field null.
         */
        private String orderId;
        private String status;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }
    }
}
