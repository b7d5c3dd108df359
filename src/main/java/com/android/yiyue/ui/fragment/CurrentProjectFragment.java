/*
 * Lists a technician's projects. onCreateView first resolves which user's projects to show and
 * stores a data source for them, then lets BaseListFragment build the list view. getDataSource
 * hands back that stored source. The end-of-load callbacks are empty.
 */
package com.android.yiyue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.ProjectListDataSource;
import com.android.yiyue.ui.mumu.CurrentProjectListTpl;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 *
 * 技师主页项目
 */

public class CurrentProjectFragment extends BaseListFragment {
    private ProjectListDataSource dataSource;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String userTechId;
        // A "type" of "1" shows the logged-in account's own projects, using the stored "id"
        // property. Any other value, such as "2", uses the "userTechId" passed in the arguments. A
        // missing "type" throws a NullPointerException on equals.
        if (getArguments().getString("type").equals("1")) {
            userTechId = ac.getProperty("id");
        } else {
            userTechId = getArguments().getString("userTechId");
        }
        // The source is created before delegating to super.onCreateView, so it already exists by
        // the time the base class builds the view.
        dataSource = new ProjectListDataSource(_activity, userTechId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templateClasses = new ArrayList<>();
        templateClasses.add(CurrentProjectListTpl.class);
        return templateClasses;
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object data) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object data) {

    }
}
