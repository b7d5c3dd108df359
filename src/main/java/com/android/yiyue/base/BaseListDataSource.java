package com.android.yiyue.base;

import android.content.Context;

import com.android.yiyue.AppContext;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * A data source whose subclasses read one page in load: pages start at 1; load sets hasMore, and
 * page to the page read when it was a full page, so loadMore asks for the page after it.
 */
public abstract class BaseListDataSource<T> implements IDataSource<T> {

    protected Context context;
    protected AppContext ac;
    /**
     * Only load should change this, since loadMore asks for page + 1.
     */
    protected int page = 1;
    protected boolean hasMore;
    /**
     * This is the one list for this source's life. BaseListFragment shows this same instance.
     */
    private final ArrayList<T> resultList = new ArrayList<T>();

    public BaseListDataSource(Context context) {
        this.context = context;
        this.ac = AppContext.getInstance();
    }

    /** Runs on a worker thread; returns the rows of that page. */
    protected abstract ArrayList<T> load(int page) throws Exception;

    @Override
    public ArrayList<T> refresh() throws Exception {
        // This always reads page 1, whatever page holds.
        return load(1);
    }

    @Override
    public ArrayList<T> loadMore() throws Exception {
        // A full page 2 leaves page at 2, so this reads page 3. If load leaves page alone, the
        // same page is read again.
        return load(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public ArrayList<T> getResultList() {
        return resultList;
    }
}
