/*
 * Parses the withdrawal-account answer into data, with card number, holder name and bank info as
 * text.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * The latest bank account used to withdraw (getWithdrawals); data may be null.
 */
public class BankBean extends Result {

    public static BankBean parse(String json) {
        return gson.fromJson(json, BankBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String bankCard;
        private String trueName;
        private String bankInfo;

        /**
         * bankCard is kept as a String, so leading zeros and long digit runs survive unchanged.
         */
        public String getBankCard() {
            return bankCard;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getBankInfo() {
            return bankInfo;
        }
    }
}
