/*
 * Draws one ranking row from a DriverMoneyRankListBean.DataObject: the 1-based rank, the driver's
 * head image, the name and the count.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.mumu.DriverMoneyRankListBean;
import com.android.yiyue.widget.CircleImageView;

import java.text.DecimalFormat;

public class OrderNumRankTpl extends BaseTpl<DriverMoneyRankListBean.DataObject> {

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    DecimalFormat df=new DecimalFormat("#.##");

    public OrderNumRankTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderNumRankTpl(Context context) {
        super(context);
    }

    public OrderNumRankTpl(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_money_rank;
    }

    @Override
    public void setBean(DriverMoneyRankListBean.DataObject bean, int position) {
        // The image is loaded only for a non-empty URL. Otherwise the view keeps whatever it
        // already shows.
        if(!TextUtils.isEmpty(bean.getDriverImg())){
            ac.setImage(iv_head,bean.getDriverImg());
        }
        tv_name.setText(bean.getDriverName());
        tv_num.setText(bean.getCountNum());
        // Rank numbers start at 1: position 0 shows "1" and position 9 shows "10".
        int i=position+1;
        tv_count.setText(i+"");
    }

}
