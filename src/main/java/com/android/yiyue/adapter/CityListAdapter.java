/*
 * Drives a ListView with three kinds of row. Row 0 shows the locate state and, on a tap, either
 * reports the located city or asks for a new attempt. Row 1 lays the hot cities out three to a
 * line. Each later row is one city, with its letter header shown only where the letter changes
 * from the row above. setData replaces the cities and rebuilds the hot list from their hot flags,
 * updateLocateState redraws row 0, and getLetterPosition turns an index letter into a row to jump
 * to. Every tap goes through the one OnCityClickListener, which may be null.
 */
package com.android.yiyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yiyue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's list: row 0 the located city, row 1 the hot cities, then every city under its
 * pinyin letter. The list must come sorted by pinyin.
 */
public class CityListAdapter extends BaseAdapter {
    /** Locate states: 111 locating, 666 failed, 888 located. */
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
    /**
     * These values must stay 0 and 1, because getItemViewType returns the position itself for the
     * two fixed rows.
     */
    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_CITY = 2;

    private Context context;
    /**
     * setData keeps the caller's list itself, not a copy, and the city rows index into it with
     * position - 2.
     */
    private List<City> cities = new ArrayList<>();
    private List<City> hotCities = new ArrayList<>();
    /**
     * Starts at LOCATING, so row 0 reads "正在定位…" until updateLocateState reports a result.
     */
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<City> data) {
        cities = data;
        // The hot list is rebuilt on every call, in the order of data, so hot cities from an
        // earlier list do not linger.
        hotCities = new ArrayList<>();
        for (City city : data) {
            if (city.isHot()) hotCities.add(city);
        }
        notifyDataSetChanged();
    }

    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /** Row of the first city under the letter (or the next letter that has cities). */
    public int getLetterPosition(String letter) {
        // The two index entries for the fixed rows map straight to rows 0 and 1.
        if ("定".equals(letter)) return 0;
        if ("热".equals(letter)) return 1;
        for (int i = 0; i < cities.size(); i++) {
            // Takes the first city whose letter is at or after the requested one, plus 2 for the
            // fixed rows. With letters A, A, B, D and request "C", index 3 (D) matches, giving row
            // 5.
            if (letterOf(cities.get(i)).compareTo(letter) >= 0) return i + 2;
        }
        // No city is at or after the letter, so the last row is used. With no cities this is row
        // 1, the hot row.
        return getCount() - 1;
    }

    private static String letterOf(City city) {
        String pinyin = city.getPinyin();
        // A null or empty pinyin, or one starting with anything but a Latin letter, files the city
        // under "#".
        char c = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public int getCount() {
        return cities.size() + 2;
    }

    @Override
    public City getItem(int position) {
        // The fixed rows have no City behind them, so callers get null for positions 0 and 1.
        return position < 2 ? null : cities.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position < 2 ? position : TYPE_CITY;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (getItemViewType(position)) {
            case TYPE_LOCATE:
                if (view == null) view = inflater.inflate(R.layout.cp_item_locate_city, parent, false);
                TextView located = view.findViewById(R.id.tv_located_city);
                located.setText(locateState == SUCCESS ? locatedCity : locateState == FAILED ? "定位失败，点击重试" : "正在定位…");
                located.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener == null) return;
                        // While still locating, a tap does nothing.
                        if (locateState == SUCCESS) onCityClickListener.onCityClick(locatedCity);
                        else if (locateState == FAILED) onCityClickListener.onLocateClick();
                    }
                });
                return view;
            case TYPE_HOT:
                if (view == null) view = inflater.inflate(R.layout.cp_item_hot_city, parent, false);
                LinearLayout hot = view.findViewById(R.id.ll_hot_city);
                // A recycled hot row still holds the cells from its last bind, so they are cleared
                // before the cells are rebuilt.
                hot.removeAllViews();
                LinearLayout row = null;
                for (int i = 0; i < hotCities.size(); i++) {
                    // A new line starts at every third city, so 7 hot cities give lines of 3, 3
                    // and 1. i = 0 always starts a line, so row is set before its first use.
                    if (i % 3 == 0) {
                        row = new LinearLayout(context);
                        hot.addView(row);
                    }
                    row.addView(hotCityView(hotCities.get(i).getName()));
                }
                return view;
            default:
                if (view == null) view = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                final City city = cities.get(position - 2);
                TextView letter = view.findViewById(R.id.tv_item_city_letter);
                // The header shows on the first city row, and on any row whose letter differs from
                // the row before. This relies on the list being sorted.
                boolean first = position == 2 || !letterOf(cities.get(position - 3)).equals(letterOf(city));
                letter.setVisibility(first ? View.VISIBLE : View.GONE);
                letter.setText(letterOf(city));
                TextView name = view.findViewById(R.id.tv_item_city_name);
                name.setText(city.getName());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) onCityClickListener.onCityClick(city.getName());
                    }
                });
                return view;
        }
    }

    private TextView hotCityView(final String name) {
        TextView tv = new TextView(context);
        float dp = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by the screen density. A width of 0 with weight 1
        // shares each line equally, so a short last line stretches its cells.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (36 * dp), 1);
        lp.setMargins((int) (6 * dp), (int) (6 * dp), (int) (6 * dp), 0);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) onCityClickListener.onCityClick(name);
            }
        });
        return tv;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }
}
