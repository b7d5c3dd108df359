/*
 * Builds a three-tab pager whose fragments are set up from the "type" extra, expected to be "1",
 * "2" or "3". Types 2 and 3 also read "userTechId" and pass it to the first and third tabs;
 * otherwise the third tab gets the signed-in user's id from ac. The titles and fragments lists are
 * filled in the same order and PagerTabAdapter pairs them by index, so a tab added to one list
 * must be added to the other at the same place.
 */
package com.android.yiyue.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.ui.fragment.AllProjectFragment;
import com.android.yiyue.ui.fragment.CurrentProjectFragment;
import com.android.yiyue.ui.fragment.GrilListFragment;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;
import com.android.yiyue.widget.TopBarView;

import java.util.ArrayList;

public class ProjectManagerActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private PagerTabAdapter adapter;
    ArrayList<String> titles = new ArrayList<>();

    private CurrentProjectFragment currentProjectFragment;
    private AllProjectFragment allProjectFragment;
    private GrilListFragment girlListFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays empty for type "1", since only types "2" and "3" read it from the extras.
     */
    private String userTechId = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // Any value other than "1", "2" or "3" leaves the title unset and userTechId empty, and
        // the later checks then treat it like type "1".
        type = _Bundle.getString("type");
        if (type.equals("1")) {
            topbar.setTitle("管理项目");
        } else if (type.equals("2")) {
            topbar.setTitle("管理技师项目");
            userTechId = _Bundle.getString("userTechId");
        } else if (type.equals("3")) {
            topbar.setTitle("管理项目");
            userTechId = _Bundle.getString("userTechId");
        }

        titles.add("当前项目");
        titles.add("未上架项目");
        titles.add("女士专区未上架");

        // The first tab always gets "type", and gets "userTechId" only for types "2" and "3",
        // matching when that id was read.
        currentProjectFragment = new CurrentProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        if (type.equals("2") || type.equals("3")) {
            bundle.putString("userTechId", userTechId);
        }
        currentProjectFragment.setArguments(bundle);
        fragments.add(currentProjectFragment);

        allProjectFragment = new AllProjectFragment();
        Bundle bundle2 = new Bundle();
        // The second tab gets an empty "typeId" and an empty "notUserId" whatever the type.
        bundle2.putString("typeId", "");
        bundle2.putString("notUserId", "");
        allProjectFragment.setArguments(bundle2);
        fragments.add(allProjectFragment);

        girlListFragment = new GrilListFragment();
        Bundle bundle3 = new Bundle();
        // notUserId is the technician id for types "2" and "3" and the signed-in user's "id"
        // property otherwise, e.g. type "1" uses ac.getProperty("id").
        if (type.equals("2") || type.equals("3")) {
            bundle3.putString("notUserId", userTechId);
        } else {
            bundle3.putString("notUserId", ac.getProperty("id"));
        }
        girlListFragment.setArguments(bundle3);
        fragments.add(girlListFragment);

        adapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }
}
