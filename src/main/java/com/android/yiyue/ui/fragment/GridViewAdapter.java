/*
 * Adapts a caller-owned list of image URLs to a grid and appends one add cell while the list is
 * under MAX. Every cell uses one layout whose image and add views are switched by position. The
 * list is kept by reference, so the caller's edits appear once it notifies the adapter.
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

import java.util.ArrayList;

/**
 * Photo grid of MemberEnterActivity: one cell per uploaded photo URL, then an "add" cell while
 * fewer than six photos are held (with six there is none, so the last cell is a photo).
 */
public class GridViewAdapter extends BaseAdapter {
    private static final int MAX = 6;
    private Context context;
    private ArrayList<String> list;

    public GridViewAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // For example, 4 URLs give 5 cells, with index 4 as the add cell, and 6 URLs give 6. A
        // list longer than 6 shows every photo and no add cell.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_img, parent, false);
        }
        ImageView iv_img = convertView.findViewById(R.id.iv_img);
        TextView tv_add = convertView.findViewById(R.id.tv_add);
        // Both branches set both visibilities because convertView may be a recycled cell of the
        // other kind.
        if (position < list.size()) {
            iv_img.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.GONE);
            AppContext.getInstance().setImage(iv_img, list.get(position));
        } else {
            iv_img.setVisibility(View.GONE);
            tv_add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
