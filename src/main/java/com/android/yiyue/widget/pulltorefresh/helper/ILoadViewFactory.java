package com.android.yiyue.widget.pulltorefresh.helper;

import android.content.Context;
import android.widget.TextView;

/**
 * Makes the footer under the list, where ListViewHelper tells that more rows are loading or can
 * be loaded.
 */
public interface ILoadViewFactory {

    /**
     * Called once, from ListViewHelper.init, and only for a ListView. The helper sets the text and
     * visibility.
     */
    TextView madeLoadMoreView(Context context);
}
