/*
 * List screen of nearby technicians: JishiListDataSource supplies the rows and NearJishiTpl draws
 * each one. This class only sets the title and back button, chooses the data source, row template
 * and layout, and does nothing when a load or refresh finishes.
 */
package com.android.yiyue.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.JishiListDataSource;
import com.android.yiyue.ui.mumu.NearJishiTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class NearJishiListActivity extends BaseListActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar(false);
        // topbar is a required binding, so the layout holding R.id.topbar must already be in place
        // after super.onCreate, or ButterKnife throws.
        ButterKnife.bind(this);
        topbar.setTitle("附近技师")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

    }

    @Override
    protected IDataSource getDataSource() {
        // An empty mchId is passed to the data source.
        return new JishiListDataSource(_activity,"");
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // A single template class is registered, so every row is drawn with NearJishiTpl.
        ArrayList<Class> classes = new ArrayList<>();
        classes.add(NearJishiTpl.class);
        return classes;
    }
    @Override
    protected int getLayoutId() {
        // Supplies the layout resource for this list screen.
        return R.layout.activity_lsit;
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }
}
