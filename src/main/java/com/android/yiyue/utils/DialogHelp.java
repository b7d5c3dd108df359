package com.android.yiyue.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Ready-made dialogs.
 */
public class DialogHelp {

    /** A question with 确定 (runs onOk) and 取消 (closes). */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        // The builder is returned unshown, so callers can add more before show(). A null listener
        // makes 取消 only dismiss.
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", onOk).setNegativeButton("取消", null);
    }
}
