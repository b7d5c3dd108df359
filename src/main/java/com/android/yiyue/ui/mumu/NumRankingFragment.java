/*
 * Hosts four order-count ranking tabs: weekly, monthly, quarterly and overall. Each tab is an
 * OrderNumRankingListFragment whose "timeType" argument is "0" to "3". initView builds the titles
 * and fragments as two parallel lists, hands them to a PagerTabAdapter on the ViewPager, and links
 * the tab strip to the pager.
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

public class NumRankingFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Index i of titles labels index i of fragments, so the two lists must be filled in the same
     * order.
     */
    ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerTabAdapter adapter;
    private OrderNumRankingListFragment f1;
    private OrderNumRankingListFragment f2;
    private OrderNumRankingListFragment f3;
    private OrderNumRankingListFragment f4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onCreateView returns the view, and the fragment framework
        // attaches it.
        View view=inflater.inflate(R.layout.fragment_num,null);
        initView(view);
        return view;
    }

    private void initView(View v) {
        PagerSlidingTabStripForOther tabStrip = (PagerSlidingTabStripForOther) v.findViewById(R.id.tabs);
        // Normal and selected tab text share one colour.
        tabStrip.setTextColor(R.color.white);
        tabStrip.setSelectColor(R.color.white);
        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // The tab order is week, month, quarter and total, matching timeType "0", "1", "2" and "3"
        // below.
        titles.add("周排名");
        titles.add("月排名");
        titles.add("季排名");
        titles.add("总排名");
        // Each child reads "timeType" in its own onCreateView to build its data source. The
        // argument must therefore be set before the pager creates the child.
        f1 = new OrderNumRankingListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("timeType","0");
        f1.setArguments(bundle);
        fragments.add(f1);
        f2 = new OrderNumRankingListFragment();
        Bundle bundle1=new Bundle();
        bundle1.putString("timeType","1");
        f2.setArguments(bundle1);
        fragments.add(f2);
        f3 = new OrderNumRankingListFragment();
        Bundle bundle2=new Bundle();
        bundle2.putString("timeType","2");
        f3.setArguments(bundle2);
        fragments.add(f3);
        f4 = new OrderNumRankingListFragment();
        Bundle bundle3=new Bundle();
        bundle3.putString("timeType","3");
        f4.setArguments(bundle3);
        fragments.add(f4);
        // The adapter is built from the two parallel lists and is also kept in a field.
        pager.setAdapter(adapter = new PagerTabAdapter(fm, titles, fragments));
        tabStrip.setViewPager(pager);
        // The listener is registered on the strip, not on the pager, and all three of its
        // callbacks do nothing.
        tabStrip.setOnPageChangeListener(this);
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
