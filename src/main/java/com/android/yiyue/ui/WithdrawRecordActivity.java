/*
 * Shows the withdrawal history: the inherited list screen takes its records from
 * WithdrawRecordDataSource and renders each with WithdrawRecordTpl in the activity_lsit layout;
 * onCreate adds only the title bar with its back button.
 */
package com.android.yiyue.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.WithdrawRecordDataSource;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 *@描述 :提现记录
 **/
public class WithdrawRecordActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("提现记录")
                .setLeftImageButton(R.mipmap.icon_back,UIHelper.finish(_activity));
    }

    @Override
    protected IDataSource getDataSource() {
        // Unlike the coupon list, this data source receives only the activity, no id.
        return new WithdrawRecordDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> list = new ArrayList<Class>();
        // The single template means every row is a WithdrawRecordTpl.
        list.add(WithdrawRecordTpl.class);
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lsit;
    }
}
