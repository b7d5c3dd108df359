package com.android.yiyue.widget.pulltorefresh.helper;

/**
 * Told by ListViewHelper when a refresh or a load-more starts and ends (on the main thread).
 * result is the page that was read, null when the load failed.
 */
public interface OnStateChangeListener<DATA> {

    void onStartRefresh(IDataAdapter<DATA> adapter);

    /**
     * Not called for a load that a newer one superseded, so a start may have no matching end.
     */
    void onEndRefresh(IDataAdapter<DATA> adapter, DATA result);

    void onStartLoadMore(IDataAdapter<DATA> adapter);

    void onEndLoadMore(IDataAdapter<DATA> adapter, DATA result);
}
