/*
 * Parses one shop's JSON answer into data: name, image, address, intro, distance, a begin/end time
 * pair, forceStatus and licence details. All of these are raw Strings that stay null when absent.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;

/**
 * One shop (userMchInfo).
 */
public class UserMchBean extends Result {

    public static UserMchBean parse(String json) {
        return gson.fromJson(json, UserMchBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String name;
        private String img;
        private String address;
        private String intro;
        /**
         * distance is text exactly as sent; no unit or rounding is applied here.
         */
        private String distance;
        /**
         * beginTime and endTime are separate strings, and nothing checks that one comes before the
         * other.
         */
        private String beginTime;
        private String endTime;
        private String forceStatus;
        private String licenseName;
        private String licenseNo;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getAddress() {
            return address;
        }

        public String getIntro() {
            return intro;
        }

        public String getDistance() {
            return distance;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getForceStatus() {
            return forceStatus;
        }

        public String getLicenseName() {
            return licenseName;
        }

        public String getLicenseNo() {
            return licenseNo;
        }
    }
}
