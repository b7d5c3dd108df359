/*
 * List fragment of technicians for one merchant. onCreateView reads the "mchId" argument and
 * builds a JishiListDataSource from it before the base class creates the list. Every row is drawn
 * by JishiTpl, and the list view is exposed to a scrollable layout so an outer header can scroll
 * together with it.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.JishiListDataSource;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;

public class JishiListFragment extends BaseListFragment implements ScrollableHelper.ScrollableContainer {

    private JishiListDataSource dataSource;
    private String mchId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Precondition: the fragment must be created with arguments holding "mchId";
        // getArguments() is null without them.
        mchId = getArguments().getString("mchId");
        dataSource = new JishiListDataSource(_activity, mchId);

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public View getScrollableView() {
        // Handed to the scrollable layout so it can follow this list's scroll position.
        return listView;
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // A single template class, so every row is a JishiTpl.
        ArrayList<Class> allTemplate = new ArrayList<>();
        allTemplate.add(JishiTpl.class);
        return allTemplate;
    }


}
