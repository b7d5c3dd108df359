/*
 * Shows a bottom sheet with an amount field. Confirm trims the input; if the result is empty it
 * shows a toast and stays open, otherwise it dismisses and passes the text to the listener.
 */
package com.android.yiyue.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.yiyue.R;
import com.android.yiyue.utils.UIHelper;

/**
 * 打赏小费：输入金额后确定，关闭并把输入的文字交给 onTipping。
 */
public class TippingDialog extends Dialog {
    private OnShareListener listener;

    public interface OnShareListener {
        void onTipping(String amount);
    }

    public TippingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_tipping);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Declared final so the anonymous click listener can read it.
        final EditText et_money = findViewById(R.id.et_money);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the text is passed on unparsed, so "abc" or "0" would
                // reach onTipping unchanged.
                String money = et_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    UIHelper.showToast("请输入小费金额");
                    return;
                }
                // Dismissed only after the check passes, so empty input keeps the dialog open for
                // another try.
                dismiss();
                if (listener != null) listener.onTipping(money);
            }
        });
    }

    public void setListner(OnShareListener listener) {
        this.listener = listener;
    }
}
