/*
 * Shows the coupon center list: the inherited list screen takes its items from a
 * CouponListDataSource and renders each with SysCouponListTpl in the activity_lsit layout, while
 * onCreate only sets up the title bar with its back button.
 */
package com.android.yiyue.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.CouponListDataSource;
import com.android.yiyue.ui.tpl.SysCouponListTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 *@描述 :系统优惠劵
 **/
public class SysCouponListActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("领券中心")
                .setLeftImageButton(R.mipmap.icon_back,UIHelper.finish(_activity));
    }
    @Override
    protected IDataSource getDataSource() {
        // The data source is built with the stored "id" property, so the list is fetched for that
        // id.
        return new CouponListDataSource(_activity, ac.getProperty("id"));
    }
    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> list = new ArrayList<Class>();
        // SysCouponListTpl is the only row template registered, so every item is drawn with it.
        list.add(SysCouponListTpl.class);
        return list;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lsit;
    }
    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {
    }
    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {
    }
}
