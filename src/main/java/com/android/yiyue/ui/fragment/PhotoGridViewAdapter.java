/*
 * Shows a list of ImgBean.DataObject photos plus a trailing add cell and forwards taps to one
 * optional listener. Each getView call resets visibility and both click listeners for its own
 * position, so a recycled cell never reports a stale index. The adapter passes only indexes. A tap
 * on the add cell therefore arrives as onItemClick with position equal to the list size, and the
 * listener must tell it apart.
 */
package com.android.yiyue.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.bean.ImgBean;

import java.util.ArrayList;

/**
 * Album grid of PhotoManagerActivity and ShopPhotoManagerActivity: one cell per photo, each with a
 * delete control, and always a last "add" cell (the screens enforce their own limits). A tap on a
 * cell goes to onItemClick, a tap on a delete control to onItemDel.
 */
public class PhotoGridViewAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDel(int position);
    }

    private Context context;
    private ArrayList<ImgBean.DataObject> list;
    /**
     * Null until set; every tap is ignored while it is null.
     */
    private OnItemClickListener listener;

    public PhotoGridViewAdapter(Context context, ArrayList<ImgBean.DataObject> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // For example, 3 photos give 4 cells with index 3 as the add cell. An empty list gives
        // only the add cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_photo, parent, false);
        }
        ImageView iv_img = convertView.findViewById(R.id.iv_img);
        TextView tv_add = convertView.findViewById(R.id.tv_add);
        TextView tv_del = convertView.findViewById(R.id.tv_del);
        // Decides the cell's kind once. The three visibilities below all follow it, so a recycled
        // view is fully reset.
        boolean photo = position < list.size();
        iv_img.setVisibility(photo ? View.VISIBLE : View.GONE);
        tv_del.setVisibility(photo ? View.VISIBLE : View.GONE);
        tv_add.setVisibility(photo ? View.GONE : View.VISIBLE);
        if (photo) {
            AppContext.getInstance().setImage(iv_img, list.get(position).getImg());
        }
        // Set on every cell, the add cell included. The listener tells them apart by comparing
        // position with the list size.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position);
            }
        });
        // tv_del is GONE on the add cell and cannot be tapped there, so onItemDel only receives
        // photo positions.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemDel(position);
            }
        });
        return convertView;
    }
}
