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

import java.util.List;

/**
 * The label grid of TimesFragment: one cell per half-hour slot, then "全闲" and "全忙" on full rows
 * (view type 99). A tap ticks or unticks the label in the list the fragment reads.
 */
public class TimesLabelAdapter extends RecyclerView.Adapter<TimesLabelAdapter.ViewHolder> {

    private Context context;
    /**
     * The fragment's own list; taps change its beans in place.
     */
    private List<TimesBean> list;

    public TimesLabelAdapter(Context context, List<TimesBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A bean with a null name throws here.
     */
    @Override
    public int getItemViewType(int position) {
        // slots are "HH:mm"; the whole-day entries take a row of their own
        return list.get(position).getName().contains(":") ? 0 : 99;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same cell; they differ only in the row they take.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_times_label, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TimesBean item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_name.setSelected(item.isSelect());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment sees the change in its list without being called back.
                item.setSelect(!item.isSelect());
                // The position is read at tap time, because the one from binding may be stale.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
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
