/*
 * The activity registers itself as the helper's state listener; the four state methods are empty
 * hooks for subclasses to react when a refresh or a load-more starts and ends. Model must extend
 * Result, and getDataSource and getTemplateClasses are each called once.
 */
package com.android.yiyue.base;

import android.os.Bundle;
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
 * A screen showing a list: onCreate sets getLayoutId (which must hold a PullToRefreshListView with
 * id pullToRefreshListView), takes the data source from getDataSource once, shows its result list
 * with the templates of getTemplateClasses, runs init and loads the first page.
 */
public abstract class BaseListActivity<Model extends Result> extends BaseActivity
        implements OnStateChangeListener<ArrayList<Model>> {

    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected ListViewHelper<Model> listViewHelper;
    protected IDataSource<Model> dataSource;
    protected ArrayList<Model> resultList;
    protected BaseListAdapter<Model> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so _activity, ac and _Bundle are already set when getDataSource,
        // getTemplateClasses and init run.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout from getLayoutId must contain this view, or the cast or the next line fails.
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.divider_line));
        listViewHelper = new ListViewHelper<Model>(refreshListView);
        listViewHelper.init(new DeFaultLoadViewFactory());
        dataSource = getDataSource();
        listViewHelper.setDataSource(dataSource);
        resultList = dataSource.getResultList();
        adapter = new BaseListAdapter<Model>(listView, _activity, resultList, getTemplateClasses(), listViewHelper);
        listViewHelper.setAdapter(adapter);
        listViewHelper.setOnStateChangeListener(this);
        // Runs before the first fetch, so subclasses can set up headers or listeners that the
        // first page will see.
        init();
        // The first page is fetched only when the source holds no rows yet.
        if (resultList.isEmpty()) {
            listViewHelper.refresh();
        }
    }

    /** Called once the adapter exists, before the first load. */
    protected void init() {
    }

    protected int getLayoutId() {
        // Default layout for subclasses that keep the plain list.
        return R.layout.activity_lsit;
    }

    protected abstract IDataSource<Model> getDataSource();

    protected abstract ArrayList<Class> getTemplateClasses();

    /**
     * Empty hooks; subclasses override only the ones they need.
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
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released after super.onDestroy has closed the wait dialog and removed the
        // screen from AppManager.
        listViewHelper.destory();
    }
}
