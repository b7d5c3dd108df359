/*
 * Renders one shop row (image, name, address, visit count and distance) and opens
 * ShopDetailActivity for that shop when the row is tapped. setBean saves the row position, and the
 * click handler uses it to read the shop id back from the template's data list.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.DDListBean;
import com.android.yiyue.ui.ShopDetailActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.RoundRectImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DDTpl extends BaseTpl<DDListBean.DataList> {
    DecimalFormat df = new DecimalFormat("#.##");
    @BindView(R.id.iv_head)
    RoundRectImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_addres)
    TextView tv_addres;
    @BindView(R.id.tv_jl)
    TextView tv_jl;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    private int position;

    public DDTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DDTpl(Context context) {
        super(context);
    }

    public DDTpl(Context context, int id) {
        super(context, id);
    }

    @Override
    public void setBean(DDListBean.DataList bean, int position) {
        this.position = position;
        if (!TextUtils.isEmpty(bean.getImg())) {
            ac.setImage(iv_head, bean.getImg());
        }
        tv_name.setText(bean.getName());
        tv_addres.setText(bean.getAddress());
        // The order count is shown with "人去过" appended, for example 12 gives "12人去过".
        tv_num.setText(bean.getOrderNum() + "人去过");
        NumberFormat format = new DecimalFormat("#.##");
        // An empty or null distance is shown as 0 km. Any other value is parsed as a double and
        // formatted with "#.##", which keeps at most two decimals and drops trailing zeros. For
        // example "3.14159" gives "距离你3.14km" and "2.0" gives "距离你2km".
        if (TextUtils.isEmpty(bean.getDistance())){
            tv_jl.setText("距离你0km");
        }else{
            tv_jl.setText("距离你" +format.format(Double.parseDouble(bean.getDistance())) + "km");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dd;
    }

    @OnClick({R.id.ll_item})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_item://商家
                // ShopDetailActivity receives the tapped shop's id as "mchId" together with the
                // fixed type "2".
                Bundle bundle = new Bundle();
                bundle.putString("mchId", data.get(position).getId());
                bundle.putString("type","2");
                UIHelper.jump(_activity, ShopDetailActivity.class, bundle);
                break;
        }
    }
}
