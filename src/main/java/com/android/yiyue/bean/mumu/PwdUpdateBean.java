/*
 * Request body with write-only fields: callers fill phone, code and new password through setters,
 * and nothing in this class reads them back.
 */
package com.android.yiyue.bean.mumu;

/**
 * Body of resetPwd.
 */
public class PwdUpdateBean {

    private String password;
    private String phone;
    private String msgCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}
