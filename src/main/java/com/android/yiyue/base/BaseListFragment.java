/*
 * Connects a pull-to-refresh list to a data source and a template adapter each time the fragment's
 * view is created. onCreateView finds the list and destroys any helper from an earlier view. It
 * gives a new helper the subclass's data source, then builds a BaseListAdapter over that source's
 * result list, so the rows show whatever is loaded into the list. The fragment gets the helper's
 * refresh and load-more events through empty hooks that subclasses can override. It destroys the
 * helper in onDestroy.
 */
package com.android.yiyue.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.yiyue.R;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;
import com.android.yiyue.widget.pulltorefresh.helper.DeFaultLoadViewFactory;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.android.yiyue.widget.pulltorefresh.helper.ListViewHelper;
import com.android.yiyue.widget.pulltorefresh.helper.OnStateChangeListener;

import java.util.ArrayList;

/**
 * A fragment showing a list, built in onCreateView (which asks getDataSource there): the view is a
 * bare PullToRefreshListView, or getLayoutId holding one with id pullToRefreshListView. Rows are
 * built with the hosting activity as their context. The first page loads when the list is empty.
 */
public abstract class BaseListFragment<Model extends Result> extends BaseFragment
        implements OnStateChangeListener<ArrayList<Model>> {

    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected ListViewHelper<Model> listViewHelper;
    protected IDataSource<Model> dataSource;
    protected ArrayList<Model> resultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView;
        if (getLayoutId() == -1) {
            contentView = refreshListView = new PullToRefreshListView(_activity);
        } else {
            contentView = inflater.inflate(getLayoutId(), container, false);
            // findViewById returns null when the layout has no view with this id; the next line
            // then throws NullPointerException.
            refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pullToRefreshListView);
        }
        listView = refreshListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.divider_line));
        if (listViewHelper != null) {
            // Each new view gets a new helper, so the helper bound to the old view is destroyed
            // before it is replaced.
            listViewHelper.destory();
        }
        listViewHelper = new ListViewHelper<Model>(refreshListView);
        listViewHelper.init(new DeFaultLoadViewFactory());
        // getDataSource is called again each time the view is created. The adapter and the
        // emptiness check below both use this source's result list.
        dataSource = getDataSource();
        listViewHelper.setDataSource(dataSource);
        resultList = dataSource.getResultList();
        listViewHelper.setAdapter(new BaseListAdapter<Model>(listView, _activity, resultList,
                getTemplateClasses(), listViewHelper));
        listViewHelper.setOnStateChangeListener(this);
        // If the source already holds rows, they are shown as they are and nothing is loaded here.
        if (resultList.isEmpty()) {
            listViewHelper.refresh();
        }
        return contentView;
    }

    /** -1: the view is a bare PullToRefreshListView. */
    protected int getLayoutId() {
        return -1;
    }

    protected abstract IDataSource<Model> getDataSource();

    protected abstract ArrayList<Class> getTemplateClasses();

    /**
     * The four hooks are empty, so a subclass overrides only the events it needs.
     */
    @Override
    public void onStartRefresh(IDataAdapter<ArrayList<Model>> adapter) {
    }

    @Override
    public void onEndRefresh(IDataAdapter<ArrayList<Model>> adapter, ArrayList<Model> result) {
    }

    @Override
    public void onStartLoadMore(IDataAdapter<ArrayList<Model>> adapter) {
    }

    @Override
    public void onEndLoadMore(IDataAdapter<ArrayList<Model>> adapter, ArrayList<Model> result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is still null if onCreateView never ran.
        if (listViewHelper != null) {
            listViewHelper.destory();
        }
    }
}
