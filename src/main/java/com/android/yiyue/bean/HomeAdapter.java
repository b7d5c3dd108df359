/*
 * Feeds a ListView of home-page entries. setData copies the given entries and stores the context,
 * and getView inflates or reuses a row and fills it from the entry at its position. It also binds
 * a tap that opens the login screen when the app holds no stored id, and the detail screen
 * otherwise. The same context inflates rows and, cast to Activity, launches screens, so setData
 * must run before any row is drawn. Status label, city line, tag and fire icon are set in both
 * branches of their checks, so a recycled row does not keep the previous entry's state for them.
 */
package com.android.yiyue.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.ui.JishiDetailActivity;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.RoundRectImageView;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
    /**
     * The adapter's own list: setData clears it and adds the given entries, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<HomeUserTechBean.DataList> datas = new ArrayList<>();
    /**
     * Set only by setData, not the constructor, so it stays null until the first setData call.
     */
    private Context context;
    /**
     * App object used for stored login properties, image loading, the last known location and the
     * location error flag.
     */
    private AppContext ac;


    public HomeAdapter(AppContext appContext) {
        this.ac = appContext;
    }

    /**
     * Replaces all entries; a null list leaves the adapter empty. notifyDataSetChanged makes the
     * list redraw with the new count.
     */
    public void setData(List<HomeUserTechBean.DataList> techs, Context context) {
        datas.clear();
        this.context = context;
        if (null != techs) {
            datas.addAll(techs);
        }
        KLog.d("####首页结束=" + datas.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id names a slot, not an entry, and changes meaning
        // after setData.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        MyViewHolder viewHolder = null;
        // Find the views only for a newly inflated row; a reused row gets its holder back from the
        // tag set below.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = View.inflate(context, R.layout.item_home_fragment, null);
            viewHolder.iv_img = convertView.findViewById(R.id.iv_img);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_jl = convertView.findViewById(R.id.tv_jl);
            viewHolder.tv_city = convertView.findViewById(R.id.tv_city);
            viewHolder.tv_recomment = convertView.findViewById(R.id.tv_recomment);
            viewHolder.iv_fire = convertView.findViewById(R.id.iv_fire);

            viewHolder.rl_item = convertView.findViewById(R.id.rl_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // Bound on every call so recycled rows open the item at their current position
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("###登录状态=" + ac.getProperty("token"));
                // The stored id, not the token logged above, decides whether the user counts as
                // logged in.
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                    UIHelper.jump((Activity) context, LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The id and distance are read from datas at tap time, using the position
                    // captured when the row was bound.
                    bundle.putString("id", datas.get(i).getId());
                    bundle.putString("distance", datas.get(i).getDistance());
                    UIHelper.jumpForStandard((Activity) context, JishiDetailActivity.class, bundle);
                }
            }
        });

        // "#.##" keeps at most two decimals and drops trailing zeros; for example 3.456 shows as
        // "3.46" and 2.0 as "2".
        DecimalFormat myformat = new DecimalFormat("#.##");

        viewHolder.tv_name.setText(datas.get(i).getName());
        // An order status of "1" gets the "不可预约" text with bg_status_no; any other value gets the
        // "可预约" text.
        if (datas.get(i).getOrderStatus().equals("1")) {
            viewHolder.tv_status.setText("不可预约");
            viewHolder.tv_status.setBackgroundResource(R.drawable.bg_status_no);
        } else {
            viewHolder.tv_status.setText("可预约");
            viewHolder.tv_status.setBackgroundResource(R.drawable.bg_home_item);
        }

        if (!TextUtils.isEmpty(datas.get(i).getImg()))
            ac.setImage(viewHolder.iv_img, datas.get(i).getImg());
        String distance = datas.get(i).getDistance();
        // A missing distance is shown as "0km".
        if (distance == null) {
            distance = "0";
        }
        viewHolder.tv_jl.setText(myformat.format(Double.parseDouble(distance)) + "km");
        if (TextUtils.isEmpty(datas.get(i).getCityName())) {
            viewHolder.tv_city.setVisibility(View.GONE);
        } else {
            viewHolder.tv_city.setVisibility(View.VISIBLE);
            viewHolder.tv_city.setText(datas.get(i).getCityName());
        }
        // With ncFlag "1", the "推荐" tag appears only when the entry has a latitude and lies at
        // most 15 km from the app's location. Any other ncFlag value always shows "新人".
        if (datas.get(i).getNcFlag().equals("1")) {
            if (TextUtils.isEmpty(datas.get(i).getLat())) {
                viewHolder.tv_recomment.setVisibility(View.GONE);
            } else {
                // If the last location request failed, there is no distance and no tag.
                if (!ac.isRequestLocError()) {
                    // calculateLineDistance returns metres, so dividing by 1000 gives kilometres.
                    // For example, 12345 m becomes 12.345, which then goes through Func.round with
                    // 2 digits before the 15 km test.
                    float datanc = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(ac.lat), Double.parseDouble(ac.lon)), new LatLng(Double.parseDouble(datas.get(i).getLat()), Double.parseDouble(datas.get(i).getLon()))) / 1000;
                    datanc = (float) Func.round(datanc, 2);
                    if (datanc <= 15) {
                        viewHolder.tv_recomment.setVisibility(View.VISIBLE);
                        viewHolder.tv_recomment.setText("推荐");
                    } else {
                        viewHolder.tv_recomment.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.tv_recomment.setVisibility(View.GONE);
                }
            }

        } else {
            viewHolder.tv_recomment.setVisibility(View.VISIBLE);
            viewHolder.tv_recomment.setText("新人");
        }


        // The fire icon is hidden for fireFlag "1" and shown for any other value.
        if (datas.get(i).getFireFlag().equals("1")) {
            viewHolder.iv_fire.setVisibility(View.GONE);
        } else {
            viewHolder.iv_fire.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds a row's views in the row's tag, so findViewById runs once per inflated row rather than
     * on every bind.
     */
    private class MyViewHolder {
        private RoundRectImageView iv_img;
        private TextView tv_jl, tv_name, tv_status, tv_city, tv_recomment;
        RelativeLayout rl_item;
        ImageView iv_fire;
    }
}
