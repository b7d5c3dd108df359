/*
 * Shows a bottom-sheet menu of four actions plus cancel. A single click handler dismisses the
 * dialog and, if a listener has been set, maps the tapped view's id to the matching listener
 * method.
 */
package com.android.yiyue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.yiyue.R;

/**
 * 技师详情“更多”菜单：相册管理、服务时间、修改资料、项目设置。
 */
public class DetailMoreDialog extends Dialog implements View.OnClickListener {
    private OnShareListener listener;

    public interface OnShareListener {
        void onPhoto();

        void onTime();

        void onMotify();

        void onSetting();
    }

    public DetailMoreDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_detail_more);
        // With bottom gravity and a full-width, content-height window, the dialog sits as a sheet
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Cancel shares this handler but matches none of the branches below, so it only dismisses.
        for (int id : new int[]{R.id.tv_photo, R.id.tv_time, R.id.tv_motify, R.id.tv_setting, R.id.tv_cancel})
            findViewById(id).setOnClickListener(this);
    }

    public void setListner(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dismiss();
        if (listener == null) return;
        int id = v.getId();
        if (id == R.id.tv_photo) listener.onPhoto();
        else if (id == R.id.tv_time) listener.onTime();
        else if (id == R.id.tv_motify) listener.onMotify();
        else if (id == R.id.tv_setting) listener.onSetting();
    }
}
