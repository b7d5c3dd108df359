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
 * WeChat Pay through the WeChat SDK: the server's pay fields go to the WeChat app in a PayReq. When
 * WeChat is not installed, or refuses the request, the listener hears onError on the UI thread.
 */
public class WechatPayManager implements IPayManager {

    private final Context context;

    public WechatPayManager(Context context) {
        this.context = context;
    }

    @Override
    public void pay(WechatPayBean payBean, final PayActionListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, payBean.getAppId());
        boolean sent = false;
        if (api.isWXAppInstalled()) {
            api.registerApp(payBean.getAppId());
            PayReq req = new PayReq();
            req.appId = payBean.getAppId();
            req.partnerId = payBean.getPartnerId();
            req.prepayId = payBean.getPrepayId();
            req.packageValue = payBean.getPackageValue();
            req.nonceStr = payBean.getNonceStr();
            req.timeStamp = payBean.getTimeStamp();
            req.sign = payBean.getSign();
            sent = api.sendReq(req);
        }
        if (!sent) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
    }
}
