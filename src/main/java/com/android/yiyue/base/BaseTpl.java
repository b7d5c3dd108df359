package com.android.yiyue.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.android.yiyue.AppContext;
import com.android.yiyue.api.ApiCallback;
import com.android.yiyue.widget.pulltorefresh.helper.ListViewHelper;

import java.util.List;

/**
 * One row of a list: inflates getLayoutId into itself, binds it with ButterKnife, then runs
 * initView. The context must be the hosting BaseActivity. BaseListAdapter hands it the shown list
 * (data), itself (adapter) and the list's helper, then calls setBean for each row it shows.
 */
public abstract class BaseTpl<T> extends FrameLayout implements ApiCallback {

    /**
     * init casts the context to this type, so a context that is not a BaseActivity throws
     * ClassCastException there.
     */
    protected BaseActivity _activity;
    protected AppContext ac;
    protected Bundle _Bundle;
    protected List<T> data;
    protected BaseAdapter adapter;
    protected ListViewHelper listViewHelper;

    public BaseTpl(Context context) {
        this(context, null);
    }

    public BaseTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * BaseListAdapter builds rows through this constructor. The view type is not kept here.
     */
    public BaseTpl(Context context, int itemViewType) {
        super(context);
        init(context);
    }

    /**
     * This runs inside the constructor, so getLayoutId and initView run before a subclass's own
     * field initializers and constructor body.
     */
    private void init(Context context) {
        _activity = (BaseActivity) context;
        ac = AppContext.getInstance();
        // _Bundle is read once, when the row is built.
        _Bundle = _activity._Bundle;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        // Binding comes after inflation because the bound views must already be children of this
        // row.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    public abstract void setBean(T item, int position);

    protected void initView() {
    }

    /**
     * The ApiCallback methods do nothing here. Rows override the ones they use.
     */
    @Override
    public void onApiSuccess(Result result, String tag) {
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
    }

    @Override
    public void onApiStart(String tag) {
    }

    @Override
    public void onApiLoading(long count, long current, String tag) {
    }

    @Override
    public void onParseError(String jsonString, String tag) {
    }
}
