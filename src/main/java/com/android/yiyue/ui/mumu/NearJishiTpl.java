/*
 * Renders one nearby-technician row from a JishiListBean.DataList: head image, name, booking
 * badge, order count, distance, rating and a photo grid. setBean caches the row's position, id and
 * distance for the click handler. A tap on the row does one of two things, depending on the "type"
 * entry of the host bundle. With "1", the technician is returned to the calling activity and that
 * activity finishes. Otherwise the detail screen opens. The call button dials the phone of
 * data.get(position).
 */
package com.android.yiyue.ui.mumu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.ui.JishiDetailActivity;
import com.android.yiyue.utils.UIHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近技师
 */
public class NearJishiTpl extends BaseTpl<JishiListBean.DataList>
        implements BGANinePhotoLayout.Delegate {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rb_bar)
    RatingBar rb_bar;
    @BindView(R.id.tv_jl)
    TextView tv_jl;
    @BindView(R.id.npl_item_moment_photos)
    BGANinePhotoLayout mPhotosSnpl;
    @BindView(R.id.ll_item)
    RelativeLayout ll_item;
    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Copied from the bean in setBean so that the detail screen gets the values of the row last
     * bound to this view.
     */
    private String id;
    private String distance;
    private int position;
    private String type="";

    public NearJishiTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearJishiTpl(Context context) {
        super(context);
    }

    public NearJishiTpl(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_jishi;
    }

    @Override
    protected void initView() {
        super.initView();
        mPhotosSnpl.setDelegate(this);
        // Reads the mode flag that click also checks. The host must put "type" into its bundle.
        type=_Bundle.getString("type");
    }

    @Override
    public void setBean(JishiListBean.DataList bean, int position) {
        // Kept so that click can look the full bean up again through data.get(position).
        this.position = position;
        this.id = bean.getId();
        this.distance = bean.getDistance();
        if (!TextUtils.isEmpty(bean.getImg())) {
            ac.setImage(iv_head, bean.getImg());
        }
        tv_name.setText(bean.getName());
        // An order status of exactly "1" marks the technician as fully booked and gives the grey
        // badge. Any other value shows as bookable.
        if(bean.getOrderStatus().equals("1")){
            tv_status.setText("不可预约");
            tv_status.setBackgroundResource(R.drawable.bg_status_no);
        }else{
            tv_status.setText("可预约");
            tv_status.setBackgroundResource(R.drawable.bg_home_item);
        }
        tv_num.setText("已接" + bean.getOrderNum() + "单");
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros. For example,
        // "3.14159" becomes "3.14km", "2.0" becomes "2km", and an empty distance shows "0km".
        NumberFormat format = new DecimalFormat("#.##");
        if (TextUtils.isEmpty(bean.getDistance())) {
            tv_jl.setText("0km");
        } else {
            tv_jl.setText(format.format(Double.parseDouble(bean.getDistance())) + "km");
        }
        // The score string is parsed straight into the star rating, so it must be numeric.
        rb_bar.setRating(Float.parseFloat(bean.getScore()));
        // Collects only the image URLs from the bean's image list, because BGANinePhotoLayout
        // takes plain strings.
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < bean.getImgs().size(); i++) {
            imgs.add(bean.getImgs().get(i).getImg());
        }
        mPhotosSnpl.setData(imgs);
    }

    /**
     * R.id.ll_item opens or picks the technician; R.id.tv_call calls its phone.
     */
    @OnClick({R.id.tv_call, R.id.ll_item})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
                // Picker mode returns name, head image, id and coordinates in a RESULT_OK intent.
                // The caller reads them under these exact keys.
                if(_Bundle.getString("type").equals("1")){
                    Intent intent=new Intent();
                    intent.putExtra("name",data.get(position).getName());
                    intent.putExtra("head",data.get(position).getImg());
                    intent.putExtra("userTechId",data.get(position).getId());
                    intent.putExtra("techLat",data.get(position).getLat());
                    intent.putExtra("techLon",data.get(position).getLon());
                    _activity.setResult(Activity.RESULT_OK,intent);
                    _activity.finish();
                }else{
                    // Browse mode opens JishiDetailActivity. It passes the id and distance cached
                    // in setBean rather than rereading the bean.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("distance", distance);
                    UIHelper.jumpForStandard(_activity, JishiDetailActivity.class, bundle);
                }
                break;
            case R.id.tv_call:
                UIHelper.callPhone(_activity, data.get(position).getPhone());
                break;
        }

    }

    /**
     * Taps on single grid photos are deliberately ignored.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }
}
