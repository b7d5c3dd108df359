/*
 * A dialog at the bottom of the screen that offers two numbers to call. The merchant row calls
 * onWecatPay and the service row calls onAliPay; cancel only closes the dialog.
 */
package com.android.yiyue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.yiyue.R;

/**
 * 底部弹出的拨号选择：第一行商家电话（onWecatPay），第二行客服电话（onAliPay）。
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    private OnShareListener listener;
    private TextView tv_merchant, tv_service;

    public interface OnShareListener {
        void onWecatPay();

        void onAliPay();
    }

    public CallPhoneDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_call_phone);
        // The dialog sits at the bottom of the screen and spans its full width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_merchant = findViewById(R.id.tv_merchant);
        tv_service = findViewById(R.id.tv_service);
        tv_merchant.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Only sets the text shown on each row; the listener does the calling.
     */
    public void setPhone(String merchant, String service) {
        tv_merchant.setText("商家电话：" + merchant);
        tv_service.setText("客服电话：" + service);
    }

    public void setListner(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every button closes the dialog first, cancel included, and only then is the listener
        // told.
        dismiss();
        // With no listener set, a tap on either number just closes the dialog.
        if (listener == null) return;
        // The merchant row goes to onWecatPay and the service row to onAliPay; cancel matches
        // neither.
        if (v.getId() == R.id.tv_merchant) listener.onWecatPay();
        else if (v.getId() == R.id.tv_service) listener.onAliPay();
    }
}
