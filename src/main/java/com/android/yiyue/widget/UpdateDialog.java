/*
 * Shows a dialog that can't be cancelled. config sets the title, message, both button texts and
 * their listeners, then returns the dialog for chaining.
 */
package com.android.yiyue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.yiyue.R;

/**
 * 版本更新对话框；只能用两个按钮关闭（由调用方 dismiss）。
 */
public class UpdateDialog extends Dialog {
    private TextView tv_title, tv_msg, tv_left, tv_right;

    public UpdateDialog(Context context) {
        super(context, R.style.confirm_dialog);
        setContentView(R.layout.dialog_update);
        // The back key and outside touches don't close it.
        setCancelable(false);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
    }

    public UpdateDialog config(String title, String msg, String leftBtn, String rightBtn,
                               View.OnClickListener left, View.OnClickListener right) {
        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_left.setText(leftBtn);
        tv_right.setText(rightBtn);
        // Listeners are attached as given, with nothing added to dismiss, so each one must dismiss
        // the dialog itself or it stays up; a null listener makes its button do nothing.
        tv_left.setOnClickListener(left);
        tv_right.setOnClickListener(right);
        return this;
    }
}
