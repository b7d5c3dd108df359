/*
 * Provides an abstract fragment base that shows a pull-to-refresh list whose rows are drawn by
 * several template classes. onCreateView builds or inflates the list, connects a new
 * ListViewHelper to a data source from the subclass, and attaches a BaseMultiTypeListAdapter over
 * that source's result list. Subclasses supply the data source and templates, and may override the
 * layout and the load-view factory. The helper is released when the fragment is destroyed, and
 * refresh() starts a pull refresh through it.
 */
package com.android.yiyue.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;
import com.android.yiyue.widget.pulltorefresh.helper.DeFaultLoadViewFactory;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.android.yiyue.widget.pulltorefresh.helper.ILoadViewFactory;
import com.android.yiyue.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;

/**
 * 带有pulltoRefreshListView的基础fragment 如果要自定义布局,只需要在布局中写一个
 * 
 * @see com.android.yiyue.widget.pulltorefresh.PullToRefreshListView就可以了,id写
 * @see R.id.pullToRefreshListView即可 否则就需要覆盖getLayoutId方法
 * 
 */
public abstract class BaseMultiTypeListFragment<Model extends Result> extends BaseFragment implements
		AdapterView.OnItemClickListener {

	protected PullToRefreshListView refreshListView;

	protected ListView listView;

	protected ListViewHelper<ArrayList<Model>> listViewHelper;

	protected IDataSource<ArrayList<Model>> dataSource;

	protected ArrayList<ArrayList<Model>> resultList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView;
		// The default of -1 means no layout, so the list widget itself becomes the root view.
		if (getLayoutId() == -1) {
			contentView = refreshListView = new PullToRefreshListView(_activity);
		} else {
			// The layout must hold a PullToRefreshListView under this id, because every later step
			// uses refreshListView.
			contentView = inflater.inflate(getLayoutId(), null);
			refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pullToRefreshListView);//注意，在这里初始化refreshListView这个成员变量了。 
		}

		// The data source and result list are created once per fragment instance and reused when
		// the view is recreated; the helper and its adapter are built anew over each new
		// PullToRefreshListView.
		if (listViewHelper != null) {
			listViewHelper.destory();
		}
		listViewHelper = new ListViewHelper<ArrayList<Model>>(refreshListView);
		listViewHelper.init(getLoadViewFactory());
		
		if(dataSource == null){
			dataSource = getDataSource();
		}
		listViewHelper.setDataSource(dataSource);

		listView = refreshListView.getRefreshableView();
		listView.setDivider(this.getResources().getDrawable(R.drawable.divider_line));
		listView.setOnItemClickListener(this);

		if (resultList == null) {
			resultList = dataSource.getResultList();
		}

		if (listViewHelper.getAdapter() == null) {
			listViewHelper.setAdapter(new BaseMultiTypeListAdapter<Model>(listView, _activity, resultList,
					getTemplateClasses(), listViewHelper));
		}

		// Loading only when the list is empty keeps rows across view recreation, so a recreated
		// view shows the existing data without a new request.
		if (resultList.size() == 0) {
			listViewHelper.refresh();
		}

		// Binding runs on the finished root view, so subclass fields bound to views inside it are
		// set before the view is returned.
		ButterKnife.bind(this, contentView);
		return contentView;
	}

	/**
	 * 子类覆盖该方法可以返回自定义的LoadViewFactory,这样就可以自定义页底的加载,无数据等页面了
	 * 
	 * @see DeFaultLoadViewFactory
	 */
	protected ILoadViewFactory getLoadViewFactory() {
		return new DeFaultLoadViewFactory();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Called at most once per fragment instance, when dataSource is still null.
	 */
	protected abstract IDataSource<ArrayList<Model>> getDataSource();

	protected int getLayoutId() {
		return getDefaultLayoutId();
	}

	/**
	 * 获取多个模版类
	 */
	protected abstract ArrayList<Class> getTemplateClasses();

	/**
	 * Final so that getLayoutId overrides can be compared against this fixed value.
	 */
	protected final int getDefaultLayoutId() {
		return -1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}

	public void refresh() {
		// Unlike the empty-list load in onCreateView, this runs even when rows are already
		// present.
		listViewHelper.doPullRefreshing(true, 0);

	}

}
