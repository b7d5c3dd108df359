/*
 * Hosts a pull-to-refresh list whose rows are drawn by DDTpl and loaded by a DDListDataSource. The
 * "timeType" fragment argument, read when the view is created, is handed to that data source. The
 * source is built once per onCreateView, and getDataSource returns that same instance.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.DDListDataSource;
import com.android.yiyue.bean.mumu.DriverMoneyRankListBean;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class DDListFragment extends BaseListFragment<DriverMoneyRankListBean.DataObject> {
    private String timeType = "";
    private DDListDataSource dataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timeType = getArguments().getString("timeType");
        // The data source is built before super.onCreateView, so it is already set whenever
        // getDataSource is called during that call.
        dataSource = new DDListDataSource(_activity, timeType);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> list=new ArrayList<>();
        list.add(DDTpl.class);
        return list;
    }
}
