package com.android.yiyue.share.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.yiyue.share.model.IPayManager;
import com.android.yiyue.share.model.PayActionListener;
import com.android.yiyue.share.wechat.model.WechatPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay through the WeChat SDK: the server's pay fields go to the WeChat app in a PayReq, and
 * WeChat's answer reaches the listener through WXPayEntryActivity. When WeChat is not installed, or
 * refuses the request, the listener hears onError on the UI thread.
 */
public class WechatPayManager implements IPayManager {

    /** The listener of the pay request that WeChat has not answered yet. */
    private static PayActionListener pending;

    private final Context context;

    public WechatPayManager(Context context) {
        this.context = context;
    }

    /**
     * pending is static, so WXPayEntryActivity reaches it through answer() without holding this
     * manager.
     */
    @Override
    public void pay(WechatPayBean payBean, final PayActionListener listener) {
        // The API is bound to the app id from the server answer, and the same id is registered and
        // sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, payBean.getAppId());
        boolean sent = false;
        // Without WeChat installed, nothing is sent and sent stays false.
        if (api.isWXAppInstalled()) {
            // The app id is registered before the request is sent.
            api.registerApp(payBean.getAppId());
            PayReq req = new PayReq();
            req.appId = payBean.getAppId();
            req.partnerId = payBean.getPartnerId();
            req.prepayId = payBean.getPrepayId();
            req.packageValue = payBean.getPackageValue();
            req.nonceStr = payBean.getNonceStr();
            req.timeStamp = payBean.getTimeStamp();
            req.sign = payBean.getSign();
            // sendReq returns false when WeChat refuses the request. The listener then gets
            // onError below.
            sent = api.sendReq(req);
        }
        if (sent) {
            // The listener is stored only after a successful send. A second pay before WeChat
            // answers replaces the first listener, which then never hears back.
            pending = listener;
        } else {
            // onError is posted to the main looper, so it runs on the UI thread after pay()
            // returns, even when pay() was called there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
    }

    /** WeChat's answer to the pending pay request: 0 paid, -2 cancelled by the user, else failed. */
    public static void answer(int errCode) {
        // pending is taken and cleared first, so each listener hears at most one answer. A
        // repeated or late answer finds null and is dropped.
        PayActionListener listener = pending;
        pending = null;
        if (listener == null) {
            return;
        }
        if (errCode == 0) {
            listener.onSuccess();
        } else if (errCode == -2) {
            listener.onCancel();
        } else {
            listener.onError();
        }
    }
}
