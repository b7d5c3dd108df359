/*
 * Maps one page of refund rows from JSON through parse into data.list, keeping every field as the
 * raw String the server sent.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of refunds (orderrefundlist).
 */
public class OrderRefundListBean extends Result {

    public static OrderRefundListBean parse(String json) {
        return gson.fromJson(json, OrderRefundListBean.class);
    }

    private PageData data;

    public PageData getData() {
        return data;
    }

    /**
     * Mirrors the JSON shape data.list. A missing list key leaves getList null, not empty.
     */
    public static class PageData extends Result {
        private List<DataList> list;

        public List<DataList> getList() {
            return list;
        }
    }

    public static class DataList extends Result {
        private String id;
        private String techName;
        private String refundNo;
        /**
         * refundMoney and refundStatus stay as text, so compare status by string value, not as a
         * number.
         */
        private String refundMoney;
        private String orderNo;
        private String refundStatus;

        public String getId() {
            return id;
        }

        public String getTechName() {
            return techName;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getRefundStatus() {
            return refundStatus;
        }
    }
}
