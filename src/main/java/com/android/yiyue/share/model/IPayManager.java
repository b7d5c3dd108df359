/*
 * Contract for starting a payment from a WechatPayBean and reporting the outcome to a
 * PayActionListener.
 */
package com.android.yiyue.share.model;

import com.android.yiyue.share.wechat.model.WechatPayBean;

/**
 * 支付管理接口
 *
 */
public interface IPayManager {
    void pay(WechatPayBean payBean, PayActionListener listener);
}
