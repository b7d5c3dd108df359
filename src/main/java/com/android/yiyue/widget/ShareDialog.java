/*
 * Shows a bottom share sheet with four targets plus cancel. A single click handler dismisses the
 * dialog and, if a listener is set, maps the tapped view's id to the matching share method.
 */
package com.android.yiyue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.yiyue.R;

/**
 * 底部分享面板：微信、朋友圈、微博、QQ。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private OnShareListener listener;

    public interface OnShareListener {
        void onShareWecat();

        void onShareFriend();

        void onShareSina();

        void onShareQQ();
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_share);
        // Bottom gravity with a full-width, content-height window places the sheet along the
        // bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Cancel uses the same handler but matches no branch, so it only dismisses.
        for (int id : new int[]{R.id.tv_wechat, R.id.tv_friend, R.id.tv_sina, R.id.tv_qq, R.id.tv_cancel})
            findViewById(id).setOnClickListener(this);
    }

    public void setListner(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The dialog is already closed here, so a missing listener just leaves it closed.
        if (listener == null) return;
        int id = v.getId();
        if (id == R.id.tv_wechat) listener.onShareWecat();
        else if (id == R.id.tv_friend) listener.onShareFriend();
        else if (id == R.id.tv_sina) listener.onShareSina();
        else if (id == R.id.tv_qq) listener.onShareQQ();
    }
}
