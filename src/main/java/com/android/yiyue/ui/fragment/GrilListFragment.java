/*
 * Builds one project tab per project type fetched from the server. onCreateView binds the tab
 * strip and pager, keeps the "notUserId" argument, and requests the types. Tabs are only created
 * in onApiSuccess once the "projectType" response arrives. Each tab is a GrilProjectFragment given
 * its type id and the stored notUserId. notUserId must be read before the request, because the
 * callback depends on it.
 */
package com.android.yiyue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.TypeBean;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;

import java.util.ArrayList;

/**
 * 娇女主页
 */

public class GrilListFragment extends BaseFragment {
    private PagerTabAdapter adapter;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private GrilProjectFragment projectFragment;
    private String notUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_num, null);
        ButterKnife.bind(this, view);
        // Kept in a field so that the asynchronous response handler can pass it on to every child
        // tab.
        notUserId=getArguments().getString("notUserId");
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The tabs stay empty until this request answers; the result returns through onApiSuccess
        // with the tag "projectType".
        ac.api.projectType("1", this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("projectType".equals(tag)) {
            TypeBean bean = (TypeBean) res;
            // The view (and this request) is rebuilt when the host's pager brings the tab back:
            // start the lists afresh so the tabs are not doubled.
            titles.clear();
            fragments.clear();
            // Produces one tab per returned type, in server order. For example, three types give
            // three tabs whose titles are their names, and an empty list gives a pager with no
            // pages.
            for (int i = 0; i < bean.getData().size(); i++) {
                titles.add(bean.getData().get(i).getName());
                // The field is overwritten on each pass, so after the loop it refers only to the
                // last tab's fragment.
                projectFragment = new GrilProjectFragment();
                Bundle projectBundle = new Bundle();
                projectBundle.putString("typeId", bean.getData().get(i).getId());
                projectBundle.putString("notUserId", notUserId);
                projectFragment.setArguments(projectBundle);
                fragments.add(projectFragment);
            }
            // The adapter is swapped in only after both lists are complete, so titles and pages
            // always match by index.
            adapter = new PagerTabAdapter(fm, titles, fragments);
            pager.setAdapter(adapter);
            tabs.setViewPager(pager);
        }
    }


}
