/*
 * Shows the refund list screen. BaseListActivity is given a BackMoneyDataSource for loading,
 * BackMoneyTpl as the row template and activity_lsit as the layout, and onCreate here only binds
 * views and sets the title bar with a back button.
 */
package com.android.yiyue.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.BackMoneyDataSource;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class BackMoneyActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("退款").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    @Override
    protected IDataSource getDataSource() {
        return new BackMoneyDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // The list holds a single template class, so every row is drawn by BackMoneyTpl.
        ArrayList<Class> list = new ArrayList<Class>();
        list.add(BackMoneyTpl.class);
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lsit;
    }
}
