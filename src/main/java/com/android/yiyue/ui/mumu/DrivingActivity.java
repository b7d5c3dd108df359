/*
 * Runs a driver's ride order from pickup to completion: it loads the order, plans a driving route,
 * prices the trip and pushes status changes to the server. onCreate reads the entry type and the
 * order data, then asks for the operation rates. The rates reply either plans a route at once
 * (type "1") or loads the order, whose reply plans the route. The route result sets distance and
 * duration and calls initPrice; for type "1" that first pricing also places the order. Status
 * changes go through updaateStatus, whose reply re-renders the views through initOrderStauts,
 * while a handler asks for the order status again 5 seconds after each status reply.
 */
package com.android.yiyue.ui.mumu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.yiyue.AppContext;
import com.android.yiyue.AppManager;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.AddOrderBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.ContentBean;
import com.android.yiyue.bean.mumu.DriverDoneOrderBean;
import com.android.yiyue.bean.mumu.FreeBean;
import com.android.yiyue.bean.mumu.OrderStatusBean;
import com.android.yiyue.bean.mumu.PoiAddressBean;
import com.android.yiyue.bean.mumu.UpdateStatusDo;
import com.android.yiyue.utils.CalcUtils;
import com.android.yiyue.utils.DialogHelp;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.StringUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.CircleImageView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.talratra.map.move.library.MoveUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 行车路线规划页面。
 */
public class DrivingActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, AMapLocationListener {
    /**
     * Current order. It starts as the serialized bundle entry and is replaced by the getOrderInfo
     * and driver_done_order replies; its coordinates and waiting times feed routing and pricing.
     */
    private DriverDoneOrderBean.DriverData driverData;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_begin_go)
    TextView tv_begin_go;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_naviga)
    TextView tv_naviga;
    @BindView(R.id.ll_going)
    LinearLayout ll_going;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.tv_car_color)
    TextView tv_car_color;
    @BindView(R.id.tv_car_num)
    TextView tv_car_num;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_begin)
    TextView tv_begin;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_motify)
    TextView tv_motify;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.ll_fare)
    LinearLayout ll_fare;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_price_yugu)
    LinearLayout ll_price_yugu;
    @BindView(R.id.tv_yugu)
    TextView tv_yugu;
    @BindView(R.id.tv_gotip)
    TextView tv_gotip;

    /**
     * Both route points are reset in calculateCarRoute from orderStatus before each search, so
     * values assigned elsewhere only last until the next search.
     */
    private LatLonPoint startLatlon;

    private LatLonPoint endlatlon;
    private RouteSearch routeSearch;

    /**
     * "2" is also handled: it loads the order detail but does not start status polling afterwards.
     */
    private String type = "";//1 滴滴跳转 0滴滴订单时间到跳转
    private String msgCode = "";//行程短信验证码
    private String phone = "";//乘客电话

    /**
     * Chooses whether the passenger name or the friend's phone is shown, and what the confirm
     * button offers in status "4".
     */
    private String orderType = "0";//0 行车宝 1 随车代驾

    /**
     * Rates are kept as the strings the operations reply holds and are parsed with
     * Double.parseDouble on each pricing, so they must be numeric by the time initPrice runs.
     */
    private String price = "";
    private String price1 = "";
    private String price2 = "";
    private String price3 = "";
    private String price4 = "";
    private String price5 = "";
    private String price6 = "";
    private String price7 = "";

    /**
     * Empty until a status is known. updaateStatus sets it before the server answers, so the
     * updateStatus reply renders the status that was requested.
     */
    private String orderStatus = "";//订单状态 1 已接单 2已上车 6已到达 3行驶中 4 已到达终点 5订单已完成 7有效期内免费停留
    /**
     * Left unchanged when either waiting timestamp is empty, so it stays 0 until both are present.
     */
    private double time = 0;//等待时长（分钟）
    protected MoveUtils moveUtils;
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient;

    /**
     * An empty id makes getOrderStatus send nothing, which also ends the 5-second polling loop.
     */
    private String orderId = "";
    /**
     * Set to "0" by the updateAddress reply and back to "1" when status "5" is rendered;
     * initOrderStauts reads it only for status "6".
     */
    private String needUpdateInfo = "1";//终点修改状态 1 可修改 0 已修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving);
        ButterKnife.bind(this);
        // _Bundle supplies the entry type, which is later compared with "0", "1" and "2".
        type = _Bundle.getString("type");
        driverData = (DriverDoneOrderBean.DriverData) _Bundle.getSerializable("driverData");
        try {
            routeSearch = new RouteSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Drive route results arrive asynchronously in onDriveRouteSearched.
        routeSearch.setRouteSearchListener(this);
        // Type "1" builds both points from the passed data. Once the price is known, its route
        // places the order through isAddOrder. Other types load the order from the server.
        if (type.equals("1")) {//滴滴跳转
            // Makes the first initPrice call place the order; initPrice resets it to "0" so later
            // pricings do not place it again.
            isAddOrder = "1";
            // The passed data must hold numeric coordinate strings, because Double.parseDouble
            // throws on anything else.
            startLatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
            endlatlon = new LatLonPoint(Double.parseDouble(driverData.getEndLat()), Double.parseDouble(driverData.getEndLon()));
            // The SMS code and passenger phone are only forwarded in the addOrder request.
            msgCode = _Bundle.getString("msgCode");
            phone = _Bundle.getString("phone");
        }
        // Rates are requested for every entry path. Their reply starts the route (type "1") or
        // loads the order, so every pricing has the rates it needs.
        getOperations();
        // Starts location updates; onDestroy stops them.
        initLoc();

    }

    /**
     * Creates a location client that reports to onLocationChanged every 2000 ms in high-accuracy
     * mode. If construction throws, the exception is only printed.
     */
    private void initLoc() {
        try {
            mLocationClient = new AMapLocationClient(_activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * The reply comes back under the tag "operations" and decides how loading continues.
     */
    private void getOperations() {
        ac.api.operations(this);
    }


    /**
     * Needs driverData with an id; the reply is handled under "getOrderInfo".
     */
    private void orderDetail() {
        ac.api.getOrderInfo(driverData.getId(), this);
    }

    /**
     * 获取司机当前订单
     */
    private void getDriverDoneOrder() {
        // The reply is handled under "driver_done_order".
        ac.api.driver_done_order(this);
    }

    /**
     * 滴滴下单
     */
    private void addOrder() {
        // Takes the route and fare from the latest pricing, so it must run after initPrice:
        // distance in km goes in as mileage and totalPrice as the estimated money. The type is
        // fixed at "1".
        AddOrderBean.DataObject orderItem = new AddOrderBean.DataObject();
        // The driver id comes from the app property "id".
        orderItem.setDriverId(ac.getProperty("id"));
        orderItem.setBeginAddress(driverData.getBeginAddress());
        orderItem.setLat(driverData.getLat());
        orderItem.setLon(driverData.getLon());
        orderItem.setEndAddress(driverData.getEndAddress());
        orderItem.setEndLat(driverData.getEndLat());
        orderItem.setEndLon(driverData.getEndLon());
        orderItem.setMileage(String.valueOf(distance));
        orderItem.setPreMoney(String.valueOf(totalPrice));
        orderItem.setType("1");
        orderItem.setMsgCode(msgCode);
        orderItem.setPhone(phone);

        ac.api.addOrder(orderItem, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("getOrderInfo".equals(tag)) {
            // Replaces the order data, then renders the person, car, addresses and status views
            // before routing.
            DriverDoneOrderBean bean = ((DriverDoneOrderBean) res);
            if (bean.getData() != null && bean.getData() != null) {
                driverData = bean.getData();
                orderStatus = bean.getData().getStatus();
                orderType = bean.getData().getType();
                // Type "0" shows the user's image and name; any other type shows the friend's
                // phone as the name.
                if (bean.getData().getType().equals("0")) {//行车宝
                    if (!TextUtils.isEmpty(driverData.getUserImg())) {
                        ac.setImage(iv_head, driverData.getUserImg());
                    }
                    tv_name.setText(driverData.getUserName());
                } else {
                    tv_name.setText(driverData.getFriendPhone());
                }
                if (driverData.getUserCar() != null) {
                    tv_car.setText("品牌：" + driverData.getUserCar().getCarBrand());
                    tv_car_color.setText("颜色：" + driverData.getUserCar().getCarColor());
                    tv_car_num.setText("车牌：" + driverData.getUserCar().getCarNumber());
                }
                tv_start_address.setText(driverData.getBeginAddress());
                tv_end_address.setText(driverData.getEndAddress());
                initOrderStauts(bean.getData().getStatus());
                orderId = bean.getData().getId();

                // In status "1" the route runs from the driver's current app location to the
                // pickup; otherwise from the pickup to the destination.
                if (orderStatus.equals("1")) {
                    startLatlon = new LatLonPoint(Double.parseDouble(AppContext.getInstance().lat), Double.parseDouble(AppContext.getInstance().lon));
                    endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                } else {
                    startLatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                    endlatlon = new LatLonPoint(Double.parseDouble(driverData.getEndLat()), Double.parseDouble(driverData.getEndLon()));
                }
                // Routing leads on to onDriveRouteSearched and then initPrice, so each order
                // reload also reprices it.
                calculateCarRoute();
                if (!type.equals("2")) {
                    getOrderStatus();
                }
            }

        } else if ("driver_done_order".equals(tag)) {
            // Renders the same views as getOrderInfo but plans no route and does not set
            // orderStatus; the status only goes to initOrderStauts.
            DriverDoneOrderBean bean = ((DriverDoneOrderBean) res);
            if (bean.getData() != null) {
                driverData = bean.getData();
                orderType = bean.getData().getType();
                if (bean.getData().getType().equals("0")) {//行车宝
                    if (!TextUtils.isEmpty(driverData.getUserImg())) {
                        ac.setImage(iv_head, driverData.getUserImg());
                    }
                    tv_name.setText(driverData.getUserName());
                } else {
                    tv_name.setText(driverData.getFriendPhone());
                }
                if (driverData.getUserCar() != null) {
                    tv_car.setText("品牌：" + driverData.getUserCar().getCarBrand());
                    tv_car_color.setText("颜色：" + driverData.getUserCar().getCarColor());
                    tv_car_num.setText("车牌：" + driverData.getUserCar().getCarNumber());
                }
                tv_start_address.setText(driverData.getBeginAddress());
                tv_end_address.setText(driverData.getEndAddress());
                initOrderStauts(bean.getData().getStatus());
                orderId = bean.getData().getId();
                // Starts status polling for this order.
                getOrderStatus();
            }
        } else if ("updateStatus".equals(tag)) {
            // orderStatus already holds the value sent by updaateStatus.
            KLog.i("###更新订单状态=" + orderStatus);
            initOrderStauts(orderStatus);
            if (orderStatus.equals("3")) {//行程中
                // Reloading the order reprices the trip through routing once the waiting end time
                // is stored.
                orderDetail();

            } else if (orderStatus.equals("4") || orderStatus.equals("5")) {//更新完毕的  重新计算费用并保存
                // At arrival or completion the fare is recomputed from the current distance and
                // waiting time, and the car is put back online.
                initPrice();
                driverOnline();

            }

        } else if ("addOrder".equals(tag)) {

            OrderStatusBean bean = ((OrderStatusBean) res);
            if (bean.getData() != null) {
                // A non-empty phone means the order came in from RebackOrderActivity, so that
                // screen is closed.
                if (!TextUtils.isEmpty(phone)) {
                    AppManager.getAppManager().finishActivity(RebackOrderActivity.class);
                }

                // The new id is copied into driverData because updaateStatus takes the id from
                // there.
                orderId = bean.getData().getId();
                driverData.setId(orderId);
                ac.setProperty("startTime", Func.getNow());
                // The order goes straight to status "6", which also stamps the waiting start time.
                updaateStatus("6");
                System.out.println("###等待时间下单成功=" + ac.getProperty("startTime"));
                getDriverDoneOrder();
            }

        } else if ("getOrderStatus".equals(tag)) {//订单状态
            OrderStatusBean bean = ((OrderStatusBean) res);
            if (bean.getData() != null) {
                // The status reply may carry a different order id, which later polls use.
                orderId = bean.getData().getOrderId();
                orderStatus = bean.getData().getStatus();
                initOrderStauts(bean.getData().getStatus());
                // Endpoints follow the same rule as in calculateCarRoute: driver-to-pickup in
                // status "1", pickup-to-destination otherwise.
                if (orderStatus.equals("1")) {
                    startLatlon = new LatLonPoint(Double.parseDouble(AppContext.getInstance().lat), Double.parseDouble(AppContext.getInstance().lon));
                    endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                } else {
                    startLatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                    endlatlon = new LatLonPoint(Double.parseDouble(driverData.getEndLat()), Double.parseDouble(driverData.getEndLon()));
                }
            }
            // Removing the pending run before posting keeps at most one poll queued even when
            // replies overlap; this runs even if the reply has no data, so polling goes on.
            socketHandler.removeCallbacks(socketRun);
            socketHandler.postDelayed(socketRun, 5000);
        } else if ("operations".equals(tag)) {//运营信息
            ContentBean bean = ((ContentBean) res);
            try {
                // The content is a JSON string; getString throws if a key is missing, which lands
                // in the catch, shows a toast and closes the page.
                JSONObject obj = new JSONObject(bean.getData().getContent());
                price = obj.getString("price");//白天起步价
                price1 = obj.getString("price1");//白天里程单价
                price2 = obj.getString("price2");//夜间起步价
                price3 = obj.getString("price3");//夜间里程单价
                price4 = obj.getString("price4");//返程费
                price5 = obj.getString("price5");
                price6 = obj.getString("price6");
                price7 = obj.getString("price7");
                // The route or the order is fetched only after the rates have loaded, so its
                // pricing has the rates it needs. Type "0" also loads the driver's current order.
                if (type.equals("1")) {
                    calculateCarRoute();
                } else {
                    orderDetail();
                    if (type.equals("0")) {
                        getDriverDoneOrder();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.showToast("获取运营信息异常，请重试");
                finish();
            }
        } else if ("cancelOrder".equals(tag)) {//取消订单
            // After a successful cancel the page closes.
            UIHelper.showToast("订单已取消");
            finish();
        } else if ("updateAddress".equals(tag)) {//修改终点
            needUpdateInfo = "0";//修改完地址后 不再允许修改 置0
            KLog.i("###needUpdateInfo=" + needUpdateInfo);
            tv_motify.setVisibility(View.GONE);
            // Reloading the order plans the route again to the new destination.
            orderDetail();
        } else if ("driverOnline".equals(tag)) {//车辆上线
        }
    }

    /**
     * 获取订单状态，成功后5秒再次查询
     */
    private void getOrderStatus() {
        // Each successful reply schedules the next call 5000 ms later through socketHandler.
        if (TextUtils.isEmpty(orderId)) {
            KLog.i("###订单id为空");
        } else {
            ac.api.getOrderStatus(orderId, this);
        }
    }

    //1 已接单 2已上车 6已到达 3行驶中 4 已到达终点 5订单已完成 7有效期内免费停留
    private void initOrderStauts(String status) {
        KLog.i("###订单状态=" + status);
        if (status.equals("1")) {//1 已接单
            ll_fare.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.VISIBLE);//已上车
            tv_begin_go.setVisibility(View.GONE);//等待时间
            ll_going.setVisibility(View.VISIBLE);

            tv_end_address.setVisibility(View.GONE);//终点
            ll_price_yugu.setVisibility(View.GONE);

            tv_motify.setVisibility(View.GONE);//修改终点

            tv_pay.setVisibility(View.GONE);//重新支付
            KLog.i("###orderType=" + orderType);
        } else if (status.equals("2")) {//2
            // Status "2" shows a disabled confirm button with the cancelled text and hides
            // cancelling.
            tv_cancel.setVisibility(View.GONE);
            ll_fare.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.GONE);//已上车
            tv_begin_go.setVisibility(View.GONE);//等待时间
            ll_going.setVisibility(View.VISIBLE);

            tv_motify.setVisibility(View.GONE);//修改终点

            tv_pay.setVisibility(View.GONE);//重新支付

            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("订单已取消");
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.button_bg_write);
            tv_confirm.setTextColor(getResources().getColor(R.color.cltheme));
        } else if (status.equals("6")) {//6 已到达
            ll_fare.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
            tv_begin.setVisibility(View.GONE);//已上车
            tv_begin_go.setVisibility(View.VISIBLE);//等待时间
            ll_going.setVisibility(View.VISIBLE);

            tv_end_address.setVisibility(View.VISIBLE);//终点
            ll_price_yugu.setVisibility(View.VISIBLE);

            KLog.i("####订单修改状态=" + needUpdateInfo);
            // The destination can be changed only once per order, while waiting at the pickup.
            if (needUpdateInfo.equals("1")) {//1 可修改 0 已修改
                tv_motify.setVisibility(View.VISIBLE);//修改终点
            } else {
                tv_motify.setVisibility(View.GONE);//修改终点
            }
            tv_pay.setVisibility(View.GONE);//重新支付
        } else if (status.equals("3")) {//3 行驶中
            tv_cancel.setVisibility(View.GONE);
            ll_fare.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.GONE);//已上车
            tv_begin_go.setVisibility(View.VISIBLE);//等待时间
            tv_begin_go.setText("行驶中");
            ll_going.setVisibility(View.VISIBLE);

            tv_end_address.setVisibility(View.VISIBLE);//终点
            ll_price_yugu.setVisibility(View.VISIBLE);

            tv_motify.setVisibility(View.GONE);//修改终点

            tv_pay.setVisibility(View.GONE);//重新支付
            tv_confirm.setVisibility(View.VISIBLE);
            // The click handler matches this exact text to send status "4".
            tv_confirm.setText("到达目的地");
            tv_confirm.setEnabled(true);
            tv_confirm.setBackgroundResource(R.drawable.button_bg);
            tv_confirm.setTextColor(getResources().getColor(R.color.white));
        } else if (status.equals("4")) {//4 已到达终点
            tv_cancel.setVisibility(View.GONE);
            ll_fare.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.GONE);//已上车
            tv_begin_go.setVisibility(View.GONE);//等待时间
            ll_going.setVisibility(View.VISIBLE);

            tv_end_address.setVisibility(View.VISIBLE);//终点
            ll_price_yugu.setVisibility(View.VISIBLE);

            tv_motify.setVisibility(View.GONE);//修改终点

            tv_confirm.setVisibility(View.VISIBLE);
            tv_begin_go.setVisibility(View.VISIBLE);//等待时间
            tv_begin_go.setText("已到达");
            tv_pay.setVisibility(View.VISIBLE);//重新支付
            // Type "0" waits for the passenger to pay behind a disabled button; type "1" lets the
            // driver finish, and any other type keeps the previous button text.
            if (orderType.equals("0")) {//行车宝 等待乘客付款
                tv_confirm.setText("等待乘客付款中");
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.button_bg_write);
                tv_confirm.setTextColor(getResources().getColor(R.color.cltheme));
            } else if (orderType.equals("1")) {//随车代驾
                // The click handler matches this exact text to send status "5".
                tv_confirm.setText("完成");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackgroundResource(R.drawable.button_bg);
                tv_confirm.setTextColor(getResources().getColor(R.color.white));
            }


        } else if (status.equals("5")) {//5 完成
            tv_pay.setVisibility(View.GONE);//重新支付
            tv_cancel.setVisibility(View.GONE);
            ll_fare.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.GONE);//已上车
            tv_begin_go.setVisibility(View.GONE);//等待时间
            ll_going.setVisibility(View.VISIBLE);

            tv_end_address.setVisibility(View.VISIBLE);//终点
            ll_price_yugu.setVisibility(View.VISIBLE);

            tv_motify.setVisibility(View.GONE);//修改终点

            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("订单已完成");
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.button_bg_write);
            tv_confirm.setTextColor(getResources().getColor(R.color.cltheme));
            needUpdateInfo = "1";//订单已完成 重置为可修改。1 可修改 0 已修改
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    private void calculateCarRoute() {
        System.out.println("###更新路线订单状态=" + orderStatus + "###起点=" + startLatlon.getLatitude());
        if (orderStatus.equals("1")) {
            // AppContext keeps the last location as strings; they must parse as doubles.
            startLatlon = new LatLonPoint(Double.parseDouble(AppContext.getInstance().lat), Double.parseDouble(AppContext.getInstance().lon));
            endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
        } else {
            startLatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
            endlatlon = new LatLonPoint(Double.parseDouble(driverData.getEndLat()), Double.parseDouble(driverData.getEndLon()));
        }

        // The dialog is hidden in onDriveRouteSearched.
        showWaitDialog("正在加载路线....", false);


        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlon, endlatlon);
        // 驾车路径规划
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery driveRouteQuery;
        driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null,
                null, "");
        // The result arrives in onDriveRouteSearched, which sets distance and duration and prices
        // the trip.
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }


    /**
     * Builds the start label and a distance/time label, then makes sure location updates are
     * running. The km figure divides the path distance by 1000 and the minutes use integer
     * division, so 1830 seconds shows as 30.
     */
    private void setDrivingRoute(DrivePath drivePath, LatLonPoint startPoi, LatLonPoint endPoi) {
        //起点标注
        LinearLayout endLatLayout = (LinearLayout) LayoutInflater.from(_activity).inflate(R.layout.item_map_ioc, null);
        TextView endZhu = endLatLayout.findViewById(R.id.tv_num);
        endZhu.setText("在这出发");
        endLatLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //距离和时间标注
        LinearLayout endLatLayout1 = (LinearLayout) LayoutInflater.from(_activity).inflate(R.layout.item_map_ioc, null);
        TextView endZhu1 = endLatLayout1.findViewById(R.id.tv_num);
        endZhu1.setText("距离" + drivePath.getDistance() / 1000 + "公里 " + (drivePath.getDuration()) / 60 + "分钟");
        endLatLayout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // A missing client is created by initLoc before starting; an existing one is restarted
        // only if it has stopped.
        if (mLocationClient == null) {
            initLoc();
            mLocationClient.startLocation();
        } else {
            if (!mLocationClient.isStarted()) {
                mLocationClient.startLocation();
            }
        }
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        if (!orderStatus.equals("1") && !orderStatus.equals("3") && !orderStatus.equals("6")) {
            return;
        }
    }

    /**
     * Created with the activity, so it posts to the thread that built the activity. With the
     * getOrderStatus reply it forms the 5-second polling loop; onDestroy removes the pending run.
     */
    Handler socketHandler = new Handler();
    Runnable socketRun = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };

    /**
     * 路线距离
     */
    private double distance = 0;
    /**
     * 路线时间
     */
    private long duration = 0;

    /**
     * Latest fare from initPrice; sent as realMoney with every status update and as preMoney when
     * the order is placed.
     */
    double totalPrice = 0.0d;

    private String isAddOrder = "0";//滴滴行车下单//0 否 1 是

    /**
     * Fare parts: lichengP distance charge, timeP waiting charge, fanchenP return charge, typeP
     * day/night; lichengC and timeC are the billable kilometers and minutes. All are sent as the
     * money detail for statuses "4" and "5".
     */
    private double lichengP = 0.0;
    private double timeP = 0.0;
    private double fanchenP = 0.0;
    private int typeP = 0;//0 白天 1 晚上
    private double lichengC = 0.0;
    private double timeC = 0.0;
    DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Fare = start price + distance charge + waiting charge + return charge. Day example with
     * price "10", price1 "2", price4 "1", 12.5 km and 15 minutes waiting: lichengC 7.5, lichengP
     * 15.00, timeP 5, fanchenP 2.50, total 32.5. At night the start price is price2 and price3 is
     * charged per km beyond 3 km.
     */
    private void initPrice() {
        if (!TextUtils.isEmpty(driverData.getWaitingStartTime()) && !TextUtils.isEmpty(driverData.getWaitingEndTime())) {
            // The difference between the two waiting timestamps is divided by 60 and rounded to
            // two places HALF_UP to give minutes.
            time = CalcUtils.divide(StringUtils.calDateDifferent(driverData.getWaitingStartTime(), driverData.getWaitingEndTime()), 60.0, 2, RoundingMode.HALF_UP);
        }
        // Type "1" checks the current clock; other orders check their creation time against the
        // 7:00 to 21:59 window.
        if (type.equals("1") ? Func.isCurrentInTimeScope(7, 0, 21, 59) : Func.isInTimeScope(Func.getStringToDate(driverData.getCreateTime()), 7, 0, 21, 59)) {//判断是否在7点至21点59分内
            typeP = 0;
            if (distance > 5) {//大于5公里
                lichengC = CalcUtils.sub(distance, 5);
            } else {
                lichengC = 0;
            }
            lichengP = 0.0;

            lichengP = CalcUtils.multiply(Double.parseDouble(price1), lichengC, 2, RoundingMode.HALF_UP);


            // The first 10 minutes of waiting are free; the minutes beyond them are added to the
            // fare at one unit each.
            if (time < 10) {
                timeP = 0.0;
                timeC = 0;
            } else {
                timeP = CalcUtils.sub(time, 10.0);
                timeC = CalcUtils.sub(time, 10.0);
            }

            if (distance > 10) {//大于10公里计算返程费

                fanchenP = CalcUtils.multiply(Double.parseDouble(price4), CalcUtils.sub(distance, 10.0), 2, RoundingMode.HALF_UP);

            } else {
                fanchenP = 0;
            }

            // Adding through decimal strings avoids binary rounding, so 0.1 + 0.2 gives 0.3.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(lichengP)).add(new BigDecimal(String.valueOf(timeP))).add(new BigDecimal(String.valueOf(fanchenP)));
            double num = bigDecimal.doubleValue();

            totalPrice = CalcUtils.add(Double.parseDouble(price), num);
        } else {
            typeP = 1;
            if (distance > 3) {//大于3公里
                lichengC = CalcUtils.sub(distance, 3);
            } else {
                lichengC = 0;
            }
            lichengP = 0.0;

            lichengP = CalcUtils.multiply(Double.parseDouble(price3), lichengC, 2, RoundingMode.HALF_UP);


            if (time < 10) {
                timeP = 0.0;
                timeC = 0;
            } else {
                timeP = CalcUtils.sub(time, 10.0);
                timeC = CalcUtils.sub(time, 10.0);
            }

            if (distance > 10) {//大于10公里计算返程费

                fanchenP = CalcUtils.multiply(Double.parseDouble(price4), CalcUtils.sub(distance, 10.0), 2, RoundingMode.HALF_UP);

            } else {
                fanchenP = 0;
            }
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(lichengP)).add(new BigDecimal(String.valueOf(timeP))).add(new BigDecimal(String.valueOf(fanchenP)));
            double num = bigDecimal.doubleValue();
            totalPrice = CalcUtils.add(Double.parseDouble(price2), num);
        }

        KLog.i("###费用总=" + totalPrice + "###起步价=" + price2 + "###里程费=" + lichengP + "###超时费=" + timeP + "###返程费=" + fanchenP);
        KLog.i("###费用类型type=" + type + "###预估价=" + totalPrice + "###订单价=" + driverData.getMoney());
        KLog.i("###全程" + distance + "###时间=" + duration);
        // Type "1" shows the locally computed estimate; other orders show the server's estimated
        // price until arrival.
        if (type.equals("1")) {//1 滴滴跳转
            tv_price.setText(totalPrice + "");
        } else {
            tv_price.setText(driverData.getPreMoney());
        }
        if (orderStatus.equals("1") || orderStatus.equals("3")) {//1 已接单 3行驶中
            ll_price_yugu.setVisibility(View.GONE);
        } else {
            ll_price_yugu.setVisibility(View.VISIBLE);
        }

        if (orderStatus.equals("1")) {
            tv_gotip.setVisibility(View.GONE);
        } else {
            tv_gotip.setVisibility(View.VISIBLE);
            tv_gotip.setText("全程" + distance + "公里 预估" + duration + "分钟到达目的地");
        }
        // At arrival or completion the computed total replaces the server estimate.
        if (orderStatus.equals("4") || orderStatus.equals("5")) {//到达终点
            tv_gotip.setText("全程" + distance + "公里 " + (duration) + "分钟到达目的地");
            tv_yugu.setVisibility(View.GONE);
            tv_price.setText(totalPrice + "");
        }
        // Places the order once, now that distance and totalPrice are known.
        if (isAddOrder.equals("1")) {
            showWaitDialog("正在下单", false);
            isAddOrder = "0";
            addOrder();
        }


    }


    /**
     * The order id must be set; the reply closes the page.
     */
    private void cancelOrder() {//取消订单
        ac.api.cancelOrder(orderId, this);
    }


    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        KLog.i("错误码=" + code + "tag=" + tag);
        if ("driverOnline".equals(tag)) {//车辆上线
            UIHelper.showToast("司机在线状态异常，请信偿试手动上线");
        } else {
            ac.handleErrorCode(_activity, code, msg);
        }
        if ("addOrder".equals(tag)) {
            finish();
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_begin, R.id.tv_begin_go, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_pay, R.id.tv_phone, R.id.tv_motify, R.id.tv_naviga})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_begin:
                // Records the waiting start, sets status "6", then plans the route. updaateStatus
                // has already set orderStatus to "6", so the route runs from pickup to
                // destination.
                tv_begin.setVisibility(View.GONE);
                tv_begin_go.setVisibility(View.VISIBLE);
                ac.setProperty("startTime", Func.getNow());
                startLatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                endlatlon = new LatLonPoint(Double.parseDouble(driverData.getEndLat()), Double.parseDouble(driverData.getEndLon()));
                updaateStatus("6");
                calculateCarRoute();
                break;
            case R.id.tv_begin_go:
                // Sends status "3" only when the button text is exactly this; clearing startTime
                // and stamping the waiting end time end the wait.
                if (tv_begin_go.getText().toString().trim().equals("开始发车")) {
                    ac.setProperty("startTime", "");
                    updaateStatus("3");
                }

                break;
            case R.id.tv_cancel:
                // Cancels only after the driver confirms.
                DialogHelp.getConfirmDialog(_activity, "确认取消订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancelOrder();
                    }
                }).show();
                break;
            case R.id.tv_confirm:
                // The button's text, set by initOrderStauts, decides which status is sent.
                if (tv_confirm.getText().toString().trim().equals("到达目的地")) {//3 行驶中
                    orderStatus = "4";
                    updaateStatus("4");
                } else if (tv_confirm.getText().toString().trim().equals("完成")) {//4 已到达终点
                    orderStatus = "5";
                    updaateStatus("5");
                }
                break;
            case R.id.tv_motify:
                // Only status "6" opens the place search; its result comes back to
                // onActivityResult under request code 301.
                if (orderStatus.equals("6")) {//6 已到达
                    UIHelper.jumpForResult(_activity, PoiKeywordSearchActivity.class, 301);
                } else {
                    UIHelper.showToast("当前订单状态不能修改终点位置");
                }
                break;
            case R.id.tv_pay:
                // Completes the order directly, sending the fare as it stands.
                orderStatus = "5";
                updaateStatus("5");
                break;
            case R.id.tv_phone:
                // For type "0" the friend's phone wins when present, otherwise the user's phone is
                // called; other types call the friend's phone.
                if (driverData.getType().equals("0")) {//行车宝
                    if (TextUtils.isEmpty(driverData.getFriendPhone())) {
                        UIHelper.callPhone(_activity, driverData.getUserPhone());
                    } else {
                        UIHelper.callPhone(_activity, driverData.getFriendPhone());
                    }
                } else {//代驾
                    UIHelper.callPhone(_activity, driverData.getFriendPhone());
                }

                break;
        }
    }

    private void driverOnline() {//车辆上线
        ac.api.driverOnline(this);
    }


    private PoiAddressBean endAddressObj;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301 && resultCode == RESULT_OK) {//确定终点
            endAddressObj = (PoiAddressBean) data.getSerializableExtra("obj");
            tv_end_address.setText(endAddressObj.getDetailAddress());
            updateAddress();
        }
    }

    /**
     * 修改终点位置
     */
    private void updateAddress() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setId(orderId);
        baseRequestBean.setEndAddress(endAddressObj.detailAddress);
        baseRequestBean.setEndLat(endAddressObj.latitude);
        baseRequestBean.setEndLon(endAddressObj.longitude);
        ac.api.updateAddress(baseRequestBean, this);
    }

    /**
     * 更新订单状态
     *
     * @param status
     */
    private void updaateStatus(String status) {
        orderStatus = status;
        UpdateStatusDo updateStatusDo = new UpdateStatusDo();
        updateStatusDo.setId(driverData.getId());
        updateStatusDo.setStatus(status);
        updateStatusDo.setMileage(distance + "");
        updateStatusDo.setRealMoney(totalPrice + "");
        // Status "6" stamps the waiting start and "3" the waiting end; these timestamps return
        // with the order data and set the waiting time in initPrice.
        if (status.equals("6")) {//到达起点
            updateStatusDo.setWaitingStartTime(Func.getNow());
        } else if (status.equals("3")) {
            updateStatusDo.setWaitingEndTime(Func.getNow());
        }
        if (status.equals("5") || status.equals("4")) {//到达终点或完成时附带费用明细
            // The fare breakdown is sent as a JSON string from FreeBean.
            Gson gson = new Gson();
            FreeBean moneyDetail = new FreeBean();
            moneyDetail.setLichengP(lichengP);
            moneyDetail.setTimeP(timeP);
            moneyDetail.setFanchenP(fanchenP);
            moneyDetail.setTypeP(typeP);
            moneyDetail.setLichengC(lichengC);
            moneyDetail.setTimeC(timeC);
            updateStatusDo.setMoneyDetail(gson.toJson(moneyDetail));
        }
        showWaitDialog("订单更新中", false);
        ac.api.updateStatus(updateStatusDo, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socketHandler != null) {
            socketHandler.removeCallbacks(socketRun);
        }
        if (mLocationClient.isStarted())
            mLocationClient.stopLocation();//停止定位
    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        hideWaitDialog();
        if (i == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {

                    // Only the first planned path is used.
                    final DrivePath drivePath = result.getPaths().get(0);

                    setDrivingRoute(drivePath, result.getStartPos(),
                            result.getTargetPos());

                    String strategy = drivePath.getStrategy();
                    int totalTrafficlights = drivePath.getTotalTrafficlights();
                    KLog.i("策略：" + strategy + "\n"
                            + "总的交通信号灯数/个：" + totalTrafficlights + "\n"
                            + "距离/公里：" + (distance = Double.parseDouble(new DecimalFormat("#.00").format(drivePath.getDistance() / 1000f))) + "\n"
                            + "时间/分：" + (duration = drivePath.getDuration() / 60)
                    );
                    // Pricing runs on each successful route, so every re-route also updates the
                    // fare and its display.
                    initPrice();


                }
            }
        } else {
            KLog.i("###路线规划失败");
        }
    }

}
