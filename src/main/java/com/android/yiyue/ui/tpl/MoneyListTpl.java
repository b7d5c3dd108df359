/*
 * Row template that only inflates item_money_lsit. setBean binds nothing, so every row shows the
 * layout's static content whatever item it is given.
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;

public class MoneyListTpl extends BaseTpl{

    public MoneyListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyListTpl(Context context) {
        super(context);
    }

    public MoneyListTpl(Context context, int t) {
        super(context, t);
    }

    @Override
    public void setBean(Object obj, int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_money_lsit;
    }
}
