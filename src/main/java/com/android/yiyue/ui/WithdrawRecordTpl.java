/*
 * Renders one withdrawal record row from the item_withdraw_record layout: setBean writes the
 * amount, a status caption and the creation time into the three bound text views.
 */
package com.android.yiyue.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.WithdrawRecordBean;

public class WithdrawRecordTpl extends BaseTpl<WithdrawRecordBean.DataList> {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_time)
    TextView tv_time;
    public WithdrawRecordTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithdrawRecordTpl(Context context) {
        super(context);
    }

    public WithdrawRecordTpl(Context context, int itemViewType) {
        super(context, itemViewType);
    }

    @Override
    public void setBean(WithdrawRecordBean.DataList bean, int position) {
        // The amount string is shown as received, with no formatting.
        tv_money.setText(bean.getMoney());
        // Status "0" reads as pending review and "1" as success; any other value is shown as a
        // failed withdrawal.
        if (bean.getStatus().equals("0")){
            tv_status.setText("待审核");
        }else if (bean.getStatus().equals("1")){
            tv_status.setText("提现成功");
        }else {
            tv_status.setText("提现失败");
        }
        tv_time.setText(bean.getCreateTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_withdraw_record;
    }
}
