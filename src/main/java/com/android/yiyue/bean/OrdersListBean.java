/*
 * Turns one page of the order list JSON into data.list rows via parse. Each row carries
 * technician, project and shop details flat beside the order's own ids and amounts. Fields map by
 * exact JSON key name and stay null when absent.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of orders (orderList).
 */
public class OrdersListBean extends Result {

    /**
     * Returns null for null or empty input and throws on malformed JSON, as Gson does.
     */
    public static OrdersListBean parse(String json) {
        return gson.fromJson(json, OrdersListBean.class);
    }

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

    /**
     * One list row. Every field is a String copied straight from the JSON with no conversion or
     * validation.
     */
    public static class DataList extends Result {
        private String id;
        private String userId;
        private String status;
        private String techName;
        private String techImg;
        private String projectName;
        private String projectImg;
        private String projectMoney;
        private String projectDuration;
        /**
         * projectMoney and money come from different keys, and this class never reconciles or sums
         * them.
         */
        private String money;
        private String payType;
        /**
         * userTechId, userMchId and projectId are kept as ids only. The rows they name are not
         * loaded here, and each may be null.
         */
        private String userTechId;
        private String userMchId;
        private String projectId;
        private String mchPhone;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public String getTechName() {
            return techName;
        }

        public String getTechImg() {
            return techImg;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectImg() {
            return projectImg;
        }

        public String getProjectMoney() {
            return projectMoney;
        }

        public String getProjectDuration() {
            return projectDuration;
        }

        public String getMoney() {
            return money;
        }

        public String getPayType() {
            return payType;
        }

        public String getUserTechId() {
            return userTechId;
        }

        public String getUserMchId() {
            return userMchId;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getMchPhone() {
            return mchPhone;
        }
    }
}
