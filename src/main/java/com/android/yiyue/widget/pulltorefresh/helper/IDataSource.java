package com.android.yiyue.widget.pulltorefresh.helper;

import java.util.ArrayList;

/**
 * Loads a list page by page. refresh and loadMore run on a worker thread and return the page they
 * read; getResultList is the one list the adapter shows, which ListViewHelper fills with them.
 */
public interface IDataSource<T> {

    ArrayList<T> refresh() throws Exception;

    ArrayList<T> loadMore() throws Exception;

    /**
     * Checked on the main thread. False stops load-more and hides the footer when nothing is
     * loading.
     */
    boolean hasMore();

    /**
     * A refresh clears this list and adds its page; a load-more appends its page.
     */
    ArrayList<T> getResultList();
}
