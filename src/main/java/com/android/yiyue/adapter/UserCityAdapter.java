/*
 * Sits on a list of UserCityBean.CityData, shifted one place for the header row, so data index =
 * position - 1. Every row inflates the same item_user_city layout; the view type only marks the
 * header. Each bind sets a new click handler that captures that row's city name, or "" for the
 * header, and passes it to the listener if one is set.
 */
package com.android.yiyue.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.bean.mumu.UserCityBean;

import java.util.List;

/**
 * The city grid of ConfirmCityDialog: a full-row header "全部地区" (view type 99, no filter), then
 * one cell per city with its technician count. A tap hands the city ("" for the header) to the
 * listener.
 */
public class UserCityAdapter extends RecyclerView.Adapter<UserCityAdapter.ViewHolder> {

    public interface OnCityClickListener {
        void onCityClick(String cityName);
    }

    private Activity context;
    private List<UserCityBean.CityData> list;
    private OnCityClickListener listener;

    public UserCityAdapter(Activity context, List<UserCityBean.CityData> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 99 marks only position 0, so a layout manager can treat the header apart from the
        // city cells.
        return position == 0 ? 99 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_city, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // "" for the header tells the listener to drop the city filter.
        final String city = position == 0 ? "" : list.get(position - 1).getCityName();
        // A city row shows its name followed by its count in brackets, so a city with num 12 reads
        // "name(12)".
        holder.tv_name.setText(position == 0 ? "全部地区" : city + "(" + list.get(position - 1).getNum() + ")");
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the cities, for the header. The list must not be null, and an empty list
        // still shows the header.
        return list.size() + 1;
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
