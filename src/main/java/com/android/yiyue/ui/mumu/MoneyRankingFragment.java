/*
 * Builds four RankingListFragment pages in a ViewPager behind a tab strip. Page i gets
 * String.valueOf(i) as its timeType, so the titles' order is also the order of the values sent.
 * Titles and pages are handed to PagerTabAdapter as two parallel lists.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hosts the money ranking pages, the twin of NumRankingFragment: week, month, quarter and total
 * rankings, sent as timeType "0" to "3".
 */
public class MoneyRankingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is what the fragment displays.
        View view = inflater.inflate(R.layout.fragment_num, null);
        PagerSlidingTabStripForOther tabStrip = (PagerSlidingTabStripForOther) view.findViewById(R.id.tabs);
        // Both calls pass the color resource id as given.
        tabStrip.setTextColor(R.color.white);
        tabStrip.setSelectColor(R.color.white);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("周排名", "月排名", "季排名", "总排名"));
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The loop index becomes the timeType, so adding or reordering a title shifts the values
        // every later page sends.
        for (int i = 0; i < titles.size(); i++) {
            RankingListFragment f = new RankingListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("timeType", String.valueOf(i));
            f.setArguments(bundle);
            fragments.add(f);
        }
        // The adapter pairs titles and fragments by index, so both lists must stay the same
        // length.
        pager.setAdapter(new PagerTabAdapter(fm, titles, fragments));
        // The strip is attached after the pager has its adapter.
        tabStrip.setViewPager(pager);
        return view;
    }
}
