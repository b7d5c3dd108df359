/*
 * Shows technicians in a RecyclerView, binding each row's image and name from the shared list.
 * Tapping a row opens the technician detail screen with that row's id and distance. The adapter
 * reads the list it was given on every call, so changes to that list appear only after the caller
 * notifies the adapter.
 */
package com.android.yiyue.bean.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.ui.JishiDetailActivity;
import com.android.yiyue.utils.UIHelper;

import java.util.List;

public class ShopJishiAdapter extends RecyclerView.Adapter<ShopJishiAdapter.MyViewHolder> {
    /**
     * The caller's list is held directly, and a null list is treated as empty by getItemCount.
     */
    List<JishiListBean.DataList> dataBean;
    protected BaseActivity _activity;

    public ShopJishiAdapter(BaseActivity _activity, List<JishiListBean.DataList> baseList) {
        dataBean = baseList;
        this._activity = _activity;
    }


    @Override
    public ShopJishiAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent but without attaching, as the RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(_activity).inflate(R.layout.item_shop_jishi, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopJishiAdapter.MyViewHolder viewHolder, final int i) {
        // Loads the image through the app-wide helper, using the item at the bound position.
        AppContext.getInstance().setImage(viewHolder.iv_img, dataBean.get(i).getImg());
        viewHolder.tv_name.setText(dataBean.get(i).getName());

        // A fresh listener is set on every bind, replacing the one left by a recycled row.
        viewHolder.ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The position is read at click time rather than taken from the bound index, so the
               // tapped item is used even if rows moved without a rebind.
               jump(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Packs the item's id and distance into a Bundle and starts the detail screen through the
     * shared navigation helper.
     */
    private void jump(int postions){
        Bundle b = new Bundle();
        b.putString("id", dataBean.get(postions).getId());
        b.putString("distance", dataBean.get(postions).getDistance());
        UIHelper.jumpForStandard(_activity, JishiDetailActivity.class, b);
    }

    @Override
    public int getItemCount() {
        return dataBean != null ? dataBean.size() : 0;
    }

    /**
     * Looks up the three views once when a row is created, so binding avoids repeated findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
      ImageView iv_img;
      TextView tv_name;
      LinearLayout ll_item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.iv_img = itemView.findViewById(R.id.iv_img);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.ll_item_layout = itemView.findViewById(R.id.ll_item_layout);

        }
    }


}
