/*
 * Lists money records from MoneyListDataSource, filtered by the "type" fragment argument and drawn
 * with MoneyOrderTpl. The data source is built in onCreateView, before the base list view is
 * created.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.MoneyListDataSource;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class OrderListFragment extends BaseListFragment {

    private MoneyListDataSource dataSource;
    private String type="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment requires arguments carrying "type"; without an arguments bundle,
        // getArguments() returns null and this line throws.
        type=getArguments().getString("type");
        dataSource = new MoneyListDataSource(_activity,type);
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    protected IDataSource getDataSource() {
        // Returns the field set in onCreateView; it is null before that method has run.
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templates = new ArrayList<>();
        templates.add(MoneyOrderTpl.class);
        return templates;
    }
}
