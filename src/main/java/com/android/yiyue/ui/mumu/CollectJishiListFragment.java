/*
 * Grid list of JishiListBean.DataList rows, loaded by a CollectJishiListDataSource and drawn with
 * CollectJishiTpl. The data source is built in onCreateView from the "type" argument, before the
 * base class creates the view.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yiyue.base.BaseGridListFragment;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.bean.mumu.CollectJishiListDataSource;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

public class CollectJishiListFragment extends BaseGridListFragment<JishiListBean.DataList> {
    private CollectJishiListDataSource dataSource;
    private String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must hold a "type" entry. dataSource is null until this line runs, so
        // getDataSource returns null before then.
        type = getArguments().getString("type");
        dataSource = new CollectJishiListDataSource(_activity, type);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected Class getTemplateClass() {
        return CollectJishiTpl.class;
    }

}
