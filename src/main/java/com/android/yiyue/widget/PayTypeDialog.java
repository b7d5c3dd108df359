/*
 * Shows a bottom sheet with WeChat, Alipay and cancel options. A single click handler always
 * dismisses and then, if a listener is set, calls the method for the chosen payment.
 */
package com.android.yiyue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.yiyue.R;

/**
 * 底部弹出的支付方式选择：微信 / 支付宝；选中后关闭并回调。
 */
public class PayTypeDialog extends Dialog implements View.OnClickListener {
    private OnShareListener listener;

    public interface OnShareListener {
        void onWecatPay();

        void onAliPay();
    }

    public PayTypeDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_pay_type);
        // Bottom gravity plus a full-width, content-height window makes it a bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_ali).setOnClickListener(this);
        // Cancel matches neither branch in onClick, so it only closes the dialog.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setListner(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener set, every button just closes the dialog.
        if (listener == null) return;
        if (v.getId() == R.id.tv_wechat) listener.onWecatPay();
        else if (v.getId() == R.id.tv_ali) listener.onAliPay();
    }
}
