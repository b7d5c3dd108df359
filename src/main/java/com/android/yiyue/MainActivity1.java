/*
 * Runs the app's main screen: a four-tab footer swaps home, technician list, orders and personal
 * fragments into one container, while a top bar shows the located city, a message button and
 * role-dependent right-side actions. Each location fix from AMap is written into shared fields on
 * ac (lat, lon, cityName, locProvince, cityCode) and echoed into the top bar's left text. onCreate
 * binds the views, asks for location and calls initFragment, which shows the home tab, asks the
 * server for the latest version and starts a Handler loop that uploads the stored position. Server
 * replies come back through onApiSuccess and onApiFailure, told apart by tag.
 */
package com.android.yiyue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.VersionBean;
import com.android.yiyue.ui.fragment.HomeFragment1;
import com.android.yiyue.ui.fragment.PersonalFragment;
import com.android.yiyue.ui.fragment.ShoppingFragment;
import com.android.yiyue.ui.mumu.JishiListFragment;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.ui.mumu.MessageListActivity;
import com.android.yiyue.ui.mumu.RetistActivity;
import com.android.yiyue.utils.AppMarketUtils;
import com.android.yiyue.utils.LocationUtils;
import com.android.yiyue.utils.TDevice;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.BaseLibMainFooterView;
import com.android.yiyue.widget.MapLocationHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.UpdateDialog;
import com.android.yiyue.zxing.CaptureActivity;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class MainActivity1 extends BaseActivity implements BaseLibMainFooterView.onTabChangeListener, MapLocationHelper.LocationCallBack {


    /**
     * Filled by MainActivity1_ViewBinding when ButterKnife.bind runs in onCreate; it is null
     * before that call.
     */
    @BindView(R.id.footer)
    BaseLibMainFooterView footer;


    @BindView(R.id.topbar)
    TopBarView topbar;

    /**
     * The tab fragments are created once in initFragment, and onTabChange reuses the same
     * instances on every switch.
     */
    private HomeFragment1 homeFragment;

    /**
     * Created in initFragment with an empty "mchId" argument.
     */
    public JishiListFragment advertFragment;

    private ShoppingFragment shoppingFragment;

    private PersonalFragment personalFragment;          // 我的


    /**
     * One row per tab, in the same order as the four titles given to initTab: the normal icon
     * first, then the pressed icon.
     */
    public int[][] iconsArr = {{R.mipmap.tab_1_n, R.mipmap.tab_1_p},
            {R.mipmap.tab_2_n, R.mipmap.tab_2_p},
            {R.mipmap.tab_3_n, R.mipmap.tab_3_p},
            {R.mipmap.tab_4_n, R.mipmap.tab_4_p}};

    @Override
    public int getFragmentContentId() {
        // Container id that switchFragment places the tab fragments into.
        return R.id.fl_content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        initImmersionBar(false);
        AppContext.getInstance().init();
        initSdk();
        // Binding must come before footer and topbar are used just below and before any location
        // callback writes to topbar.
        ButterKnife.bind(this);
        footer.setOnTabChangeListener(this);
        footer.initTab(new String[]{"首页", "技师", "订单", "我的"}, iconsArr);

        // The AMap privacy consent flags are set before LocationUtils is asked for a location.
        AMapLocationClient.updatePrivacyAgree(_activity, true);
        AMapLocationClient.updatePrivacyShow(_activity,true,true);

        // Without either location permission no request is made, and the bar keeps the failure
        // label until the user taps it (see initFragment).
        if (AndPermission.hasPermission( _activity,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationUtils.instance().requestLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A fix is stored only when ac reports no location error, so a failed fix
                    // leaves the earlier shared values in place.
                    if (!ac.isRequestLocError()) {
                        ac.lat = aMapLocation.getLatitude() + "";
                        ac.lon = aMapLocation.getLongitude() + "";
                        ac.cityName = aMapLocation.getCity();
                        ac.locProvince = aMapLocation.getProvince();
                        ac.cityCode = aMapLocation.getCityCode();

                        topbar.setLeftText(aMapLocation.getCity());

                    }else topbar.setLeftText("定位失败");
                }
            });

        } else {
            topbar.setLeftText("定位失败");
        }


        // initFragment runs last and sets the left text from whatever ac.cityName holds so far;
        // the asynchronous location callback replaces it later.
        initFragment();
    }

    private void initSdk() {
        AppContext.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen comes back, location is retried only if the last attempt failed;
        // this listener stores whatever fix arrives.
        if (AndPermission.hasPermission( _activity,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (ac.isRequestLocError()) {
                LocationUtils.instance().requestLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        ac.lat = aMapLocation.getLatitude() + "";
                        ac.lon = aMapLocation.getLongitude() + "";
                        ac.cityName = aMapLocation.getCity();
                        ac.locProvince = aMapLocation.getProvince();
                        ac.cityCode = aMapLocation.getCityCode();
                        topbar.setLeftText(ac.cityName);
                    }
                });
            }

        }


        KLog.i("###回到首页=" + ac.cityName + "###lon=" + ac.lon);
        // Rebuilt on every resume, so the right-side actions follow a login, logout or role change
        // made in another screen.
        initTitleRight();
    }

    /**
     * Builds the right side of the top bar from the stored "id" and "role": without an id only the
     * message button is shown, role "1" adds the alarm text, role "2" adds the QR scan button, and
     * role "0" or any other role adds nothing more.
     */
    private void initTitleRight() {
        // Hides the alarm text and the QR button, so a guest or another role keeps none of them.
        topbar.findViewById(R.id.topbar_right_tv).setVisibility(View.GONE);
        topbar.findViewById(R.id.topbar_right_iv).setVisibility(View.GONE);
        topbar.setRight2ImageButton(R.mipmap.icon_message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored id the user goes to the login screen instead of the message
                // list.
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                        UIHelper.jump(_activity, LoginActivity.class);
                    return;
                }
                        UIHelper.jump(_activity, MessageListActivity.class);
            }
        });
        if (!TextUtils.isEmpty(ac.getProperty("id"))) {
            if (!ac.getProperty("role").equals("0")) {
                if (ac.getProperty("role").equals("1")) {
                    topbar.setRightText("一键报警", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Without CALL_PHONE only the permission request starts and no call is
                            // placed on this tap; the user taps again after granting it.
                            if (!AndPermission.hasPermission(_activity, Manifest.permission.CALL_PHONE))
                                AndPermission.with(_activity)
                                        .requestCode(100)
                                        .permission(Manifest.permission.CALL_PHONE)
                                        .callback(permissionListener)
                                        .rationale(rationaleListener)
                                        .start();
                            else {
                                UIHelper.callPhone(_activity, "4001234567");
                            }

                        }
                    });
                } else if (ac.getProperty("role").equals("2")) {

                    topbar.setRightImageButton(R.mipmap.icon_qrc, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(ac.getProperty("id"))) {
                                UIHelper.jump(_activity, LoginActivity.class);
                                return;
                            }
                            if (AndPermission.hasPermission(_activity, Manifest.permission.CAMERA)) {
                                try {
                                    // Request code 401 routes the scan result to the QR branch of
                                    // onActivityResult.
                                    UIHelper.jumpForResult(_activity, CaptureActivity.class, 401);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // This request uses code 100, the same code as the location and
                                // phone requests, so permissionListener handles all three the same
                                // way.
                                AndPermission.with(_activity)
                                        .requestCode(100)
                                        .permission(Manifest.permission.CAMERA)
                                        .callback(permissionListener)
                                        .rationale(rationaleListener)
                                        .start();
                            }
                        }
                    });
                }

            }

        }
    }

    /**
     * Rationale 用户选择了拒绝权限后的回调；
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        // Resuming the Rationale continues the pending permission request, and cancelling it drops
        // that request.
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 自定义对话框。
            AlertDialog.newBuilder(_activity)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_failed)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume(); // 用户同意操作。
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel(); // 用户否当前操作。
                        }
                    })
                    .show();
        }
    };

    /**
     * 回调监听。
     */
    private PermissionListener permissionListener = new PermissionListener() {

        // Any grant under code 100 starts a location request, whichever permission was asked for,
        // and the fix is stored only when ac reports no error.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。

            if (requestCode == 100) {

            LocationUtils.instance().requestLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (!ac.isRequestLocError()) {
                        ac.lat = aMapLocation.getLatitude() + "";
                        ac.lon = aMapLocation.getLongitude() + "";
                        ac.cityName = aMapLocation.getCity();
                        ac.locProvince = aMapLocation.getProvince();
                        ac.cityCode = aMapLocation.getCityCode();

                        topbar.setLeftText(aMapLocation.getCity());

                    }
                }
            });

            // The logged city is the value from before the asynchronous callback runs.
            KLog.e("###权限获取成功" + ac.cityName);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                // Only a denied fine-location permission turns the city text into the failure
                // label; the toast shows for any denial under code 100.
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    KLog.e("###权限获取失败" + deniedPermissions.get(i).toString());
                    if (deniedPermissions.get(i).toString().contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        topbar.setLeftText("定位失败");
                    }
                }
                UIHelper.showToast("您拒绝了APP的相关权限，将导致功能异常，请到设置允许相应权限");
            }
        }
    };


    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // "version" replies come from updateVsersion, so res is cast to VersionBean.
        if ("version".equals(tag)) {
            VersionBean bean = (VersionBean) res;
            if (bean.getData() != null) {
                KLog.d("###更新版本=" + bean.getData().getVersionNo() + "###版本号=" + TDevice.getVersionName());
                KLog.d("###更新版本结果=" + compareVersion(bean.getData().getVersionNo(), TDevice.getVersionName()));
            // Compared part by part as numbers, so "1.10.0" is newer than "1.9.0".
            if (compareVersion(bean.getData().getVersionNo(), TDevice.getVersionName()) > 0) {
                // For example, server "1.10.0" against installed "1.9.2" compares 10 with 9 in the
                // second part and returns 1, so the update dialog opens.
                updateApp(bean);
            }
            }

        }else if ("synLonAndLat".equals(tag)) {

        }
    }


    /**
     * 定期上传位置
     */
    Handler beOrderHandler = new Handler();
    /**
     * Uploads the position, then queues itself again 300000 ms (5 minutes) later; removing pending
     * callbacks first keeps a single copy in the queue.
     */
    Runnable boOrderRun = new Runnable() {

        @Override
        public void run() {
            uploadLatLon();
            beOrderHandler.removeCallbacks(boOrderRun);
            beOrderHandler.postDelayed(boOrderRun, 1000 * 60 * 5);
        }

    };
    private void uploadLatLon() {
        // When the last fix failed, this cycle skips the upload but the loop keeps running.
        if (!ac.isRequestLocError()) {
            BaseRequestBean json = new BaseRequestBean();
            json.setLat(ac.lat);
            json.setLon(ac.lon);
            json.setCityName(ac.cityName);
            ac.api.synLonAndLat(json, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload loop so the Handler no longer runs the Runnable, which holds this
        // activity, after destroy.
        beOrderHandler.removeCallbacks(boOrderRun);
    }


    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Code "403" clears the stored user, tells the user that another device has logged in, and
        // opens the login screen.
        if (code.equals("403")) {
            ac.cleanUserInfo();
            UIHelper.showToast("您已在其他设备登录");
            UIHelper.jump(_activity, LoginActivity.class);

        }
    }


    /**
     * 初始化fragment
     */
    private void initFragment() {
        homeFragment = new HomeFragment1();
        advertFragment = new JishiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mchId", "");
        advertFragment.setArguments(bundle);
        shoppingFragment = new ShoppingFragment();
        personalFragment = new PersonalFragment();
        switchFragment(homeFragment);
        topbar.setTitle("易约到家");
        // Shows the city known so far, or the failure label when none is stored yet.
        final String cityText = TextUtils.isEmpty(ac.cityName) ? "定位失败" : ac.cityName;
        topbar.setLeftText(cityText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text chooses the action: the failure label asks again for location
                // permissions, with the answer going to permissionListener; otherwise guests and
                // logged-in role "0" users open the city picker with code 601, and other roles get
                // nothing.
                if (topbar.getLeft_tv().getText().toString().trim().equals("定位失败")) {
                    AndPermission.with( _activity). requestCode(100).permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).callback(permissionListener).rationale(rationaleListener).start();

                } else {
                    if (!TextUtils.isEmpty(ac.getProperty("id"))) {
                        if (ac.getProperty("role").equals("0")) {
                            UIHelper.jumpForResult(_activity, CityPickerActivity.class, 601);
                        }
                    } else
                        UIHelper.jumpForResult(_activity, CityPickerActivity.class, 601);
                }

            }
        });

        AMapLocationClient.updatePrivacyAgree(_activity, true);
        AMapLocationClient.updatePrivacyShow(_activity,true,true);
        // The reply arrives in onApiSuccess with the tag "version".
        updateVsersion();

        // 定期上传位置
        beOrderHandler.removeCallbacks(boOrderRun);
        // The first upload runs 1 second after start-up; after that boOrderRun repeats it every 5
        // minutes.
        beOrderHandler.postDelayed(boOrderRun, 1000 * 1);


    }

    private void updateVsersion() {
        ac.api.version("0", this);
    }

    /** Compares dotted version numbers part by part as numbers; a missing part counts as 0. */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Non-digits are stripped and a "0" is put in front, so an empty part parses as 0:
            // "2beta" becomes "02", which is 2. For example, "1.2" against "1.2.1" gives 0 against
            // 1 in the third part, which returns -1.
            long p = i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }


    /**
     * An update flag of "1" forces the update: both buttons close the whole app after opening the
     * app store or the download link. With any other flag the left button only closes the dialog.
     */
    private void updateApp(final VersionBean aboutBean) {
        String msg = "";
        String leftBtn = "";
        if (aboutBean.getData().getUpdateFlag().equals("1")) {
            msg = "此版本需更新";
            leftBtn = "应用商店更新";
        } else {
            msg = "发现新的版本";
            leftBtn = "暂不更新";
        }
        final UpdateDialog dialog = new UpdateDialog(_activity);
        dialog.config("版本更新", msg, leftBtn, "去下载",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (aboutBean.getData().getUpdateFlag().equals("1")) {
                            AppMarketUtils.gotoMarket(_activity);
                            dialog.dismiss();
                            AppManager.getAppManager().AppExit(_activity);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (aboutBean.getData().getUpdateFlag().equals("1")) {
                            Uri uri = Uri.parse(aboutBean.getData()
                                    .getDownloadUrl());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // Opens the server's download URL in whichever app handles ACTION_VIEW
                            // for it.
                            startActivity(it);
                            dialog.dismiss();
                            AppManager.getAppManager().AppExit(_activity);
                        } else {
                            Uri uri = Uri.parse(aboutBean.getData()
                                    .getDownloadUrl());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("###onActivityResult=" + requestCode + "###resultCode=" + resultCode);
        // 二维码扫描结果
        if (requestCode == 401) {
            if (resultCode == RESULT_OK) {
                // For example, "inviteCode=AB12_x" passes "inviteCode=AB12" below; in every case
                // the registration screen gets type "1".
                String result = data.getStringExtra("SCAN_RESULT");
                KLog.i("###", "二维码结果-->" + result);
                Bundle bundle = new Bundle();
                // Codes containing "inviteCode" and a "_" keep only the part before the first "_";
                // any other result is passed as it is.
                if (result.contains("inviteCode") && result.contains("_")) {
                    bundle.putString("code", result.substring(0, result.indexOf("_")));
                } else
                    bundle.putString("code", result);
                bundle.putString("type", "1");
                UIHelper.jump(_activity, RetistActivity.class, bundle);

            }
            // 城市
        } else if (requestCode == 601) {
            if (resultCode == RESULT_OK) {
                // The picked city updates both the bar text and the home fragment, so the home
                // list follows the chosen city.
                String city = data.getStringExtra("city");
                topbar.setLeftText(city);
                homeFragment.setCity(city);
            }
        }
    }

    // fragment切换监听
    @Override
    public void onTabChange(int index) {
        // The index follows the order of the titles given to initTab in onCreate.
        switch (index) {
            case 0:
                switchFragment(homeFragment);
                topbar.setVisibility(View.VISIBLE);
                topbar.setTitle("易约到家");
                break;
            case 1:
                switchFragment(advertFragment);
                topbar.setVisibility(View.VISIBLE);
                topbar.setTitle("发现技师");

                break;
            case 2:
                // The orders tab needs a login; without an id the user goes to the login screen
                // and the shown fragment stays as it was.
                if (TextUtils.isEmpty(ac.getProperty("id"))) {
                        UIHelper.jump(_activity, LoginActivity.class);
                    return;
                }
                switchFragment(shoppingFragment);
                topbar.setVisibility(View.VISIBLE);
                topbar.setTitle("我的订单");
                break;

            case 3:
                switchFragment(personalFragment);
                // The personal tab hides the top bar, so every other tab sets it visible again.
                topbar.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 返回键退出系统
     */
    private long exitTime;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so the default back handling never finishes the activity;
        // exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exit() {

        // The first press toasts and stores the time. A second press within 2000 ms exits: at
        // +1500 ms the app closes, while at +2500 ms the toast shows again and a new window
        // starts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            UIHelper.showToast("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(this);
            // After AppManager closes the app's activities, System.exit ends the process.
            System.exit(0);
        }

    }

    @Override
    public void onCallLocationSuc(AMapLocation loc) {
        // Stores the fix in the same shared fields as the other listeners, without checking ac's
        // error flag.
        ac.lat = loc.getLatitude() + "";
        ac.lon = loc.getLongitude() + "";
        ac.cityName = loc.getCity();
        ac.locProvince = loc.getProvince();
        ac.cityCode = loc.getCityCode();
        KLog.i("###定位回调城市=" + AppContext.getInstance().cityName + "###lon=" + AppContext.getInstance().lon);
        topbar.setLeftText(loc.getCity());
    }
}
