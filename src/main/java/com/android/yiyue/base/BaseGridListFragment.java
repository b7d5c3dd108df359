/*
 * A new GridView is built on every onCreateView, and the ListViewHelper is rebuilt around it. The
 * data source comes from getDataSource on each build, and getTemplateClass is the single row
 * template handed to BaseListAdapter. The helper is released when the view is rebuilt and again
 * when the fragment is destroyed.
 */
package com.android.yiyue.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.yiyue.widget.pulltorefresh.helper.DeFaultLoadViewFactory;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.android.yiyue.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;

/**
 * A fragment showing a two-column grid of getTemplateClass rows, built in onCreateView (which asks
 * getDataSource there); more rows load when the grid is scrolled to its end.
 */
public abstract class BaseGridListFragment<Model> extends BaseFragment {

    protected GridView gridView;
    protected ListViewHelper<Model> listViewHelper;
    protected IDataSource<Model> dataSource;
    protected ArrayList<Model> resultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(_activity);
        gridView.setNumColumns(2);
        // When the view is recreated, the old helper is released before a new one is made for the
        // new grid.
        if (listViewHelper != null) {
            listViewHelper.destory();
        }
        listViewHelper = new ListViewHelper<Model>(gridView);
        listViewHelper.init(new DeFaultLoadViewFactory());
        dataSource = getDataSource();
        listViewHelper.setDataSource(dataSource);
        resultList = dataSource.getResultList();
        ArrayList<Class> templates = new ArrayList<Class>();
        templates.add(getTemplateClass());
        listViewHelper.setAdapter(new BaseListAdapter<Model>(gridView, _activity, resultList, templates, listViewHelper));
        // The first page is fetched only when the source holds no rows, so rows already held are
        // shown without fetching again.
        if (resultList.isEmpty()) {
            listViewHelper.refresh();
        }
        return gridView;
    }

    protected abstract IDataSource<Model> getDataSource();

    protected abstract Class getTemplateClass();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released only here and on rebuild, not when just the view is destroyed.
        if (listViewHelper != null) {
            listViewHelper.destory();
        }
    }
}
