/*
 * Turns a JSON answer into a Result whose data part holds one driver's account figures. parse
 * hands the whole string to gson, which fills the outer fields and the nested DriverData from
 * matching JSON keys. Every figure is a string, so callers parse any amount or count before doing
 * arithmetic.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

public class DriverDataBean extends Result {
    /**
     * Filled from the JSON data object; it stays null when the answer has no data key.
     */
    private DriverData data;

    /**
     * An empty input gives null. Malformed JSON throws.
     */
    public static DriverDataBean parse(String jsonString) {
        return gson.fromJson(jsonString, DriverDataBean.class);
    }

    public DriverData getData() {
        return data;
    }

    public void setData(DriverData data) {
        this.data = data;
    }

    /**
     * Non-static inner class that also extends Result. Its amounts and counts are strings exactly
     * as they arrive in the JSON.
     */
    public class DriverData extends Result {

        /**
         * Deposit amount as a string; it is not converted or validated here.
         */
        private String deposit;
        private String userId;
        /**
         * Total income, already withdrawn and withdrawable amounts are held separately. No
         * relation between them is computed or checked in this class.
         */
        private String totalIncome;
        private String alreadyWithdrawn;
        private String canWithdrawn;
        /**
         * Today's order count and income arrive as strings like the other figures.
         */
        private String todayOrderNum;
        private String todayIncome;

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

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
    }
}
