/*
 * Callbacks for the three outcomes of a payment: success, error or cancellation.
 */
package com.android.yiyue.share.model;

/**
 *支付监听器
 */
public interface PayActionListener {
    void onSuccess();

    void onError();

    void onCancel();
}
