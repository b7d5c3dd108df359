/*
 * Binds LabelData items into a RecyclerView, with each cell's selected state following the item's
 * select flag. The adapter keeps no state of its own: taps change the items in place, so the
 * caller's list is the record of which labels are ticked. A tap flips the flag and redraws only
 * that cell.
 */
package com.android.yiyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.bean.LinkLabelBean;

import java.util.List;

/**
 * The label grid of SelectLabelActivity: one cell per label; a tap ticks or unticks it in the list
 * the activity reads on submit.
 */
public class LinkLabelAdapter extends RecyclerView.Adapter<LinkLabelAdapter.ViewHolder> {

    private Context context;
    private List<LinkLabelBean.LabelData> list;

    public LinkLabelAdapter(Context context, List<LinkLabelBean.LabelData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_link_label, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LinkLabelBean.LabelData item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_name.setSelected(item.isSelect());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                // The position is read at tap time from the holder, not taken from
                // onBindViewHolder, because the holder may since have been rebound or moved.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
