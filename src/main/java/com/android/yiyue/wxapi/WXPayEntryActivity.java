/*
 * Takes WeChat's answer to a pay request. Each intent, whether from creation or a redelivery, goes
 * to the WeChat SDK's handleIntent, which calls onReq or onResp here, and the activity then
 * closes. Only pay responses are passed on, as their errCode, to WechatPayManager.answer.
 */
package com.android.yiyue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.yiyue.share.wechat.WechatPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a pay request by starting this activity; the answer's errCode goes to the
 * listener of the pending WechatPayManager request.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the redelivered intent rather than the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
        // No content view is ever set, so the activity closes right after handing the intent over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatPayManager.answer(resp.errCode);
        }
    }
}
