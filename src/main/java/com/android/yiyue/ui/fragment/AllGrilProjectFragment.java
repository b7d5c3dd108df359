/*
 * Shows one paged list through BaseListFragment, which drives loading and display. This class only
 * supplies a data source filtered by the "typeId" and "notUserId" arguments and a single row
 * template. Its end-of-load callbacks are empty.
 */
package com.android.yiyue.ui.fragment;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.AllProjectListDataSource;
import com.android.yiyue.ui.mumu.AllGrilProjectListTpl;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 *
 * 娇女
 */

public class AllGrilProjectFragment extends BaseListFragment {

    @Override
    protected IDataSource getDataSource() {
        // getArguments must be non-null here, so the fragment has to be created with a Bundle; a
        // missing key is passed on as null.
        return new AllProjectListDataSource(_activity,getArguments().getString("typeId"),getArguments().getString("notUserId"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templateClasses = new ArrayList<>();
        // A single template class means every row is drawn the same way.
        templateClasses.add(AllGrilProjectListTpl.class);
        return templateClasses;
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object data) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object data) {

    }
}
