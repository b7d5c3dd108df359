/*
 * Binds one ranking entry to a row. The rank shown is derived from the row position, so it relies
 * on the rows arriving in rank order.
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

/**
 * One row of the money ranking: rank, avatar, name and income.
 */
public class MoneyRankTpl extends BaseTpl<DriverMoneyRankListBean.DataObject> {

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * The #.## pattern drops trailing zeros and keeps at most two decimals, so "100.00" shows as
     * "100" and "7.10" as "7.1".
     */
    DecimalFormat df=new DecimalFormat("#.##");

    public MoneyRankTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyRankTpl(Context context) {
        super(context);
    }

    public MoneyRankTpl(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_money_rank;
    }

    @Override
    public void setBean(DriverMoneyRankListBean.DataObject bean, int position) {
        // An empty avatar URL skips the load and leaves the image view as it was.
        if(!TextUtils.isEmpty(bean.getDriverImg())){
            ac.setImage(iv_head,bean.getDriverImg());
        }
        tv_name.setText(bean.getDriverName());
        // parseDouble throws on a null or non-numeric money string.
        tv_num.setText(df.format(Double.parseDouble(bean.getMoney())));
        // Positions are zero-based, so the first row shows rank 1.
        int i=position+1;
        tv_count.setText(i+"");
    }

}
