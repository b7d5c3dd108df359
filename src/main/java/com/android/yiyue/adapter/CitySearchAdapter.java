/*
 * Backs the city picker's list of search results, one text row per City. setData swaps in the
 * caller's list, which must not be null since getCount reads its size, and redraws. Each bind
 * reuses the convert view and sets new text and a new click handler. A tap passes the City's name
 * to the listener, if one is set.
 */
package com.android.yiyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yiyue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's search results; tapping one reports its name.
 */
public class CitySearchAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities = new ArrayList<>();
    private OnCityClickListener onCityClickListener;

    public CitySearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<City> data) {
        cities = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cp_item_search_result_listview, parent, false);
        }
        // The name is captured per bind, so a recycled row's handler reports the city it now
        // shows.
        final String name = cities.get(position).getName();
        TextView tv = view.findViewById(R.id.tv_item_result_listview_name);
        tv.setText(name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) onCityClickListener.onCityClick(name);
            }
        });
        return view;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);
    }
}
