package com.android.yiyue.widget.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands a server-signed order string to Alipay on a worker thread (the SDK call blocks) and reports
 * Alipay's resultStatus on the UI thread; "9000" means paid.
 */
public class ALipayUtils1 {

    public interface PayCallBack {
        void PayComplete(String resultStatus);
    }

    private final Activity activity;
    private final PayCallBack callBack;

    public ALipayUtils1(Activity activity, PayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void toALiPay(final String orderInfo) {
        // payV2 blocks until Alipay returns, so it runs on its own thread rather than the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread; a missing resultStatus is reported as "", so the
                        // callback never receives null.
                        callBack.PayComplete(status == null ? "" : status);
                    }
                });
            }
        }).start();
    }
}
