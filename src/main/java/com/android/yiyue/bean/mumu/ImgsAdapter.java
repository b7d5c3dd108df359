/*
 * Shows a RecyclerView of images taken from the list given to the constructor. Each bound row
 * loads its picture through AppContext, picks a status badge from the image's status code and
 * wires a tap that reports the row's position to the registered listener. The adapter keeps the
 * caller's list itself rather than a copy, so later changes to it show only after a notify call.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.bean.TechDetailBean;

import java.util.List;

public class ImgsAdapter extends RecyclerView.Adapter<ImgsAdapter.MyViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    Context mContext;
    List<TechDetailBean.Imgs> imgs;

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row.
         */
        void onItemClick(int position);
    }

    /**
     * 设置item点击监听
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Set this before rows can be tapped, because the click handler calls the listener
        // directly.
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ImgsAdapter(Context con, List<TechDetailBean.Imgs> datas) {
        this.imgs = datas;
        mContext = con;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent lets
        // the layout's size parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poi_keyword_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AppContext.getInstance().setImage(holder.iv_img, imgs.get(position).getImg());
        // Status "0" shows icon_audit, "2" shows icon_audit_no, and any other value hides the
        // badge. Each case sets visibility, so a recycled row does not keep an old badge.
        if (imgs.get(position).getStatus().equals("0")) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setBackgroundResource(R.mipmap.icon_audit);
        } else if (imgs.get(position).getStatus().equals("2")) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setBackgroundResource(R.mipmap.icon_audit_no);
        } else {
            holder.iv_status.setVisibility(View.GONE);
        }
        holder.ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (imgs != null) {
            return imgs.size();
        }
        return 0;
    }

    /**
     * Looks up the image, badge and clickable layout once when the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_img, iv_status;
        RelativeLayout ll_item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_img = itemView.findViewById(R.id.iv_img);
            iv_status = itemView.findViewById(R.id.iv_status);
            ll_item_layout = itemView.findViewById(R.id.ll_item_layout);

        }
    }


}
