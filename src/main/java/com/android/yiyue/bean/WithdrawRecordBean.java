/*
 * Parses a page of withdrawal rows into data.list. Each row holds a money amount, a creation time
 * and a status, all kept as the Strings received.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of withdrawal requests (userWithdrawApplyPage).
 */
public class WithdrawRecordBean extends Result {

    public static WithdrawRecordBean parse(String json) {
        return gson.fromJson(json, WithdrawRecordBean.class);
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

    public static class DataList extends Result {
        private String money;
        private String createTime;
        /**
         * status is not mapped to any enum, so an unexpected value is stored unchanged.
         */
        private String status;

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
