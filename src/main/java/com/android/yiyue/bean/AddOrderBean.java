/*
 * Gson maps the order answer onto a DataObject. Through its PayContent superclass it holds the
 * payment fields taken straight from data, and it also holds a nested payContent object with the
 * same fields. A getter returns null when its key is absent from the JSON.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;

/**
 * Answer of orderSave, orderRepay and orderExtraSave: the payment parameters, under payContent and also flat on data.
 */
public class AddOrderBean extends Result {

    public static AddOrderBean parse(String json) {
        return gson.fromJson(json, AddOrderBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    /**
     * Extending PayContent lets Gson put the payment keys found directly in data onto this same
     * object.
     */
    public static class DataObject extends PayContent {
        /**
         * This copy is null when data has no payContent key, even if the flat fields are filled.
         */
        private PayContent payContent;

        public PayContent getPayContent() {
            return payContent;
        }
    }

    public static class PayContent extends Result {
        private String body;
        private String appId;
        private String sign;
        private String prepayId;
        private String partnerId;
        /**
         * Gson matches the field name exactly, so this reads the JSON key packageValue.
         */
        private String packageValue;
        private String timeStamp;
        private String nonceStr;

        public String getBody() {
            return body;
        }

        public String getAppId() {
            return appId;
        }

        public String getSign() {
            return sign;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getNonceStr() {
            return nonceStr;
        }
    }
}
