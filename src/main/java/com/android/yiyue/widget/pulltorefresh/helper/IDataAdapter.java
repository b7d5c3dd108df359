package com.android.yiyue.widget.pulltorefresh.helper;

/**
 * The adapter of a list whose data is DATA; ListViewHelper tells it when the data changed.
 */
public interface IDataAdapter<DATA> {

    /**
     * Called on the main thread, after ListViewHelper has changed the source's result list.
     */
    void notifyDataSetChanged();
}
