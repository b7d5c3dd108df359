/*
 * Carries the request fields for creating an order as a write-only holder. Callers fill DataObject
 * through its setters, and Gson serialises it by reading the private fields directly, so no
 * getters are needed. The outer class only namespaces DataObject and has no state of its own.
 */
package com.android.yiyue.bean.mumu;

/**
 * Holds the body of addOrder (a designated-driver order); the pay answer is bean.AddOrderBean.
 */
public class AddOrderBean {

    /**
     * Declared static, so it can be built without an outer instance. A field left unset stays null
     * and, under Gson's defaults, is left out of the JSON.
     */
    public static class DataObject {
        private String driverId;
        private String beginAddress;
        private String lat;
        private String lon;
        private String endAddress;
        private String endLat;
        private String endLon;
        /**
         * mileage and preMoney are sent as text. A value such as 12.5 must be formatted before
         * calling the setter, and it goes out as the JSON string "12.5".
         */
        private String mileage;
        private String preMoney;
        private String type;
        private String msgCode;
        private String phone;

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public void setBeginAddress(String beginAddress) {
            this.beginAddress = beginAddress;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public void setEndLat(String endLat) {
            this.endLat = endLat;
        }

        public void setEndLon(String endLon) {
            this.endLon = endLon;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setPreMoney(String preMoney) {
            this.preMoney = preMoney;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
