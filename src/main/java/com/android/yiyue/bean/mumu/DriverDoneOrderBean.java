/*
 * Parses a driver-order answer into data, which holds the rider's details, start and end addresses
 * with coordinates, amounts, waiting times and a userCar object. DriverData also has setters for
 * id, both addresses and the four coordinates, so a parsed object can be edited in place or a new
 * one filled by hand. Everything is a String, and missing keys stay null.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * A designated-driver order (driver_done_order, getOrderInfo).
 */
public class DriverDoneOrderBean extends Result {

    public static DriverDoneOrderBean parse(String json) {
        return gson.fromJson(json, DriverDoneOrderBean.class);
    }

    /**
     * Null if the JSON lacks data. Every getter chain starts here, so check it first.
     */
    private DriverData data;

    public DriverData getData() {
        return data;
    }

    public static class DriverData extends Result {
        private String id;
        private String status;
        private String type;
        private String userImg;
        private String userName;
        private String userPhone;
        private String friendPhone;
        private String beginAddress;
        private String endAddress;
        /**
         * The four coordinates are independent Strings, and setting one does not touch the others.
         * A caller editing a point must set its lat and lon together.
         */
        private String lat;
        private String lon;
        private String endLat;
        private String endLon;
        private String createTime;
        /**
         * money and preMoney come from different keys and are not reconciled. For example, a JSON
         * 35 arrives as "35" and must be parsed before any comparison.
         */
        private String money;
        private String preMoney;
        /**
         * waitingStartTime and waitingEndTime stay as text, so any waiting duration must be worked
         * out by the caller after parsing both.
         */
        private String waitingStartTime;
        private String waitingEndTime;
        /**
         * Null when the JSON omits userCar, so check getUserCar for null before calling
         * getCarBrand or the other car getters.
         */
        private UserCar userCar;

        public String getId() {
            return id;
        }

        /**
         * Overwrites the parsed id; nothing else in the object changes with it.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getFriendPhone() {
            return friendPhone;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public void setBeginAddress(String beginAddress) {
            this.beginAddress = beginAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getEndLat() {
            return endLat;
        }

        public void setEndLat(String endLat) {
            this.endLat = endLat;
        }

        public String getEndLon() {
            return endLon;
        }

        public void setEndLon(String endLon) {
            this.endLon = endLon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getPreMoney() {
            return preMoney;
        }

        public String getWaitingStartTime() {
            return waitingStartTime;
        }

        public String getWaitingEndTime() {
            return waitingEndTime;
        }

        public UserCar getUserCar() {
            return userCar;
        }
    }

    /**
     * Car details kept as plain Strings; carNumber is neither normalised nor validated.
     */
    public static class UserCar extends Result {
        private String carBrand;
        private String carColor;
        private String carNumber;

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarColor() {
            return carColor;
        }

        public String getCarNumber() {
            return carNumber;
        }
    }
}
