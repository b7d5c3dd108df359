/*
 * Hosts two ranking tabs, by amount and by order count, as fragments in a ViewPager driven by
 * PagerTabAdapter and a PagerSlidingTabStripForOther strip. The tv_money and tv_num headers switch
 * the same pager, and iv_back closes the screen. Page-change events from the strip are delivered
 * to this activity's ViewPager.OnPageChangeListener methods.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;

import java.util.ArrayList;

public class RankingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private MoneyRankingFragment moneyFragment;
    private NumRankingFragment numFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ButterKnife.bind(this);
        initFragment();
    }


    /**
     * The fragment list and the title list are built in the same order, money first and count
     * second. click relies on that order, since it selects page 0 for tv_money and page 1 for
     * tv_num.
     */
    private void initFragment() {
        moneyFragment = new MoneyRankingFragment();
        numFragment = new NumRankingFragment();
        // Both the normal and the selected tab text get the same colour resource id.
        tabs.setTextColor(R.color.white);
        tabs.setSelectColor(R.color.white);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(moneyFragment);
        fragments.add(numFragment);
        titles.add("金额排名");
        titles.add("单量排名");
        PagerTabAdapter tabAdapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(tabAdapter);
        // The strip is attached only after the pager has its adapter, so the pager already holds
        // both pages and titles when the strip is linked to it.
        tabs.setViewPager(pager);
        // Scroll and selection events are registered on the strip with this activity as the
        // receiver.
        tabs.setOnPageChangeListener(this);
    }

    @OnClick({R.id.tv_money, R.id.tv_num, R.id.iv_back})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.tv_money:
                // The headers page the ViewPager that already holds both fragments.
                pager.setCurrentItem(0);
                break;
            case R.id.tv_num:
                pager.setCurrentItem(1);
                break;
            // Back finishes the activity directly rather than going through the top bar.
            case R.id.iv_back:
                finish();
                break;
        }


    }


    /**
     * The value returned here goes to BaseActivity; the ranking pages themselves live in the
     * pager, not in fl_content.
     */
    @Override
    public int getFragmentContentId() {
        return R.id.fl_content;
    }

    /**
     * These three callbacks receive the strip events registered in initFragment.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
