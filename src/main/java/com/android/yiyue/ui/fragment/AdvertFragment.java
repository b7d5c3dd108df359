/*
 * Shows a two-tab pager built from a technician list fragment and a DDListFragment. initView
 * inflates nothing itself: it finds the tab strip and ViewPager in the inflated layout, creates
 * both child fragments with fixed argument Bundles, and pairs them with their titles in a
 * PagerTabAdapter. The strip is then linked to the pager. This class registers itself as the
 * strip's page-change listener, but its three callbacks are empty.
 */
package com.android.yiyue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.ui.mumu.DDListFragment;
import com.android.yiyue.ui.mumu.JishiListFragment;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;

import java.util.ArrayList;

public class AdvertFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private PagerTabAdapter adapter;
    ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private JishiListFragment jishiFragment;
    private DDListFragment ddFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout attributes are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_num, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        PagerSlidingTabStripForOther tab = (PagerSlidingTabStripForOther) view.findViewById(R.id.tabs);
        tab.setTextColor(R.color.white);
        tab.setSelectColor(R.color.white);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // initView runs on every onCreateView, also when the view comes back from the back stack:
        // start the lists afresh so the tabs are not doubled.
        titles.clear();
        fragments.clear();
        // Titles and fragments are added in the same order because the adapter pairs them by
        // index: title 0 labels the technician list and title 1 labels the DDListFragment.
        titles.add("技师");
        titles.add("到店");
        jishiFragment = new JishiListFragment();
        Bundle jishiBundle = new Bundle();
        jishiBundle.putString("mchId", "");
        // Each child reads its settings from its arguments, so the Bundle is attached before the
        // fragment goes to the adapter.
        jishiFragment.setArguments(jishiBundle);
        fragments.add(jishiFragment);
        ddFragment = new DDListFragment();
        Bundle ddBundle = new Bundle();
        ddBundle.putString("timeType", "1");
        ddFragment.setArguments(ddBundle);
        fragments.add(ddFragment);
        // fm is inherited from BaseFragment; a new adapter is built on every view creation,
        // matching the freshly rebuilt lists.
        adapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(adapter);
        tab.setViewPager(pager);
        // Page events are routed here through the strip, but the empty callbacks below mean that
        // switching tabs triggers no extra work in this class.
        tab.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
