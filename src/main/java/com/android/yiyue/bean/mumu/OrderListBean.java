/*
 * Parses one page of orders: a caller reads getData().getList() to get one ListData per order.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of designated-driver orders (getUserOrderList).
 */
public class OrderListBean extends Result {

    public static OrderListBean parse(String json) {
        return gson.fromJson(json, OrderListBean.class);
    }

    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }
    }

    public static class ListData extends Result {
        /**
         * id stays the server's string; no numeric parsing happens here.
         */
        private String id;
        private String beginAddress;
        private String endAddress;
        private String createTime;
        /**
         * status is a raw code string; this bean does not map it to any label or enum.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
