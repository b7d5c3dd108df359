/*
 * Runs the home screen: a header scrolled inside the base fragment's list, holding a banner
 * carousel, four shortcut images, a location-permission link and a two-column grid loaded page by
 * page. Requests go out through ac.api with this fragment as callback, and replies come back to
 * onApiSuccess and onApiFailure, which branch on the tag string. loadData, the scroll listener,
 * setCity and the reply handler share page, loading and loadingPage: loadData records the page it
 * asked for, and the reply uses that page to choose between replacing and appending. Location
 * found after permission is granted, or on resume, is written into ac, and the next grid request
 * reads it from there.
 */
package com.android.yiyue.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.BannerBean;
import com.android.yiyue.bean.HomeAdapter;
import com.android.yiyue.bean.HomeUserTechBean;
import com.android.yiyue.bean.mumu.HomefragmentDataSource;
import com.android.yiyue.ui.BannerDetailActivity;
import com.android.yiyue.ui.GrilListActivity;
import com.android.yiyue.ui.NearJishiListActivity;
import com.android.yiyue.ui.SysCouponListActivity;
import com.android.yiyue.ui.mumu.EnterActivity;
import com.android.yiyue.ui.mumu.HomefragmentTpl;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.utils.LocationUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.BannerImageLoader;
import com.android.yiyue.widget.MyGridView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment1 extends BaseListFragment implements OnBannerListener, View.OnClickListener {
    /**
     * Header views, assigned in onViewCreated from the inflated header rather than bound by
     * annotation.
     */
    Banner banner;
    ImageView iv_near;
    ImageView iv_gril;
    ImageView iv_coupon;
    ImageView iv_enter;
    MyGridView gridview;

    private BannerBean bannerBean;
    private List<HomeUserTechBean.DataList> datas = new ArrayList<>();
    private HomeAdapter homeAdapter;
    /**
     * Next page number to request from getHomeUserTech. It is never below 1. It moves past a
     * non-empty page, stays on an empty one, and resets to 1 on resume, on a city change, or when
     * the list is scrolled exactly to the top.
     */
    private int page = 1;
    /** One grid request at a time; loadingPage is the page it asked for. */
    private boolean loading;
    private int loadingPage;
    /**
     * City filter sent with every grid request; empty until setCity is called.
     */
    private String city = "";
    /**
     * Matched in both permission callbacks so that only the request made from tv_auth is handled.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    static final String[] PERMISSIONS = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * On success, one location request is made, and each fix it delivers restarts the grid from
     * page 1; that reload is skipped if a grid request is already in flight.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION) {
                KLog.e("###权限获取成功");

                LocationUtils.instance().requestLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLoc) {
                        // Coordinates are kept as strings, such as 30.5 becoming "30.5", because
                        // loadData passes them on as strings.
                        ac.lat = "" + amapLoc.getLatitude();
                        ac.lon = "" + amapLoc.getLongitude();
                        ac.cityName = amapLoc.getCity();
                        ac.locProvince = amapLoc.getProvince();
                        ac.cityCode = amapLoc.getCityCode();
                        KLog.i("###权限成功=" + ac.cityName + "###lon=" + ac.lon);
                        page = 1;
                        loadData();
                    }
                });
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION) {
                KLog.e("###权限获取失败");
                // Logs each denied permission, then shows one toast for the whole refusal.
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    KLog.e("###主页权限返回" + deniedPermissions.get(i).toString());
                }
                UIHelper.showToast("您拒绝了APP定位权限，请到应用设置授权");
            }
        }
    };
    /**
     * Shows a dialog when the library asks for a rationale: OK resumes the permission request, and
     * No cancels it.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.newBuilder(_activity)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_failed)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume(); //继续
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel(); //取消授权
                        }
                    })
                    .show();
        }
    };
    private HomefragmentDataSource dataSource;
    TextView tv_empty;
    TextView tv_auth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDataSource returns this instance, so it stays null until this line runs.
        dataSource = new HomefragmentDataSource(_activity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent and added as a list header, so the banner, shortcuts and grid
        // all scroll together inside listView.
        View headView = View.inflate(_activity, R.layout.fragment_home1, null);
        banner = headView.findViewById(R.id.banner);
        gridview = headView.findViewById(R.id.gridview);
        tv_empty = headView.findViewById(R.id.tv_empty);
        tv_auth = headView.findViewById(R.id.tv_auth);
        iv_near = headView.findViewById(R.id.iv_near);
        iv_gril = headView.findViewById(R.id.iv_gril);
        iv_coupon = headView.findViewById(R.id.iv_coupon);
        iv_enter = headView.findViewById(R.id.iv_enter);
        iv_near.setOnClickListener(this);
        iv_gril.setOnClickListener(this);
        iv_coupon.setOnClickListener(this);
        iv_enter.setOnClickListener(this);
        tv_auth.setOnClickListener(this);
        listView.addHeaderView(headView);
        listView.setFastScrollEnabled(false);

        // The grid shows the shared datas list through this adapter, which gets a fresh copy
        // reference after every grid reply.
        homeAdapter = new HomeAdapter(ac);
        gridview.setAdapter(homeAdapter);
        gridview.setNumColumns(2);
        gridview.setFastScrollEnabled(false);
        //定义滚动事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // More is loaded only once scrolling stops with the last row visible. While a
                // request is in flight, loadData sends no other.
                if (scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                // getCount includes the header, so with only the header present the count is 1 and
                // last position 0 matches, which still triggers a load.
                if (absListView.getLastVisiblePosition() ==
                        absListView.getCount() - 1) {
                    loadData();
                    KLog.d("####加载结束11=" + datas.size());
                    //加载更多（获取）
                } else {
                    KLog.d("####加载结束22=" + datas.size());
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // When the first child sits exactly at the top edge, page goes back to 1. The next
                // load then asks for page 1, and its reply clears the list instead of appending.
                if (firstVisibleItem == 0) { //item偏移量,标记出顶部
                    View firstView = listView.getChildAt(0);
                    if (firstView != null) {
                        final int top = firstView.getTop();
                        if (top == 0) {
                            page = 1;
                        }
                    }
                }
            }
        });
        // The banner is fetched once per view creation; its reply is handled in the getBanner
        // branch.
        ac.api.getBanner(this);
    }

    /**
     * Sends at most one grid request at a time and remembers which page it asked for, so the reply
     * knows whether to clear. The page number goes out as a string, for example 2 becomes "2".
     */
    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        loadingPage = page;

        KLog.d("####首页数据请示经纬度=" + ac.lat);

        // After a failed location request, longitude and latitude are sent empty so that stale
        // coordinates are not used. Longitude is passed before latitude.
        if (ac.isRequestLocError()) { //定位失败时
            ac.api.getHomeUserTech(page + "", "", "", city, this);
        } else {
            ac.api.getHomeUserTech(page + "", ac.lon, ac.lat, city, this);
        }
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tplList = new ArrayList<>();
        tplList.add(HomefragmentTpl.class);
        return tplList;
    }

    /**
     * Stores the city for later page requests and fetches page 1 right away with the new filter;
     * its reply replaces the list, also if an older request answers first.
     */
    public void setCity(String address) {
        city = address;
        page = 1;
        // Clearing the flag lets this request go out even while an older one is still pending.
        loading = false;
        loadData();
        KLog.d("###城市返回=" + address);
        // Scrolls back to the header so the new first page is in view.
        listView.setSelection(0);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Calls super first, then handles the reply according to its tag.
        if ("getBanner".equals(tag)) {
            bannerBean = (BannerBean) res;
            //轮播图
            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // images and titles are filled in the same order, so index i in each belongs to banner
            // item i, which OnBannerClick also relies on.
            for (int i = 0; i < bannerBean.getData().size(); i++) {
                images.add(bannerBean.getData().get(i).getImg());
                titles.add(bannerBean.getData().get(i).getTitle());
            }
            banner.setImages(images);
            banner.setBannerTitles(titles);
            //设置banner样式  设置指示器位置
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            // Clips the banner to a rectangle with corners rounded by 30 px; the outline only
            // takes effect because clipToOutline is enabled below.
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            banner.setClipToOutline(true);

            banner
                    .setIndicatorGravity(6)  //设置小圆点位置
                    .setOnBannerListener(this)
                    //必须最后调用的方法，启动轮播图。
                    .start();
        } else if ("getHomeUserTech".equals(tag)) {
            HomeUserTechBean homeUserTechBean = (HomeUserTechBean) res;
            // The flag is cleared before the data is processed, so the next scroll can send a
            // request even if this reply's list is null.
            loading = false;
            // A reply for page 1 replaces the list instead of adding to it; replies for any other
            // page append.
            if (loadingPage == 1) {
                datas.clear();
            }
            if (homeUserTechBean.getData().getList() != null) {
                datas.addAll(homeUserTechBean.getData().getList());
            }
            // An empty or null page means the end was reached, so the next load-more asks for
            // that page again and appends nothing twice.
            if (homeUserTechBean.getData().getList() != null && homeUserTechBean.getData().getList().size() > 0) {
                // For example, loadingPage 3 with 10 items sets page to 4, while an empty page 3
                // leaves page at 3.
                page = loadingPage + 1;
            } else {
                page = loadingPage;
            }
            homeAdapter.setData(datas, _activity);
            homeAdapter.notifyDataSetChanged();
            // datas is created with the fragment and never null, so an empty list shows tv_empty
            // in place of the grid.
            if (datas != null && datas.size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
            } else {
                gridview.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        } else if ("areaLonAndLat".equals(tag)) {
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        // Only a grid failure clears the loading flag, so that scrolling again can retry. Every
        // failure, banner failures included, shows msg as a toast.
        super.onApiFailure(code, msg, tag);
        if ("getHomeUserTech".equals(tag)) {
            loading = false;
        }
        UIHelper.showToast(msg);
    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores clicks until the banner data has arrived; position indexes bannerBean's data in
        // the same order as the images.
        if (bannerBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", bannerBean.getData().get(position).getId());
        UIHelper.jump(_activity, BannerDetailActivity.class, bundle);
    }

    /**
     * Starts the base list helper's refresh, and onEndRefresh then reloads the grid.
     */
    public void setRefresh() {
        listViewHelper.refresh();
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {
    }

    /**
     * Reloads the grid with the current page, which this method does not reset.
     */
    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // The four shortcuts open the login screen instead when the "id" property is empty.
        switch (v.getId()) {
            case R.id.iv_near:  //附近的人
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                    UIHelper.jump(_activity, LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                UIHelper.jump(_activity, NearJishiListActivity.class, bundle);
                break;
            case R.id.iv_gril:
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                    UIHelper.jump(_activity, LoginActivity.class);
                    return;
                }
                UIHelper.jump(_activity, GrilListActivity.class);
                break;
            case R.id.iv_coupon: //优惠券
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                    UIHelper.jump(_activity, LoginActivity.class);
                    return;
                }
                UIHelper.jump(_activity, SysCouponListActivity.class);
                break;
            case R.id.iv_enter:
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                    UIHelper.jump(_activity, LoginActivity.class);
                    return;
                }
                UIHelper.jump(_activity, EnterActivity.class);
                break;
            case R.id.tv_auth:
                // Asks for coarse location, fine location and phone state together, and reports
                // back through permissionListener and rationaleListener.
                AndPermission.with(_activity)
                        .requestCode(REQUEST_CODE_PERMISSION)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE)
                        .callback(permissionListener)
                        .rationale(rationaleListener)
                        .start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new location is requested only if fine location is granted and the previous request
        // failed. This listener only stores the fix and does not reload, so the loadData call
        // below uses whatever location ac holds at that moment.
        if (AndPermission.hasPermission(_activity, Manifest.permission.ACCESS_FINE_LOCATION) && ac.isRequestLocError()) {
            LocationUtils.instance().requestLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    ac.lat = "" + aMapLocation.getLatitude();
                    ac.lon = "" + aMapLocation.getLongitude();
                    ac.cityName = aMapLocation.getCity();
                    ac.locProvince = aMapLocation.getProvince();
                    ac.cityCode = aMapLocation.getCityCode();
                }
            });
        }
        // Every resume restarts the grid from page 1, which replaces the list when the reply
        // arrives.
        page = 1;
        loadData();
    }
}
