package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;

import java.util.Map;

/**
 * One row of OrderListFragment's earnings list (ApiClient.record): what the money was for, when,
 * and the amount. MoneyListBean lists its rows untyped, so each arrives as a JSON map.
 */
public class MoneyOrderTpl extends BaseTpl {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_money)
    TextView tv_money;

    public MoneyOrderTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyOrderTpl(Context context) {
        super(context);
    }

    public MoneyOrderTpl(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_money_order;
    }

    @Override
    public void setBean(Object obj, int position) {
        // Each row is a JSON map with the keys "intro", "createTime" and "money".
        Map<?, ?> item = (Map<?, ?>) obj;
        // String.valueOf shows a missing key as the text "null".
        tv_name.setText(String.valueOf(item.get("intro")));
        tv_time.setText(String.valueOf(item.get("createTime")));
        // A missing amount shows as "￥null".
        tv_money.setText("￥" + item.get("money"));
    }
}
