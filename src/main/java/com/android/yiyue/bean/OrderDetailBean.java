/*
 * Maps the JSON answer for one order onto a tree of plain objects. parse hands the whole text to
 * Gson, which fills data, and data in turn holds the address, the shop and technician contacts, a
 * project preview and two lists of rows. Gson matches each private field to the JSON key of the
 * same name, so renaming a field leaves that value null instead of failing. Every value, amounts
 * and times included, is kept as a String, so callers must parse numbers themselves. Nothing here
 * is computed or changed after parsing; the getters only expose what Gson wrote.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One order with its address, people, project, extras and log (orderDetil).
 */
public class OrderDetailBean extends Result {

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * text, so callers must handle both before calling getData.
     */
    public static OrderDetailBean parse(String json) {
        return gson.fromJson(json, OrderDetailBean.class);
    }

    /**
     * Null when the answer has no data key. Check it before any nested getter.
     */
    private DataObject data;

    public DataObject getData() {
        return data;
    }

    /**
     * Core order fields plus nested objects. Any key absent from the JSON leaves its field null,
     * and this includes the nested objects and both lists.
     */
    public static class DataObject extends Result {
        private String id;
        private String userId;
        private String status;
        private String payType;
        private String projectId;
        private String userTechId;
        private String userMchId;
        /**
         * money and travelMoney come from separate keys. A numeric JSON value such as 58.5 arrives
         * as the text "58.5", so any total must be parsed and added by the caller.
         */
        private String money;
        private String travelMoney;
        private String distance;
        private String serviceTime;
        private String createTime;
        private String payTime;
        /**
         * Filled only from a JSON key spelled exactly starTime.
         */
        private String starTime;
        private AddressVo addressVo;
        private MchAndTechPreviewVo mchAndTechPreviewVo;
        private ProjectPreviewVo projectPreviewVo;
        /**
         * For these lists Gson builds ArrayList instances in JSON order. An empty array gives an
         * empty list, and a missing key gives null.
         */
        private List<Orderextras> orderExtras;
        private List<OrderLog> orderLog;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public String getPayType() {
            return payType;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getUserTechId() {
            return userTechId;
        }

        public String getUserMchId() {
            return userMchId;
        }

        public String getMoney() {
            return money;
        }

        public String getTravelMoney() {
            return travelMoney;
        }

        public String getDistance() {
            return distance;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getStarTime() {
            return starTime;
        }

        public AddressVo getAddressVo() {
            return addressVo;
        }

        public MchAndTechPreviewVo getMchAndTechPreviewVo() {
            return mchAndTechPreviewVo;
        }

        public ProjectPreviewVo getProjectPreviewVo() {
            return projectPreviewVo;
        }

        public List<Orderextras> getOrderExtras() {
            return orderExtras;
        }

        public List<OrderLog> getOrderLog() {
            return orderLog;
        }
    }

    public static class AddressVo extends Result {
        private String name;
        private String phone;
        private String address;
        private String houseNum;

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
    }

    public static class MchAndTechPreviewVo extends Result {
        private String mchName;
        private String mchPhone;
        private String techName;
        private String techPhone;

        public String getMchName() {
            return mchName;
        }

        public String getMchPhone() {
            return mchPhone;
        }

        public String getTechName() {
            return techName;
        }

        public String getTechPhone() {
            return techPhone;
        }
    }

    public static class ProjectPreviewVo extends Result {
        private String name;
        private String img;
        private String money;
        private String duration;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getMoney() {
            return money;
        }

        public String getDuration() {
            return duration;
        }
    }

    /**
     * One extra row. It carries its own payStatus and money, kept apart from the order's status
     * and money.
     */
    public static class Orderextras extends Result {
        private String type;
        private String payStatus;
        private String money;

        public String getType() {
            return type;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * One history entry. Rows keep the order of the JSON array, and this code does not sort them.
     */
    public static class OrderLog extends Result {
        private String intro;
        private String createTime;

        public String getIntro() {
            return intro;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
