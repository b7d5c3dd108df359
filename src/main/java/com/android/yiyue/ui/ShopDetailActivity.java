/*
 * Shows one shop's header and six tabs. onCreate reads the shop and technician extras, asks for
 * the shop info with userMchInfo, and builds the tabs. The userMchInfo reply fills the header
 * (image, name, distance, hours, address, follow icon), and a userFocusMch reply marks the shop as
 * followed. Every fragment is cast to ScrollableHelper.ScrollableContainer, and on each page
 * change the selected one becomes the container ScrollableLayout scrolls with, so any fragment
 * added to the list must implement that interface.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.UserMchBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.ui.fragment.ShopTab1Fragment;
import com.android.yiyue.ui.mumu.AboutShopFragment;
import com.android.yiyue.ui.mumu.JishiListFragment;
import com.android.yiyue.ui.mumu.ShopDetailCommentFragment;
import com.android.yiyue.ui.mumu.ShopDetailCouponFragment;
import com.android.yiyue.ui.mumu.ShopProjectListFragment;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;
import com.android.yiyue.widget.RoundRectImageView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;

public class ShopDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private PagerTabAdapter adapter;
    /**
     * titles and fragments are filled in the same order, and PagerTabAdapter pairs them by index.
     */
    ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.iv_img)
    RoundRectImageView iv_img;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.scrollbarlayout)
    ScrollableLayout scrollbarlayout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_addres)
    TextView tv_addres;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;


    private ShopTab1Fragment shopTab1Fragment;
    private JishiListFragment jishiListFragment;        //技师
    private ShopProjectListFragment shopProjectListFragment;    //项目
    private ShopDetailCouponFragment shopCouponFragment;//优惠券
    private ShopDetailCommentFragment shopCommentFragment;
    private AboutShopFragment aboutShopFragment;

    /**
     * Shop id used by every request here and passed to all six tabs.
     */
    private String mchId = "";
    private String type;
    private String name = "";
    private String head = "";
    private String userTechId = "";
    private String techLat = "";
    private String techLon = "";
    /**
     * Filled from the shop intro by the userMchInfo reply.
     */
    private String info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        initImmersionBar(false);
        mchId = _Bundle.getString("mchId");
        type = _Bundle.getString("type");
        name = _Bundle.getString("name");
        head = _Bundle.getString("head");
        userTechId = _Bundle.getString("userTechId");
        techLon = _Bundle.getString("techLon");
        techLat = _Bundle.getString("techLat");
        getMchInfo();
        initFragments();
    }

    /**
     * Asks for the store's info by mchId.
     */
    private void getMchInfo() {
        ac.api.userMchInfo(mchId, this);
    }

    @OnClick({R.id.iv_back, R.id.iv_collect})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
                collect();
                break;
        }
    }

    private void collect() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setUserId(ac.getProperty("id"));
        // The shop id goes in the userTechId field of the follow request, and userId is the
        // signed-in user.
        bean.setUserTechId(mchId);
        ac.api.userFocusMch(bean, this);
    }


    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("userMchInfo".equals(tag)) {
            UserMchBean bean = (UserMchBean) res;
            info = bean.getData().getIntro();
            ac.setImage(iv_img, bean.getData().getImg());
            tv_name.setText(bean.getData().getName());
            // An empty distance shows an unknown value, e.g. "" gives "距离你未知km" and "3.2" gives
            // "距离你3.2km".
            if (TextUtils.isEmpty(bean.getData().getDistance())) {
                tv_distance.setText("距离你未知km");
            } else {
                tv_distance.setText("距离你" + bean.getData().getDistance() + "km");
            }
            // The hours need both a begin and an end time; if either is empty the hours read "暂无".
            if (TextUtils.isEmpty(bean.getData().getBeginTime()) || TextUtils.isEmpty(bean.getData().getEndTime())) {
                tv_time.setText("营业时间:暂无");
            } else {
                tv_time.setText("营业时间" + Func.formatTime5(bean.getData().getBeginTime()) + "~" + Func.formatTime5(bean.getData().getEndTime()));
            }
            // A forceStatus of "0" shows icon_detail_gz; any other value shows icon_collectnon,
            // the same icon set after a successful follow.
            if (bean.getData().getForceStatus().equals("0")) {
                iv_collect.setImageResource(R.mipmap.icon_detail_gz);
            } else {
                iv_collect.setImageResource(R.mipmap.icon_collectnon);
            }
            tv_addres.setText(bean.getData().getAddress());
        } else if ("userFocusMch".equals(tag)) {
            UIHelper.showToast("关注成功");
            // Switches to the icon used for a non-"0" forceStatus without asking for the shop info
            // again.
            iv_collect.setImageResource(R.mipmap.icon_collectnon);
        }
    }

    private void initFragments() {
        titles.add("首页");
        titles.add("店铺技师");
        titles.add("项目");
        titles.add("优惠券");
        titles.add("用户评价");
        titles.add("关于我们");

        // The home tab gets every extra read in onCreate, including the technician's id and
        // coordinates.
        shopTab1Fragment = new ShopTab1Fragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("mchId", mchId);
        bundle1.putString("name", name);
        bundle1.putString("head", head);
        bundle1.putString("userTechId", userTechId);
        bundle1.putString("techLon", techLon);
        bundle1.putString("techLat", techLat);
        shopTab1Fragment.setArguments(bundle1);
        fragments.add(shopTab1Fragment);

        jishiListFragment = new JishiListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("mchId", mchId);
        jishiListFragment.setArguments(bundle2);
        fragments.add(jishiListFragment);

        shopProjectListFragment = new ShopProjectListFragment();
        // It lists the projects of the technician "id" and books them with that technician at this shop.
        Bundle bundle3 = new Bundle(bundle1);
        // Copying bundle1 gives this tab the same mchId, name, head, userTechId and coordinates,
        // with "id" added as userTechId.
        bundle3.putString("id", userTechId);
        shopProjectListFragment.setArguments(bundle3);
        fragments.add(shopProjectListFragment);

        shopCouponFragment = new ShopDetailCouponFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("mchId", mchId);
        shopCouponFragment.setArguments(bundle4);
        fragments.add(shopCouponFragment);

        shopCommentFragment = new ShopDetailCommentFragment();
        Bundle bundle5 = new Bundle();
        // The comment tab gets an empty userTechId along with mchId.
        bundle5.putString("userTechId", "");
        bundle5.putString("mchId", mchId);
        shopCommentFragment.setArguments(bundle5);
        fragments.add(shopCommentFragment);

        aboutShopFragment = new AboutShopFragment();
        Bundle bundle7 = new Bundle();
        // info is copied into the arguments when this line runs; a later assignment by the
        // userMchInfo reply doesn't change the value held in the Bundle.
        bundle7.putString("info", info);
        bundle7.putString("mchId", mchId);
        aboutShopFragment.setArguments(bundle7);
        fragments.add(aboutShopFragment);

        adapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        // Page 0 is selected at start, so the first fragment is the first scroll container, and it
        // must implement ScrollableContainer or this cast throws.
        scrollbarlayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));

    }

    /**
     * Only page selection is used; scroll progress and scroll state changes need no handling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Makes ScrollableLayout follow the newly selected tab, e.g. position 2 hands scrolling to
        // the project list fragment.
        scrollbarlayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
