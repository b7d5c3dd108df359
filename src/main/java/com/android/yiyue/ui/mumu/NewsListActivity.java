/*
 * Lists announcements using the shared BaseListActivity machinery: the base class inflates the
 * layout, and this class supplies the data source and the row template.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.NewsListDataSource;
import com.android.yiyue.ui.tpl.NewsListTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 公告列表
 */

public class NewsListActivity extends BaseListActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    /**
     * The base class sets getLayoutId as the content view; the title is left at whatever
     * recovery() restores.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.recovery()
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout. It must contain R.id.topbar, or the binding in
        // onCreate fails.
        return R.layout.activity_news_lsit;
    }

    /**
     * Refresh and load-more need no extra work here. The base adapter displays the loaded rows
     * itself.
     */
    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    /**
     * Loads the notices through NewsListDataSource and renders each row with NewsListTpl.
     */
    @Override
    protected IDataSource getDataSource() {
        return new NewsListDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // There is exactly one template, so every row is drawn by NewsListTpl.
        ArrayList<Class> templates = new ArrayList<>();
        templates.add(NewsListTpl.class);
        return templates;
    }

}
