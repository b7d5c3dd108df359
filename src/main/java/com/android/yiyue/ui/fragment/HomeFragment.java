/*
 * Home screen with an image banner, a two-column grid of technicians and four shortcut images.
 * When the view is created inside a container, initView wires the grid, requests the banner and
 * loads the technician list. It loads either at once or after a new location fix if ac reports an
 * earlier location error. Every response returns to onApiSuccess, which dispatches on the request
 * tag. The datas field holds the last loaded list so that grid taps can find the item by position.
 * Taps and shortcuts first check for a stored login "id".
 */
package com.android.yiyue.ui.fragment;

import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.BannerBean;
import com.android.yiyue.bean.HomeAdapter;
import com.android.yiyue.bean.HomeUserTechBean;
import com.android.yiyue.bean.mumu.AreaBean;
import com.android.yiyue.ui.GrilListActivity;
import com.android.yiyue.ui.JishiDetailActivity;
import com.android.yiyue.ui.NearJishiListActivity;
import com.android.yiyue.ui.SysCouponListActivity;
import com.android.yiyue.ui.mumu.EnterActivity;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.utils.LocationUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.BannerImageLoader;
import com.android.yiyue.widget.MyGridView;
import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements OnBannerListener {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.iv_near)
    ImageView iv_near;
    @BindView(R.id.iv_gril)
    ImageView iv_gril;
    @BindView(R.id.iv_coupon)
    ImageView iv_coupon;
    @BindView(R.id.iv_enter)
    ImageView iv_enter;
    private HomeAdapter homeAdapter;
    /**
     * This is the same list instance given to homeAdapter, so grid positions index into it
     * directly.
     */
    private List<HomeUserTechBean.DataList> datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // The page is only wired up and loaded when it has a parent container; with a null
        // container, the bare view is returned.
        if (container != null) {
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        homeAdapter = new HomeAdapter(ac);
        gridview.setAdapter(homeAdapter);
        gridview.setNumColumns(2);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty stored "id" counts as not logged in, so the tap opens the login screen
                // instead of the details.
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                    UIHelper.jump(_activity, LoginActivity.class);
                } else {

                    Bundle bundle = new Bundle();
                    // position indexes the list from the last getHomeUserTech response. For
                    // example, tapping the third cell reads datas.get(2).
                    bundle.putString("id", datas.get(position).getId());
                    bundle.putString("distance", datas.get(position).getDistance());
                    UIHelper.jumpForStandard(_activity, JishiDetailActivity.class, bundle);
                }
            }
        });
        ac.api.getBanner(this);
        // After an earlier location failure, the list is loaded only once a new fix arrives, so
        // the request uses fresh coordinates. Otherwise, the stored ac.lat and ac.lon are used as
        // they stand.
        if (ac.isRequestLocError()) {
            LocationUtils.instance().requestLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Coordinates are stored as strings through concatenation; for example, 30.5
                    // becomes "30.5".
                    ac.lat = "" + aMapLocation.getLatitude();
                    ac.lon = "" + aMapLocation.getLongitude();
                    ac.cityName = aMapLocation.getCity();
                    ac.locProvince = aMapLocation.getProvince();
                    ac.cityCode = aMapLocation.getCityCode();
                    KLog.i("###定位回调城市=" + ac.cityName + "###lon=" + ac.lon);
                    // Every time this callback runs, it issues another list request.
                    loadData();
                }
            });
        } else {
            loadData();
        }

    }

    @OnClick({R.id.iv_near, R.id.iv_gril, R.id.iv_coupon, R.id.iv_enter})
    public void click(View view) {
        // All four shortcuts require a stored login "id" before any of them acts.
        if (TextUtils.isEmpty(ac.getProperty("id"))) {
            UIHelper.jump(_activity, LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.iv_near:
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    UIHelper.jump(_activity, NearJishiListActivity.class, bundle);
                    break;
                case R.id.iv_gril:
                    UIHelper.jump(_activity, GrilListActivity.class);
                    break;
                case R.id.iv_coupon:
                    UIHelper.jump(_activity, SysCouponListActivity.class);
                    break;
                case R.id.iv_enter:
                    // Joining also requires a token. Only role "0" may open EnterActivity, and any
                    // other role gets a toast saying that only ordinary users can join.
                    if (TextUtils.isEmpty(ac.getProperty("token"))) {
                        UIHelper.jump(_activity, LoginActivity.class);
                    } else {
                        if (ac.getProperty("role").equals("0")) {
                            UIHelper.jump(_activity, EnterActivity.class);
                        } else {
                            UIHelper.showToast("普通用户才能入驻");
                        }
                    }
                    break;
            }
        }

    }


    private void loadData() {
        KLog.d("####首页数据请示经纬度=" + ac.lat);
        // This is the same request that setCity makes, with an empty city.
        ac.api.getHomeUserTech("1", ac.lon, ac.lat, "", this);
    }

    /**
     * Reloads the grid for the given city while reusing the stored coordinates. The city is not
     * kept, so a later setRefresh drops it.
     */
    public void setCity(String city) {
        ac.api.getHomeUserTech("1", ac.lon, ac.lat, city, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("getBanner".equals(tag)) {
            BannerBean bean = (BannerBean) res;
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            // Image URLs and titles are collected in parallel, so index i in both lists belongs to
            // the same banner entry.
            for (int i = 0; i < bean.getData().size(); i++) {
                list.add(bean.getData().get(i).getImg());
                titles.add(bean.getData().get(i).getTitle());
            }
            banner.setImages(list);
            banner.setBannerTitles(titles);
            banner.setBannerStyle(1);
            banner.setImageLoader(new BannerImageLoader());
            banner.setBannerAnimation(Transformer.DepthPage);
            // The banner auto-advances every 3000 milliseconds.
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            // This rounds the outline with a 30-pixel corner radius. Without setClipToOutline on
            // the following line, only the outline shape would change and the images would still
            // show square corners.
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            banner.setClipToOutline(true);
            // start() comes last so that the banner runs with every setting configured above.
            banner.setIndicatorGravity(6)
                    .setOnBannerListener(this)
                    .start();
        } else if ("getHomeUserTech".equals(tag)) {
            HomeUserTechBean bean = (HomeUserTechBean) res;
            // The field and the adapter both receive the list from this response, which keeps tap
            // positions aligned with what is shown.
            datas = bean.getData().getList();
            homeAdapter.setData(bean.getData().getList(), _activity);
            homeAdapter.notifyDataSetChanged();
        } else if ("areaLonAndLat".equals(tag)) {
            AreaBean bean = (AreaBean) res;
            // This reloads the list at the returned area's coordinates without updating ac.lat and
            // ac.lon, so a later loadData uses the stored coordinates again.
            ac.api.getHomeUserTech("1", bean.getData().getLon(), bean.getData().getLat(), "", this);
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Every failed request, whatever its tag, shows the server message as a toast.
        UIHelper.showToast(msg);
    }

    public void setRefresh() {
        // Re-requests the list at the stored coordinates with no city filter.
        loadData();
    }

    /**
     * Banner taps are received here but do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
    }
}
