/*
 * Holds a wallet response parsed from JSON with Gson, made of the base result fields plus one data
 * object. The data object carries the user id, income totals, withdrawn and withdrawable amounts,
 * today's order count and income, and a deposit. Every value is kept as the string read from JSON.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

public class UserWalletBean extends Result {

    /**
     * Parses the whole response with the shared Gson instance from the base class, which fills the
     * data object as a nested JSON field.
     */
    public static UserWalletBean parse(String json) {
        return gson.fromJson(json, UserWalletBean.class);
    }

    /*** 用户钱包对象*/
    private DataObject data;

    /**
     * Returns whatever Gson filled in, which is null when the JSON has no data field.
     */
    public DataObject getData() {
        return data;
    }
    public void setData(DataObject data) {
        this.data = data;
    }

    /**
     * An inner class that also extends the base result type, so it inherits those fields as well
     * as the wallet values.
     */
    public class DataObject extends Result {

        private String userId;//用户id
        /**
         * Money values stay strings, and callers must convert them before any arithmetic or
         * comparison.
         */
        private String totalIncome;//总收入（元）
        private String alreadyWithdrawn;///已提现（元）
        private String canWithdrawn;///可提现（元）
        /**
         * This count is also a string, so it has to be parsed before use as a number.
         */
        private String todayOrderNum;///今日订单量
        private String todayIncome;///今日收入（元）
        private String deposit;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getAlreadyWithdrawn() {
            return alreadyWithdrawn;
        }

        public void setAlreadyWithdrawn(String alreadyWithdrawn) {
            this.alreadyWithdrawn = alreadyWithdrawn;
        }

        public String getCanWithdrawn() {
            return canWithdrawn;
        }

        public void setCanWithdrawn(String canWithdrawn) {
            this.canWithdrawn = canWithdrawn;
        }

        public String getTodayOrderNum() {
            return todayOrderNum;
        }

        public void setTodayOrderNum(String todayOrderNum) {
            this.todayOrderNum = todayOrderNum;
        }

        public String getTodayIncome() {
            return todayIncome;
        }

        public void setTodayIncome(String todayIncome) {
            this.todayIncome = todayIncome;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }
    }
}
