/*
 * Renders one technician row: photo, name, booking status badge, order count, distance, rating and
 * a photo grid filled from the bean's image list. setBean stores the row position so a tap on the
 * row can read the same item from the shared data list and open JishiDetailActivity with its id
 * and distance. The view registers itself as the grid's delegate in initView, but its photo-tap
 * callback does nothing.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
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
import java.util.ArrayList;
import java.util.List;

public class JishiTpl extends BaseTpl<JishiListBean.DataList>  implements BGANinePhotoLayout.Delegate{

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_jl)
    TextView tv_jl;
    @BindView(R.id.rb_bar)
    RatingBar rb_bar;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.npl_item_moment_photos)
    BGANinePhotoLayout mPhotosSnpl;
    @BindView(R.id.ll_item)
    RelativeLayout ll_item;


    DecimalFormat df = new DecimalFormat("#.##");

    private int position;

    public JishiTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JishiTpl(Context context) {
        super(context);
    }


    public JishiTpl(Context context, int viewType) {
        super(context, viewType);
    }


    @Override
    protected void initView() {
        super.initView();
        mPhotosSnpl.setDelegate(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_jishi;
    }


    @Override
    public void setBean(JishiListBean.DataList bean, int position) {
        this.position = position;
        if (!TextUtils.isEmpty(bean.getImg())) {
            ac.setImage(iv_head, bean.getImg());
        }
        tv_name.setText(bean.getName());
        // orderStatus "1" shows the unavailable label with bg_status_no; any other value shows the
        // bookable label. Both branches set text and background, so a recycled row never keeps the
        // previous row's badge.
        if (bean.getOrderStatus().equals("1")) {
            tv_status.setText("不可预约");
            tv_status.setBackgroundResource(R.drawable.bg_status_no);
        } else {
            tv_status.setText("可预约");
            tv_status.setBackgroundResource(R.drawable.bg_home_item);
        }
        tv_num.setText("已接" + bean.getOrderNum() + "单");


        DecimalFormat df = new DecimalFormat("#.##");
        // Distance is shown with at most two decimals, e.g. "3.14159" gives 3.14km and "2.50"
        // gives 2.5km; a null or empty value shows 0km.
        if (TextUtils.isEmpty(bean.getDistance())) {
            tv_jl.setText("0km");
        } else {
            tv_jl.setText(df.format(Double.parseDouble(bean.getDistance())) + "km");
        }

        // The score string is parsed as a float, e.g. "4.5" sets rating 4.5; the RatingBar then
        // rounds it to its own step size.
        rb_bar.setRating(Float.parseFloat(bean.getScore()));

        // Only the image URLs are copied out of the bean's image objects, because the grid takes a
        // list of strings.
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < bean.getImgs().size(); i++) {
            imgList.add(bean.getImgs().get(i).getImg());
        }
        mPhotosSnpl.setData(imgList);
    }


    @OnClick({R.id.ll_item})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
                Bundle bundle=new Bundle();
                // The detail screen receives the raw distance string, not the formatted text shown
                // in tv_jl.
                bundle.putString("id", data.get(position).getId());
                bundle.putString("distance",data.get(position).getDistance());
                UIHelper.jumpForStandard(_activity, JishiDetailActivity.class, bundle);
                break;

        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }
}
