/*
 * Draws one refund row and lets the user delete it. setBean fills the texts and remembers the row
 * position. Tapping tv_del opens a confirm dialog, and confirming sends delOrderRefund with the id
 * of the record at that position in data. A successful reply refreshes the list through
 * listViewHelper.
 */
package com.android.yiyue.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.OrderRefundListBean;
import com.android.yiyue.widget.ConfirmDialog;

public class BackMoneyTpl extends BaseTpl<OrderRefundListBean.DataList> {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_back_num)
    TextView tv_back_num;
    @BindView(R.id.tv_del)
    TextView tv_del;
    /**
     * Row index from the last setBean call; delOrder uses it to find the record to delete.
     */
    private int position;

    public BackMoneyTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackMoneyTpl(Context context) {
        super(context);
    }

    public BackMoneyTpl(Context context, int itemViewType) {
        super(context, itemViewType);
    }

    @Override
    public void setBean(OrderRefundListBean.DataList bean, int pos) {
        this.position = pos;
        tv_name.setText(bean.getTechName());
        // Status codes map to labels: "0" is under review, "1" succeeded, "2" refused, and any
        // other value shows 未知.
        if (bean.getRefundStatus().equals("0")) {
            tv_status.setText("退款审核中");
        } else if (bean.getRefundStatus().equals("1")) {
            tv_status.setText("退款成功");
        } else if (bean.getRefundStatus().equals("2")) {
            tv_status.setText("拒绝");
        } else {
            tv_status.setText("未知");
        }
        tv_back_num.setText("退款单号：" + bean.getRefundNo());
        tv_money.setText(bean.getRefundMoney());
        tv_order_num.setText(bean.getOrderNo());
    }

    @OnClick({R.id.tv_del})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                ConfirmDialog dialog = new ConfirmDialog(_activity);
                dialog.config("删除订单", "确定要删除订单吗？", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delOrder();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void delOrder() {
        // data is read when the delete runs, so the id is that of whatever record sits at position
        // at that moment.
        ac.api.delOrderRefund(data.get(position).getId(), this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("delOrderRefund".equals(tag)) {
            // After a deletion the list is refreshed rather than the row being removed locally.
            listViewHelper.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_backmoney;
    }

}
