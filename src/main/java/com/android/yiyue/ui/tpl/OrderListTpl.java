/*
 * Shows one trip order with its start and end addresses, creation time and a status label. A tap
 * opens DrivingActivity with type "2". setBean builds a small DriverDoneOrderBean.DriverData
 * holding the order's id and addresses, and the click passes that object on instead of the list
 * bean.
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.mumu.DriverDoneOrderBean;
import com.android.yiyue.bean.mumu.OrderListBean;
import com.android.yiyue.ui.mumu.DrivingActivity;
import com.android.yiyue.utils.UIHelper;

public class OrderListTpl extends BaseTpl{


    @BindView(R.id.tv_start_addres)
    TextView tv_start_addres;
    @BindView(R.id.tv_end_addres)
    TextView tv_end_addres;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    /**
     * Rebuilt on each setBean and carries only the id, begin address and end address to the
     * driving screen.
     */
    private DriverDoneOrderBean.DriverData driverData;

    public OrderListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListTpl(Context context) {
        super(context);
    }

    public OrderListTpl(Context context, int t) {
        super(context, t);
    }


    @Override
    public void setBean(Object obj, int position) {
        OrderListBean.ListData dataBean = (OrderListBean.ListData) obj;
        driverData = new DriverDoneOrderBean.DriverData();
        driverData.setBeginAddress(dataBean.getBeginAddress());
        driverData.setId(dataBean.getId());
        driverData.setEndAddress(dataBean.getEndAddress());
        String status = dataBean.getStatus(); // 0待接单，1已接单，2已取消，3行驶中，4待支付，5已完成

        // Each code from "0" to "5" sets its own label; any other value leaves tv_status
        // unchanged, and a null status throws on equals.
        if (status.equals("0")){
            tv_status.setText("待接单");
        }else if(status.equals("1")){
            tv_status.setText("已接单");
        }else if(status.equals("2")){
            tv_status.setText("已取消");
        }else if(status.equals("3")){
            tv_status.setText("行驶中");
        }else if(status.equals("4")){
            tv_status.setText("待支付");
        }else if(status.equals("5")){
            tv_status.setText("已完成");
        }
        tv_order_time.setText(dataBean.getCreateTime());
        tv_start_addres.setText(dataBean.getBeginAddress());
        tv_end_addres.setText(dataBean.getEndAddress());

    }

    @OnClick(R.id.ll_item)
    public void click(View view) {
        switch (view.getId()){
            case R.id.ll_item:
                Bundle bundle = new Bundle();
                // The driving screen receives "type" set to "2" together with the order under
                // "driverData".
                bundle.putString("type",	"2");
                bundle.putSerializable("driverData" , driverData);
                UIHelper.jump(_activity, DrivingActivity.class ,bundle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order_lsit;
    }
}
