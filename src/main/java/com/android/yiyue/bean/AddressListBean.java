/*
 * Gson fills a list of address records from the data array of the answer. Each field, the
 * coordinates included, stays a string and is null when its key is missing.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * The user's addresses (userAddressList).
 */
public class AddressListBean extends Result {

    public static AddressListBean parse(String json) {
        return gson.fromJson(json, AddressListBean.class);
    }

    /**
     * This is null, not empty, when the answer has no data key.
     */
    private List<DataObject> data;

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String id;
        private String name;
        private String phone;
        private String address;
        private String houseNum;
        /**
         * lat and lon are kept as text, so callers parse them before using them as numbers.
         */
        private String lat;
        private String lon;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getHouseNum() {
            return houseNum;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getStatus() {
            return status;
        }
    }
}
