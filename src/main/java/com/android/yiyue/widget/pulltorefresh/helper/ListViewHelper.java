package com.android.yiyue.widget.pulltorefresh.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads a data source into a list: refresh and load-more run the source on a worker thread and
 * put the page into the source's result list on the main thread. More is loaded when the last row
 * shows while the source has more. A failed load shows its message and leaves the list as it was;
 * after a failed load-more, more is loaded again once the list is scrolled or the footer tapped.
 * Loads run one after another, so a refresh always follows a load-more that started before it.
 */
public class ListViewHelper<T> {

    /**
     * Results are posted here, so finish and the adapter run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A single thread runs loads one at a time and in order, so the source is never read by two
     * loads at once. As a daemon it does not keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "list-load");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final PullToRefreshListView refreshView;
    private final AbsListView listView;
    private IDataSource<T> dataSource;
    private IDataAdapter<ArrayList<T>> adapter;
    private OnStateChangeListener<ArrayList<T>> listener;
    private TextView footer;
    /** Number of the latest load; a load that finishes under an older number is dropped. */
    private int loadId;
    /**
     * True from load() until that load's finish. It blocks load-more but not refresh.
     */
    private boolean loading;
    /**
     * Set by a failed load. It stops load-more from scrolling until the user drags the list or
     * taps the footer.
     */
    private boolean failed;
    private boolean destroyed;

    public ListViewHelper(PullToRefreshListView refreshView) {
        this.refreshView = refreshView;
        this.listView = refreshView.getRefreshableView();
        // A release past the threshold runs the same refresh as doPullRefreshing.
        refreshView.setOnRefreshListener(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** For a list without pull-to-refresh (a grid). */
    public ListViewHelper(AbsListView listView) {
        this.refreshView = null;
        this.listView = listView;
    }

    public void init(ILoadViewFactory loadViewFactory) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag clears a failure, so the next onScroll at the bottom tries
                // again.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    failed = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Loads more once the last item is on screen. total > 0 skips a list with nothing
                // in it.
                if (!failed && total > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
        // Only a ListView can carry a footer view. A grid still loads more on scroll, just without
        // a footer.
        if (listView instanceof ListView) {
            footer = loadViewFactory.madeLoadMoreView(listView.getContext());
            footer.setVisibility(View.GONE);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failed = false;
                    loadMore();
                }
            });
            FrameLayout holder = new FrameLayout(listView.getContext());
            // The footer sits inside a FrameLayout row that is added as not selectable. Hiding the
            // footer collapses the row while the row stays in the list.
            holder.addView(footer);
            ((ListView) listView).addFooterView(holder, null, false);
        }
    }

    public void setDataSource(IDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    public void setAdapter(IDataAdapter<ArrayList<T>> adapter) {
        this.adapter = adapter;
        // The adapter object must also be a ListAdapter, or this cast throws.
        listView.setAdapter((ListAdapter) adapter);
    }

    public IDataAdapter<ArrayList<T>> getAdapter() {
        return adapter;
    }

    public void setOnStateChangeListener(OnStateChangeListener<ArrayList<T>> listener) {
        this.listener = listener;
    }

    /**
     * Runs even while a load-more is loading. The refresh takes a higher loadId, so the
     * load-more's result is then dropped.
     */
    public void refresh() {
        if (listener != null) {
            listener.onStartRefresh(adapter);
        }
        load(true);
    }

    /** Opens the pull-down header as if pulled, then refreshes after delay ms. */
    public void doPullRefreshing(boolean smooth, long delay) {
        // Without a pull-to-refresh view, only the delayed refresh happens.
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, delay);
    }

    private void loadMore() {
        // setDataSource must be called before the list can scroll to its end, since hasMore is
        // read here.
        if (loading || destroyed || !dataSource.hasMore()) {
            return;
        }
        if (listener != null) {
            listener.onStartLoadMore(adapter);
        }
        load(false);
    }

    private void load(final boolean refresh) {
        if (destroyed) {
            return;
        }
        // Each load takes a new number, and only the latest one's finish is applied. E.g. a
        // refresh taking id 3 while load-more id 2 runs makes id 2's result be dropped.
        final int id = ++loadId;
        loading = true;
        // The loading text shows before the worker starts.
        showFooter();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<T> page = null;
                Exception error = null;
                try {
                    // Any exception from the source is carried to the main thread rather than
                    // ending the worker's task.
                    page = refresh ? dataSource.refresh() : dataSource.loadMore();
                } catch (Exception e) {
                    error = e;
                }
                final ArrayList<T> result = page;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(id, refresh, result, failure);
                    }
                });
            }
        });
    }

    private void finish(int id, boolean refresh, ArrayList<T> result, Exception error) {
        // A dropped result leaves loading and failed as the newer load set them.
        if (destroyed || id != loadId) {
            return;
        }
        loading = false;
        // failed reflects only the latest applied load; a success clears it.
        failed = error != null;
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
        if (error != null) {
            // Falls back to toString when the exception has no message.
            String message = error.getMessage() != null ? error.getMessage() : error.toString();
            Toast.makeText(listView.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<T> list = dataSource.getResultList();
            if (refresh) {
                // A refresh replaces the list; a load-more appends to it.
                list.clear();
            }
            // A source that does not throw must return a list, possibly empty, since addAll of
            // null throws.
            list.addAll(result);
            adapter.notifyDataSetChanged();
        }
        // Called after failed is set, so a failure shows the retry text.
        showFooter();
        if (listener != null) {
            if (refresh) {
                // result is null here when the load failed.
                listener.onEndRefresh(adapter, result);
            } else {
                listener.onEndLoadMore(adapter, result);
            }
        }
    }

    /** The footer shows while a page loads or more can be loaded (tap to load), else it hides. */
    private void showFooter() {
        if (footer != null) {
            footer.setText(loading ? "正在加载…" : failed ? "加载失败，点击重试" : "点击加载更多");
            footer.setVisibility(loading || dataSource.hasMore() ? View.VISIBLE : View.GONE);
        }
    }

    public void destory() {
        // Set first, so a finish that is already posted is dropped. After shutdown the worker
        // takes no new load; load() returns before submitting one.
        destroyed = true;
        worker.shutdown();
    }
}
