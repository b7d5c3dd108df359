/*
 * Request body for an order state change: callers set only the fields a step needs through the
 * setters, and any field left unset stays null.
 */
package com.android.yiyue.bean.mumu;

/**
 * Body of updateStatus: a driver order's new state, with the fare breakdown (FreeBean as JSON) at the end.
 */
public class UpdateStatusDo {

    private String id;
    private String status;
    private String mileage;
    private String realMoney;
    /**
     * The waiting start and end times are plain strings; this class does not check their format or
     * that the end follows the start.
     */
    private String waitingStartTime;
    private String waitingEndTime;
    private String moneyDetail;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public void setWaitingStartTime(String waitingStartTime) {
        this.waitingStartTime = waitingStartTime;
    }

    public void setWaitingEndTime(String waitingEndTime) {
        this.waitingEndTime = waitingEndTime;
    }

    public void setMoneyDetail(String moneyDetail) {
        this.moneyDetail = moneyDetail;
    }
}
