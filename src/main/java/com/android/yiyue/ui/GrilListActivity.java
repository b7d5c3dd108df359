/*
 * Shows a tabbed list with one page per project type returned by the server. On create it binds
 * the views, sets up the top bar and asks the API for project types with the argument "1". The
 * reply comes back through onApiSuccess, which builds the titles and fragments lists in step. Each
 * fragment gets its own typeId and an empty notUserId. The lists are then handed to a
 * PagerTabAdapter on the ViewPager, and the tab strip is attached to that pager.
 */
package com.android.yiyue.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.TypeBean;
import com.android.yiyue.ui.fragment.AllGrilProjectFragment;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;
import com.android.yiyue.widget.TopBarView;

import java.util.ArrayList;

public class GrilListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Filled in step with fragments, so index i of titles labels page i of fragments.
     */
    ArrayList<String> titles = new ArrayList<>();
    private PagerTabAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private AllGrilProjectFragment grilProjectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gril);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setBgColor(R.color.cldb);
        topbar.setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setTitle("女士专区");
        // The reply arrives through onApiSuccess with tag "projectType"; until then the pager has
        // no adapter and shows no tabs.
        ac.api.projectType("1", this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("projectType".equals(tag)) {
            TypeBean bean = (TypeBean) res;
            // Adds one tab and one fragment per returned type; an empty data list gives an adapter
            // with no pages.
            for (int i = 0; i < bean.getData().size(); i++) {
                titles.add(bean.getData().get(i).getName());
                grilProjectFragment = new AllGrilProjectFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typeId", bean.getData().get(i).getId());
                bundle.putString("notUserId", "");
                grilProjectFragment.setArguments(bundle);
                fragments.add(grilProjectFragment);
            }
            // The adapter is built only after both lists are complete, and the tab strip is bound
            // after the pager has its adapter.
            adapter = new PagerTabAdapter(fm, titles, fragments);
            pager.setAdapter(adapter);
            tabs.setViewPager(pager);
        }
    }
}
