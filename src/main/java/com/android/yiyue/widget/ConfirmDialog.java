/*
 * Builds a confirm dialog whose cancel button is wired in the constructor, while config sets the
 * title, message, confirm text and confirm action and returns the dialog so show can be chained.
 */
package com.android.yiyue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.yiyue.R;

/**
 * 确认对话框：标题、内容、取消和确认按钮；点任一按钮都会关闭。
 */
public class ConfirmDialog extends Dialog {
    private TextView tv_title, tv_msg, tv_cancel, tv_confirm;

    public ConfirmDialog(Context context) {
        super(context, R.style.confirm_dialog);
        setContentView(R.layout.dialog_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Until this runs the confirm button has no listener; calling it again replaces the previous
     * action.
     */
    public ConfirmDialog config(String title, String msg, String okText, final View.OnClickListener listener) {
        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_confirm.setText(okText);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the clicked view to the caller's listener; with a
                // null listener the button only closes the dialog.
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }
}
