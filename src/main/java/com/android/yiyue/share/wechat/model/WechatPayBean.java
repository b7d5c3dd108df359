/*
 * Holds the seven fields that WechatPayManager.pay copies one by one into a WeChat PayReq; a field
 * left unset goes into the request as null.
 */
package com.android.yiyue.share.wechat.model;

/**
 * The parameters of a WeChat payment, copied from the server answer.
 */
public class WechatPayBean {

    /**
     * appId also picks the IWXAPI instance and is registered before sending, not only copied into
     * the request.
     */
    private String appId;
    /**
     * sign is copied as is; nothing here computes or checks it.
     */
    private String sign;
    private String prepayId;
    private String partnerId;
    /**
     * packageValue maps to PayReq.packageValue, the field WeChat knows as package.
     */
    private String packageValue;
    private String timeStamp;
    private String nonceStr;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }
}
