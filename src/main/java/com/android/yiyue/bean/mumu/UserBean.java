/*
 * Parses a user answer into UserData and also serves as a request carrier: profile, wallet, bank
 * and driver fields have only getters, while phone, password, device and code fields have only
 * setters, so a login or register body is built from a fresh UserData and the answer is read from
 * the parsed one.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * A user (login, register, getUser); UserData is also the body of login and register.
 */
public class UserBean extends Result {

    public static UserBean parse(String json) {
        return gson.fromJson(json, UserBean.class);
    }

    /**
     * getData returns null when the parsed JSON has no data object.
     */
    private UserData data;

    public UserData getData() {
        return data;
    }

    /** code (the user's invite code) is the inherited Result.code. */
    public static class UserData extends Result {
        private String id;
        /**
         * token arrives in the answer and has no setter, so a request body built from UserData
         * never carries it.
         */
        private String token;
        private String role;
        private String name;
        private String img;
        private String intro;
        private String label;
        /**
         * money and focusNum stay strings as sent; a blank or non-numeric value reaches the reader
         * unchanged.
         */
        private String money;
        private String focusNum;
        private String qrCodeStatus;
        private String realName;
        private String realPhone;
        private String bankName;
        private String bankCard;
        private String nativePlace;
        /**
         * driverVo stays null when the answer has no driverVo key, so readers of getDriverVo must
         * allow for that.
         */
        private DriverVo driverVo;
        private String phone;
        /**
         * password and msgCode have no getter, so a parsed answer never exposes them through this
         * class.
         */
        private String password;
        private String deviceName;
        private String deviceNo;
        private String registrationId;
        private String msgCode;
        private String inverCode;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getRole() {
            return role;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getIntro() {
            return intro;
        }

        public String getLabel() {
            return label;
        }

        public String getMoney() {
            return money;
        }

        public String getFocusNum() {
            return focusNum;
        }

        public String getQrCodeStatus() {
            return qrCodeStatus;
        }

        public String getRealName() {
            return realName;
        }

        public String getRealPhone() {
            return realPhone;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public DriverVo getDriverVo() {
            return driverVo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setRegistrationId(String registrationId) {
            this.registrationId = registrationId;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public void setInverCode(String inverCode) {
            this.inverCode = inverCode;
        }

        /**
         * Reads the code field inherited from Result; on UserData it is this object's own value,
         * separate from the answer status held in the outer UserBean's code.
         */
        public String getCode() {
            return code;
        }

        /**
         * Writes that same inherited field, so a request body built from UserData carries code
         * alongside the other setter fields.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Holds a driver's identity, contact and licence data as read-only strings; each Front and
     * Back field holds its own value for one side of a document.
     */
    public static class DriverVo extends Result {
        private String name;
        private String idCard;
        private String idCardFront;
        private String idCardBack;
        private String contactsName;
        private String contactsPhone;
        private String driverLicense;
        private String driverLicenseFront;
        private String driverLicenseBack;
        private String carType;
        /**
         * driverLicenseTime is a plain string; no date parsing or validity check happens here.
         */
        private String driverLicenseTime;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getIdCardFront() {
            return idCardFront;
        }

        public String getIdCardBack() {
            return idCardBack;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public String getDriverLicense() {
            return driverLicense;
        }

        public String getDriverLicenseFront() {
            return driverLicenseFront;
        }

        public String getDriverLicenseBack() {
            return driverLicenseBack;
        }

        public String getCarType() {
            return carType;
        }

        public String getDriverLicenseTime() {
            return driverLicenseTime;
        }
    }
}
