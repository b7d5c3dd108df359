/*
 * Lists all projects through BaseListFragment by supplying a data source built with empty strings
 * for both of its filter values and one row template. The end-of-load callbacks do nothing, so
 * loading and refresh behaviour come entirely from the base class.
 */
package com.android.yiyue.ui.fragment;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.AllProjectListDataSource;
import com.android.yiyue.ui.mumu.AllProjectListTpl;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 *
 * 全部项目
 */

public class AllProjectFragment extends BaseListFragment {


    @Override
    protected IDataSource getDataSource() {
        // A new source is built on each call, with the same two empty filters every time.
        return new AllProjectListDataSource(_activity,"","");
    }


    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templateClasses = new ArrayList<>();
        templateClasses.add(AllProjectListTpl.class);
        return templateClasses;
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object data) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object data) {

    }
}
