/*
 * Shows one project list for a single type through BaseListFragment. The list is filtered by the
 * "typeId" and "notUserId" arguments and drawn with one row template. It differs from
 * AllGrilProjectFragment only in the template class. The end-of-load callbacks are empty.
 */
package com.android.yiyue.ui.fragment;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.AllProjectListDataSource;
import com.android.yiyue.ui.mumu.GrilProjectListTpl;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 *
 * 娇女
 */

public class GrilProjectFragment extends BaseListFragment {

    @Override
    protected IDataSource getDataSource() {
        // The Bundle set by GrilListFragment must be present; without any arguments, this line
        // throws a NullPointerException.
        return new AllProjectListDataSource(_activity,getArguments().getString("typeId"),getArguments().getString("notUserId"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templateClasses = new ArrayList<>();
        templateClasses.add(GrilProjectListTpl.class);
        return templateClasses;
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object data) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object data) {

    }
}
