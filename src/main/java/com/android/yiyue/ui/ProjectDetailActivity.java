/*
 * Shows one service project and lets the user pick a technician for it before ordering. onCreate
 * requests the project by the bundle "id". The "projectDetail" reply fills the header and only
 * then builds three tabs, since the details tab needs the project content. The first tab lists
 * technicians, and the confirm button reads its selection and passes it with the project fields to
 * ConfirmOrderActivity. Page changes keep ScrollableLayout scrolling the fragment on the visible
 * page.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.bean.ProjectDetailBean;
import com.android.yiyue.ui.mumu.ProjectJishiListFragment;
import com.android.yiyue.ui.mumu.ProjectKnowFragment;
import com.android.yiyue.ui.mumu.projectNoticeFragment;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;
import com.android.yiyue.widget.TopBarView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 项目详情
 */
public class ProjectDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.scrollbarlayout)
    ScrollableLayout scrollbarlayout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Project id from the bundle. It is used for the detail request, the technician tab argument
     * and the order bundle.
     */
    private String id = "";

    private PagerTabAdapter adapter;
    ArrayList<String> titles = new ArrayList<>();
    /**
     * Kept in the same order as titles, so a page position indexes both lists.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ProjectJishiListFragment f1;
    private ProjectKnowFragment f2;
    private projectNoticeFragment f3;

    /**
     * Set by the "projectDetail" reply; the confirm click and initFragments read it.
     */
    private ProjectDetailBean projectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);
     initImmersionBar(false);
        id = _Bundle.getString("id");

        topbar.setTitle("项目详情").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        projectDetail();
    }

    private void projectDetail() {
        ac.api.projectDetail(id, this);
    }


    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("projectDetail".equals(tag)) {
            projectBean = (ProjectDetailBean) res;
            // The image is set only when the URL is non-empty; otherwise the layout's default
            // stays.
            if (!TextUtils.isEmpty(projectBean.getData().getImg())) {
                ac.setImage(iv_img, projectBean.getData().getImg());
            }
            tv_name.setText(projectBean.getData().getName());
            // Money is shown twice. A money of "98" and a duration of "60" display as "￥98/次",
            // "服务时间60分钟" and "￥98".
            tv_price.setText("￥" + projectBean.getData().getMoney() + "/次");
            tv_time.setText("服务时间" + projectBean.getData().getDuration() + "分钟");
            tv_money.setText("￥" + projectBean.getData().getMoney());

            // Tabs are built here rather than in onCreate because the details tab needs the loaded
            // content.
            initFragments();
        }
    }

    @OnClick({R.id.tv_confirm})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // f1 and projectBean are set only after the detail loads, so before then no
                // technician is picked.
                JishiListBean.DataList data = f1 == null ? null : f1.getSelcectData();
                if (data == null) {
                    UIHelper.showToast("请选择技师");
                    return;
                }
                // Carries the technician's name, avatar, id, merchant id and coordinates, plus the
                // project id, name, image and money, to ConfirmOrderActivity.
                Bundle bundle = new Bundle();
                bundle.putString("name", data.getName());
                bundle.putString("head", data.getImg());
                bundle.putString("projectId", id);
                bundle.putString("projectName", projectBean.getData().getName());
                bundle.putString("userTechId", data.getId());
                bundle.putString("mchId", data.getMchId());

                bundle.putString("techLon", data.getLon());
                bundle.putString("techLat", data.getLat());
                KLog.d("####技师经纬度=" + data.getLat());
                bundle.putString("projectImg", projectBean.getData().getImg());
                bundle.putString("projectMoney", projectBean.getData().getMoney());
                UIHelper.jump(_activity, ConfirmOrderActivity.class, bundle);
                break;
        }
    }

    private void initFragments() {

        // Colors are passed as resource ids.
        tabs.setTextColor(R.color.cltheme);
        tabs.setSelectColor(R.color.black);

        titles.add("服务技师");
        titles.add("项目详情");
        titles.add("预定须知");
        f1 = new ProjectJishiListFragment();
        Bundle bundle = new Bundle();
        // The technician tab receives the project id under "projectId".
        bundle.putString("projectId", id);
        f1.setArguments(bundle);
        fragments.add(f1);

        f2 = new ProjectKnowFragment();

        Bundle bundle1 = new Bundle();
        // The details tab gets the project content under the key "info".
        bundle1.putString("info", projectBean.getData().getContent());
        f2.setArguments(bundle1);

        fragments.add(f2);
        // The notice tab is created with no arguments.
        f3 = new projectNoticeFragment();
        fragments.add(f3);

        adapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        // The first page starts as the scroll target. Every fragment in the list must implement
        // ScrollableHelper.ScrollableContainer, or the cast throws ClassCastException.
        scrollbarlayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switches the scroll target to the fragment at the selected position, so the outer layout
        // hands scrolling to the visible page.
        scrollbarlayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
