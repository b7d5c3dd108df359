/*
 * Builds a two-tab pager: each list fragment gets its focus type through its arguments, and titles
 * and fragments are filled in the same order, so index 0 pairs 技师 with the technician list and
 * index 1 pairs 店铺 with the shop list.
 */
package com.android.yiyue.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.ui.mumu.CollectDPListFragment;
import com.android.yiyue.ui.mumu.CollectJishiListFragment;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;
import com.android.yiyue.widget.TopBarView;

import java.util.ArrayList;

/**
 * 我的关注 (PersonalFragment tv_gz): the followed technicians (focus type "0") and shops (type "1").
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gril);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("我的关注").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        titles.add("技师");
        titles.add("店铺");
        // The order of these adds must match the titles above, since the adapter pairs titles and
        // fragments by position.
        fragments.add(withType(new CollectJishiListFragment(), "0"));
        fragments.add(withType(new CollectDPListFragment(), "1"));
        pager.setAdapter(new PagerTabAdapter(fm, titles, fragments));
        tabs.setViewPager(pager);
    }

    /**
     * Puts the type into a new Bundle and sets it as the fragment's arguments, replacing any it
     * had; it returns the same fragment so the call can be used inline.
     */
    private static Fragment withType(Fragment f, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        f.setArguments(bundle);
        return f;
    }
}
