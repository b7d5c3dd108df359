/*
 * Shows one order, fetched by the id passed in the launch bundle. onCreate requests the detail,
 * onApiSuccess stores the reply in bean, and initView fills the labels, the log list, the
 * countdown and the two action buttons. A button tap is routed by the button's current label text
 * to an API call: cancel, repay, status update, confirm done or tip. Each reply is dispatched on
 * its tag; state-changing replies reload the detail, while payment replies hand off to repay,
 * whose success callbacks reload. While the order is in service, a Timer posts to timeHandler once
 * a second to count down the remaining time held in mDay to mSecond, which dateDiff seeds; handler
 * only chooses the label for the status.
 */
package com.android.yiyue.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddOrderBean;
import com.android.yiyue.bean.OrderDetailBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.share.model.PayActionListener;
import com.android.yiyue.share.wechat.WechatPayManager;
import com.android.yiyue.share.wechat.model.WechatPayBean;
import com.android.yiyue.utils.DialogHelp;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.StringUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.CallPhoneDialog;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.ConfirmIndexDialog;
import com.android.yiyue.widget.ListViewForScrollView;
import com.android.yiyue.widget.PayTypeDialog;
import com.android.yiyue.widget.TippingDialog;
import com.android.yiyue.widget.alipay.ALipayUtils1;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Order detail screen whose buttons and phone visibility depend on the order status code and on
 * the "role" property. Status codes are 0 to 9, as listed above the merchant branch in initView;
 * roles "0", "1" and "2" take different button sets.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;

    @BindView(R.id.rl_project)
    RelativeLayout rl_project;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_bj)
    TextView tv_bj;
    @BindView(R.id.tv_tipping)
    TextView tv_tipping;

    @BindView(R.id.tv_jishi)
    TextView tv_jishi;
    @BindView(R.id.tv_tech_from)
    TextView tv_tech_from;


    /**
     * Written by both handlers. While the status is 5 and a start time exists, timeHandler
     * overwrites the text that handler set, once a second.
     */
    @BindView(R.id.tv_countTimer)
    TextView tv_countTimer;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_sever_price)
    TextView tv_sever_price;
    @BindView(R.id.tv_travel_money)
    TextView tv_travel_money;
    @BindView(R.id.tv_tipping_money)
    TextView tv_tipping_money;
    @BindView(R.id.tv_order_money)
    TextView tv_order_money;
    @BindView(R.id.tv_back_money)
    TextView tv_back_money;

    @BindView(R.id.tv_ke_name)
    TextView tv_ke_name;
    @BindView(R.id.tv_ke_phone)
    TextView tv_ke_phone;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_yy_time)
    TextView tv_yy_time;
    @BindView(R.id.tv_addres)
    TextView tv_addres;
    @BindView(R.id.tv_detail_address)
    TextView tv_detail_address;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_tech_name)
    TextView tv_tech_name;
    @BindView(R.id.tv_tech_phone)
    TextView tv_tech_phone;

    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;

    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.lv_listview)
    ListViewForScrollView lv_listview;


    /**
     * tv_status, tv_button and tv_confirm carry the screen's state for click, which compares the
     * label text. Changing a label string in initUser, initMatchStatus or initView without the
     * same change in click leaves that button doing nothing.
     */
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Created only for status 5 with a start time, and cancelled on reload, when the countdown
     * reaches zero and in onDestroy. A cancelled java.util.Timer cannot schedule again, so
     * initView builds a new one each time.
     */
    private Timer mTimer;

    private String techImg;
    /**
     * Order id read from the launch bundle; the detail, cancel, repay, update and confirm calls
     * all send it.
     */
    private String id;
    /**
     * Null until the first orderDetil reply arrives. click returns early while it is null, and the
     * handlers and repay read it without a check.
     */
    private OrderDetailBean bean;
    private OrderLogAdapter adapter;

    /**
     * Backing list of OrderLogAdapter. initView clears and refills it in place, so the adapter
     * keeps reading the same list object.
     */
    private List<OrderDetailBean.OrderLog> loglist = new ArrayList<>();
    /**
     * Set by showPayDialog just before tipping sends its request, and read back in onApiSuccess
     * when the orderExtraSave reply arrives, to pick the channel: "0" goes to Alipay and "1" to
     * WeChat in repay.
     */
    private String payType = "";

    /**
     * 处理计时器消息
     */

    private Handler handler = new Handler() {
        // Runs on the main thread once per initView, through sendEmptyMessage(0), so it may touch
        // views. Status 5 shows the service length, 6 and 7 show an ended message, and any other
        // status hides the label.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Long startime = System.currentTimeMillis();


            if (bean.getData().getStatus().equals("5")) {
                tv_countTimer.setVisibility(View.VISIBLE);
                // The duration is in minutes, so "90" gives 90*60*1000 = 5,400,000 ms. A
                // non-numeric duration throws NumberFormatException here.
                Long proTime = Long.parseLong(bean.getData().getProjectPreviewVo().getDuration()) * 60 * 1000;
                KLog.d("projectTime=" + proTime + "项目时间戳=" + Func.getStringToDate(bean.getData().getStarTime()));
                if (bean.getData().getStarTime() != null) {
                    Long endTime = Func.getStringToDate(bean.getData().getStarTime()) + proTime;
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endTime);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startDate;
                    try {
                        startDate = sdf.parse(bean.getData().getStarTime());
                        java.util.Date endDate = sdf.parse(time);
                        // endDate is built as the start time plus proTime, so diff is the project
                        // length. For 90 minutes: day 0, hour 1, min 30, second 0, shown as
                        // 服务倒计时：1小时30分钟. Days and seconds are not shown.
                        Long diff = endDate.getTime() - startDate.getTime();
                        Long day = diff / (1000 * 60 * 60 * 24);
                        Long hour = (diff / (1000 * 60 * 60) - 24 * day);
                        Long min = ((diff / (60 * 1000) - day * 24 * 60) - hour * 60);
                        Long second = (diff / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

                        KLog.e("tag", "day ="+ day);
                        KLog.e("tag", "hour =" + hour);
                        KLog.e("tag", "min =" + min);
                        KLog.e("tag", "second =" + second);

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("服务倒计时：" + hour + "小时" + min + "分钟");


                        tv_countTimer.setText(builder);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            } else if ((bean.getData().getStatus().equals("6")) || (bean.getData().getStatus().equals("7"))) {
                tv_countTimer.setVisibility(View.VISIBLE);
                tv_countTimer.setText("服务时间已结束");
            } else {
                tv_countTimer.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        ButterKnife.bind(this);
        initImmersionBar(false);

        id = _Bundle.getString("id");
        techImg = _Bundle.getString("techImg");
        ac.setImage(iv_head, techImg);
        // initView uses adapter, so the detail reply must arrive after the adapter is created and
        // set a few lines below.
        loadData();
        adapter = new OrderLogAdapter();
        lv_listview.setAdapter(adapter);

    }

    /**
     * The reply comes back to onApiSuccess with the tag "orderDetil" and redraws the whole screen.
     * Cancel, confirm, status update, comment return and payment success all end here.
     */
    private void loadData() {
        ac.api.orderDetil(id, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if (TextUtils.equals("orderDetil", tag)) {
            bean = (OrderDetailBean) res;
            initView(bean.getData());
        } else if (TextUtils.equals("cancelOrder", tag)) {
            UIHelper.showToast("取消成功");
            loadData();
        } else if (TextUtils.equals("machCancelOrder", tag)) {
            UIHelper.showToast("取消成功");
            loadData();
        } else if (TextUtils.equals("orderRepay", tag)) {

            // Repay uses the channel stored on the loaded order: "0" goes to Alipay, and any other
            // value goes to WeChat.
            AddOrderBean payInfo = (AddOrderBean) res;
            if (bean.getData().getPayType().equals("0")) {
                repay("0", payInfo);
            } else {
                repay("1", payInfo);
            }


        } else if (TextUtils.equals("userOrderDone", tag)) {
            UIHelper.showToast("确认成功");
            loadData();
        } else if (TextUtils.equals("updateOrder", tag)) {
            loadData();
        } else if (TextUtils.equals("orderExtraSave", tag)) {
            // Tip payment: the channel comes from the payType field chosen in the pay-type dialog,
            // not from the order.
            AddOrderBean payInfo = (AddOrderBean) res;
            KLog.d("###支付信息,payType=" + payType);
            repay(payType, payInfo);
        }
    }

    /**
     * 支付
     */
    private void repay(String payType, AddOrderBean payInfo) {
        // Starts the client-side payment with the payContent the server returned. Alipay needs
        // only the body string, while WeChat needs the seven fields copied into WechatPayBean. A
        // payType other than "0" or "1" does nothing.
        if (payType.equals("0")) {
            //支付宝
            String body = payInfo.getData().getPayContent().getBody();
            new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                @Override
                public void PayComplete(String result) {
                    KLog.i("###支付结果回调111=" + result);
                    //回调支付结果
                    if (result.equals("9000")) {
                        UIHelper.showToast("支付成功");
                        loadData();
                    } else {
                        UIHelper.showToast("支付失败");
                    }
                }
            }).toALiPay(body);

        } else if (payType.equals("1")) {
            //微信
            WechatPayBean mInfo = new WechatPayBean();
            mInfo.setAppId(payInfo.getData().getPayContent().getAppId());
            mInfo.setSign(payInfo.getData().getPayContent().getSign());
            mInfo.setPrepayId(payInfo.getData().getPayContent().getPrepayId());
            mInfo.setPartnerId(payInfo.getData().getPayContent().getPartnerId());
            mInfo.setPackageValue(payInfo.getData().getPayContent().getPackageValue());
            mInfo.setTimeStamp(payInfo.getData().getPayContent().getTimeStamp());
            mInfo.setNonceStr(payInfo.getData().getPayContent().getNonceStr());

            WechatPayManager wxPayManager = new WechatPayManager(_activity);
            wxPayManager.pay(mInfo, new PayActionListener() {

                @Override
                public void onSuccess() {
                    KLog.a("支付回onSuccess");
                    UIHelper.showToast("支付成功");
                    // Reloading after payment lets the status, the buttons and the tip total
                    // reflect the new state.
                    loadData();
                }

                @Override
                public void onError() {
                    UIHelper.showToast("支付失败");
                }

                @Override
                public void onCancel() {
                    UIHelper.showToast("支付取消");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301 is the request code used to open CommentOrderActivity. After that screen returns
        // RESULT_OK, the order is reloaded to pick up its new status.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Fills every view from one detail reply, in this order: amounts and contacts, the log list,
     * the timer, then the role-dependent status and button labels that click later reads back.
     */
    private void initView(OrderDetailBean.DataObject data) {

        tv_jishi.setText(data.getMchAndTechPreviewVo().getTechName());
        ac.setImage(iv_img, data.getProjectPreviewVo().getImg());
        tv_project_name.setText(data.getProjectPreviewVo().getName());
        tv_time.setText(data.getProjectPreviewVo().getMoney() + "元/次" + " " + "时长：" + data.getProjectPreviewVo().getDuration() + "分钟");
        tv_money.setText("￥" + data.getProjectPreviewVo().getMoney());
        tv_sever_price.setText("￥" + data.getProjectPreviewVo().getMoney());
        tv_travel_money.setText("￥" + data.getTravelMoney());
        tv_order_money.setText("￥" + data.getMoney());
        tv_ke_name.setText(data.getAddressVo().getName());
        tv_distance.setText(data.getDistance() + "km");
        tv_yy_time.setText(data.getServiceTime());

        tv_addres.setText(data.getAddressVo().getAddress());
        tv_detail_address.setText(data.getAddressVo().getHouseNum());

        tv_shop_name.setText(data.getMchAndTechPreviewVo().getMchName());
        tv_tech_name.setText(data.getMchAndTechPreviewVo().getTechName());
        List<OrderDetailBean.Orderextras> orderextras = data.getOrderExtras();

        // Tip total: sums money over extras with type "1" (tip) and payStatus "2". For example,
        // paid tips of 5 and 10 plus an unpaid 20 give ￥15.0, since double concatenation always
        // prints at least one decimal. A non-numeric money value throws NumberFormatException.
        double moneys = 0.00;
        if (orderextras == null || data.getOrderExtras().size() <= 0) {

        } else {
            for (int i = 0; i < data.getOrderExtras().size(); i++) {
                if (data.getOrderExtras().get(i).getType().equals("1")) {//小费
                    if (data.getOrderExtras().get(i).getPayStatus().equals("2")) {
                        moneys = moneys + Double.parseDouble(data.getOrderExtras().get(i).getMoney());
                    }
                }
            }
        }
        tv_tipping_money.setText("￥" + moneys);

        // Statuses 0, 1, 8 and 9 mask phones. The customer's phone is always masked, and the
        // technician's phone is shown in full only to role "2". In every other status both numbers
        // are shown in full.
        if (data.getStatus().equals("0") || data.getStatus().equals("1") || data.getStatus().equals("8") || data.getStatus().equals("9")) {
            if (ac.getProperty("role").equals("2")) {
                tv_tech_phone.setText(data.getMchAndTechPreviewVo().getTechPhone());
            } else {
                tv_tech_phone.setText(StringUtils.HideMobile(data.getMchAndTechPreviewVo().getTechPhone()));
            }
            tv_ke_phone.setText(StringUtils.HideMobile(data.getAddressVo().getPhone()));
        } else {
            tv_ke_phone.setText(data.getAddressVo().getPhone());
            tv_tech_phone.setText(data.getMchAndTechPreviewVo().getTechPhone());
        }
        //来自
        tv_tech_from.setText("");
        tv_create_time.setText(data.getCreateTime());
        tv_pay_time.setText(data.getPayTime());
        tv_order_type.setText("预约上门");

        // ArrayList.addAll throws NullPointerException if getOrderLog returns null, so the reply
        // must carry a list, even an empty one.
        loglist.clear();
        loglist.addAll(data.getOrderLog());
        adapter.notifyDataSetChanged();

        //时间控件
        // Each reload cancels the old Timer first so that only one task ticks each second. The
        // handler shows the label for the status; the countdown then ticks only while in service.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The message is handled on the main thread after initView returns, so the label it sets
        // follows the status of this reply.
        handler.sendEmptyMessage(0);
        // The countdown runs only for status 5 with a start time. Otherwise the old Timer stays
        // cancelled and handler alone decides the label.
        if (bean.getData().getStarTime() != null && data.getStatus().equals("5")) {
            Long proTime = Long.parseLong(bean.getData().getProjectPreviewVo().getDuration()) * 60 * 1000;//毫秒生成时间戳
            Long endTime = Func.getStringToDate(bean.getData().getStarTime()) + proTime;
            KLog.d("项目时长=" + proTime + "项目开始时间=" + Func.getStringToDate(bean.getData().getStarTime()) + "项目结束时间=" + endTime);
            mTimer = new Timer();
            // Seeds mDay to mSecond with the time from now until start plus duration. If the
            // service has already overrun, every part comes out zero or negative, and the first
            // tick in computeTime pins them all to zero, which stops the timer.
            dateDiff(Func.getNow(), Func.getDateToString(endTime), "yyyy-MM-dd HH:mm:ss");
            startRun();
        }


        // A technician (role "1") sees the customer buttons for orders it placed itself, and the
        // fulfilment buttons for orders it receives.
        if (ac.getProperty("role").equals("0")) {//用户
            initUser(data.getStatus());
            tv_tipping.setVisibility(View.VISIBLE);
            tv_bj.setVisibility(View.GONE);
        } else if (ac.getProperty("role").equals("1")) {

            tv_tipping.setVisibility(View.GONE);
            tv_bj.setVisibility(View.VISIBLE);
            //技师  如果是用户
            if (data.getUserId().equals(ac.getProperty("id"))) {
                initUser(data.getStatus());
            } else {//如果不是自己下的单
                initMatchStatus(data.getStatus());
            }

        } else if (ac.getProperty("role").equals("2")) {
            //商户
            tv_tipping.setVisibility(View.GONE);
            tv_bj.setVisibility(View.GONE);
            //0待支付、1待接单、2已接单、3已出发、4已到达、5服务中、6待评价、7订单结束、8订单取消、9退款

            if (!data.getStatus().equals("0")) {
                // A merchant gets actions only for status 1: tv_button cancels through
                // matchCancelOrder, and tv_confirm accepts through updateOrder("2"). For status 0
                // this branch changes no label at all.
                if (data.getStatus().equals("1")) {
                    tv_status.setText("待接单");
                    tv_button.setText("取消订单");
                    tv_button.setVisibility(View.VISIBLE);
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_confirm.setText("确认接单");
                } else if (data.getStatus().equals("2")) {
                    tv_status.setText("已接单");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                } else if (data.getStatus().equals("3")) {
                    tv_status.setText("已出发");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                } else if (data.getStatus().equals("4")) {
                    tv_status.setText("已到达");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                } else if (data.getStatus().equals("5")) {
                    tv_status.setText("服务中");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                } else if (data.getStatus().equals("6")) {
                    tv_status.setText("待评价");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                } else if (data.getStatus().equals("7")) {
                    tv_status.setText("订单结束");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                } else if (data.getStatus().equals("8")) {
                    tv_status.setText("订单取消");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                } else if (data.getStatus().equals("9")) {
                    tv_status.setText("退款");
                    tv_button.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Labels for the customer side, which click reads back. Status 0 offers cancel and pay; 1 to 4
     * offer cancel and calling the merchant; 5 offers calling and confirming completion; 6 offers
     * a review; 7 to 9 offer only the call. An unknown status leaves the views unchanged.
     */
    private void initUser(String status) {

        if (status.equals("0")) {

            tv_status.setText("待支付");
            tv_status.setTextColor(getResources().getColor(R.color.clpay));

            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText("取消订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("立即支付");
        } else if (status.equals("1")) {
            tv_status.setText("待接单");

            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText("取消订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("联系商家");
        } else if (status.equals("2")) {
            tv_status.setText("已接单");
            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText("取消订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("联系商家");
        } else if (status.equals("3")) {
            tv_status.setText("已出发");
            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText("取消订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("联系商家");
        } else if (status.equals("4")) {
            tv_status.setText("已到达");
            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText("取消订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("联系商家");
        } else if (status.equals("5")) {
            tv_status.setText("服务中");
            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText("联系商家");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("确认完成");
        } else if (status.equals("6")) {
            tv_status.setText("待评价");
            tv_button.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("评价订单");
        } else if (status.equals("7")) {
            tv_status.setText("订单结束");
            tv_button.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("联系商家");
        } else if (status.equals("8")) {
            tv_status.setText("订单取消");

            tv_button.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("联系商家");
        } else if (status.equals("9")) {
            tv_status.setText("退款");
            tv_button.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("联系商家");
        }
    }

    /**
     * Labels for a technician receiving the order. Each tap on tv_confirm moves the order one step
     * through updateOrder in click: 1 to 2 accept, 2 to 3 depart, 3 to 4 arrive, 4 to 5 start
     * service. For statuses 1 to 7 tv_button is not touched, so it keeps whatever state the layout
     * or an earlier load gave it.
     */
    private void initMatchStatus(String status) {
        if (status.equals("0")) {
            tv_status.setText("待支付");
            tv_status.setTextColor(getResources().getColor(R.color.clpay));

            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText("取消订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("立即支付");
        } else if (status.equals("1")) {
            tv_status.setText("待接单");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("确认接单");
        } else if (status.equals("2")) {
            tv_status.setText("已接单");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("出发");
        } else if (status.equals("3")) {
            tv_status.setText("已出发");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("到达目的地");
        } else if (status.equals("4")) {
            tv_status.setText("已到达");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("开始服务");
        } else if (status.equals("5")) {
            tv_status.setText("服务中");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);

        } else if (status.equals("6")) {
            tv_status.setText("待评价");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (status.equals("7")) {
            tv_status.setText("订单结束");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (status.equals("8")) {
            tv_status.setText("订单取消");
            tv_button.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
        } else if (status.equals("9")) {
            tv_status.setText("退款");
            tv_button.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_button, R.id.tv_confirm, R.id.rl_project, R.id.tv_bj, R.id.tv_tipping, R.id.tv_tech_phone, R.id.tv_ke_phone, R.id.tv_back_money})
    public void click(View view) {
        // Every action but back reads the loaded order, so a tap before the detail reply does nothing.
        if (bean == null && view.getId() != R.id.iv_back) {
            return;
        }

        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            // Opens the project detail for this order's project id.
            case R.id.rl_project:
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getData().getProjectId());
                UIHelper.jump(_activity, ProjectDetailActivity.class, bundle);
                break;
            case R.id.tv_back_money:
                if (bean!=null){
                    ConfirmIndexDialog indexDialog=new ConfirmIndexDialog(_activity);
                    indexDialog.setData(bean);
                    indexDialog.show();
                }
                break;
            case R.id.tv_bj:
                // Without CALL_PHONE the tap only starts the request and returns.
                // permissionListener only logs success, so the user must tap again to open the
                // dialog.
                if (!AndPermission.hasPermission(_activity, Manifest.permission.CALL_PHONE)) {
                    // 没有这个请求码的访问权限就申请这个权限。
                    AndPermission.with(_activity)
                            .requestCode(100)
                            .permission(Manifest.permission.CALL_PHONE)
                            .callback(permissionListener)
                            .rationale(rationaleListener)
                            .start();
                    return;
                }

                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(_activity, R.style.bottom_dialog);
                callPhoneDialog.setPhone(bean.getData().getMchAndTechPreviewVo().getMchPhone(), "4000000000");

                // onWecatPay dials the merchant's phone, and onAliPay dials the fixed number
                // passed as the second argument of setPhone.
                callPhoneDialog.setListner(new CallPhoneDialog.OnShareListener() {
                    @Override
                    public void onWecatPay() {
                        UIHelper.callPhone(_activity, bean.getData().getMchAndTechPreviewVo().getMchPhone());
                    }

                    @Override
                    public void onAliPay() {
                        UIHelper.callPhone(_activity, "4000000000");
                    }
                });
                callPhoneDialog.show();
                break;
            case R.id.tv_button:
                // The action depends on the visible label. Role "1" cancels its own order as a
                // user, and another's as its technician.
                if (tv_button.getText().toString().trim().equals("取消订单")) {
                    if (ac.getProperty("role").equals("0") || (ac.getProperty("role").equals("1") && bean.getData().getUserId().equals(ac.getProperty("id")))) {
                        DialogHelp.getConfirmDialog(_activity, "取消订单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder();
                            }
                        }).show();
                    } else if (ac.getProperty("role").equals("1") || ac.getProperty("role").equals("2")) {
                        DialogHelp.getConfirmDialog(_activity, "取消订单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                matchCancelOrder();
                            }
                        }).show();
                    }
                } else if (tv_button.getText().toString().trim().equals("联系商家")) {
                    // A null or empty merchant phone shows a toast instead of dialing;
                    // TextUtils.isEmpty covers both cases.
                    if (!TextUtils.isEmpty(bean.getData().getMchAndTechPreviewVo().getMchPhone()))
                        UIHelper.callPhone(_activity, bean.getData().getMchAndTechPreviewVo().getMchPhone());
                    else
                        UIHelper.showToast("该商户暂未设置联系方式");

                }
                break;

            case R.id.tv_confirm:
                // These labels are compared without trimming, unlike tv_button's text above.
                if (tv_confirm.getText().toString().equals("立即支付")) {
                    resetPay(id);
                } else if (tv_confirm.getText().toString().equals("联系商家")) {
                    if (!TextUtils.isEmpty(bean.getData().getMchAndTechPreviewVo().getMchPhone())) {
                        UIHelper.callPhone(_activity, bean.getData().getMchAndTechPreviewVo().getMchPhone());
                    } else {
                        UIHelper.showToast("该商户暂未设置联系方式");
                    }


                } else if (tv_confirm.getText().toString().equals("确认完成")) {
                    userConfirmOrder();
                } else if (tv_confirm.getText().toString().equals("评价订单")) {
                    bundle = new Bundle();
                    bundle.putString("userTechId", bean.getData().getUserTechId());
                    bundle.putString("userMchId", bean.getData().getUserMchId());
                    bundle.putString("projectId", bean.getData().getProjectId());
                    bundle.putString("orderId", bean.getData().getId());
                    // Opened for result 301, so onActivityResult reloads the order after a
                    // successful review.
                    UIHelper.jumpForResult(_activity, CommentOrderActivity.class, bundle, 301);
                } else if (tv_confirm.getText().toString().equals("确认接单")) {
                    // Sends the next status code. The updateOrder reply reloads the order, and the
                    // redraw puts the next step's label on tv_confirm.
                    updateOrder("2");
                } else if (tv_confirm.getText().toString().equals("出发")) {
                    updateOrder("3");
                } else if (tv_confirm.getText().toString().equals("到达目的地")) {
                    updateOrder("4");
                } else if (tv_confirm.getText().toString().equals("开始服务")) {
                    updateOrder("5");
                }
                break;
            case R.id.tv_tech_phone:
                if (!AndPermission.hasPermission(_activity, Manifest.permission.CALL_PHONE)) {
                    // 没有这个请求码的访问权限就申请这个权限。
                    AndPermission.with(_activity)
                            .requestCode(100)
                            .permission(Manifest.permission.CALL_PHONE)
                            .callback(permissionListener)
                            .rationale(rationaleListener)
                            .start();
                    return;
                }
                if (ac.getProperty("role").equals("1") && ac.getProperty("role").equals("2")) {
                } else {
                    // Calls are refused for statuses 0, 1 and 8; any other status dials the
                    // technician's number.
                    if (bean.getData().getStatus().equals("0") || bean.getData().getStatus().equals("1") || bean.getData().getStatus().equals("8")) {
                        UIHelper.showToast("暂时不能联系该技师");
                    } else
                        UIHelper.callPhone(_activity, bean.getData().getMchAndTechPreviewVo().getTechPhone());
                }
                break;
            case R.id.tv_ke_phone:
                //用户.商家,支付,接单,商家可以见到用户的手机号
                if (ac.getProperty("role").equals("0")) {
                } else if (bean.getData().getStatus().equals("0") || bean.getData().getStatus().equals("1") || bean.getData().getStatus().equals("8")) {
                } else {
                    // Reached only for a role other than "0" and a status outside 0, 1 and 8;
                    // every other tap on the customer phone does nothing.
                    UIHelper.callPhone(_activity, bean.getData().getAddressVo().getPhone());
                }
                break;
            case R.id.tv_tipping:
                // Tip flow: TippingDialog supplies the amount text, PayTypeDialog the channel,
                // tipping posts orderExtraSave, and its reply starts repay with the stored
                // payType.
                TippingDialog tippingDialog = new TippingDialog(_activity, R.style.bottom_dialog);
                tippingDialog.setListner(new TippingDialog.OnShareListener() {
                    @Override
                    public void onTipping(String msg) {
                        showPayDialog(msg);
                    }
                });
                tippingDialog.show();
                break;
        }
    }

    /**
     * payType is stored before the request is sent so that onApiSuccess can read it when the reply
     * comes. A second tip chosen before the first reply arrives overwrites it.
     */
    private void showPayDialog(String msg) {
        PayTypeDialog callPhoneDialog = new PayTypeDialog(_activity, R.style.bottom_dialog);
        callPhoneDialog.setListner(new PayTypeDialog.OnShareListener() {
            @Override
            public void onWecatPay() {
                payType = "1";
                tipping(msg, payType);
            }

            @Override
            public void onAliPay() {
                payType = "0";
                tipping(msg, payType);
            }
        });
        callPhoneDialog.show();
    }

    /**
     * 小费
     */
    private void tipping(String msg, String type) {
        // Type "1" marks the extra as a tip, the same type initView sums. The amount text from the
        // dialog is sent unchanged as money.
        BaseRequestBean postBean = new BaseRequestBean();
        postBean.setOrderId(bean.getData().getId());
        postBean.setType("1");
        postBean.setPayType(type);
        postBean.setMoney(msg);

        ac.api.orderExtraSave(postBean, OrderDetailActivity.this);
    }

    /**
     * 用户技师确认订单
     */
    private void userConfirmOrder() {
        // Asks the server to move the order to status "6", awaiting review. The reply tag
        // userOrderDone shows a toast and reloads.
        ac.api.userOrderDone(id, "6", this);
    }

    /**
     * 重新支付
     */
    private void resetPay(String id) {
        // The reply carries fresh payContent. onApiSuccess then picks the channel from the order's
        // own payType.
        ac.api.orderRepay(id, this);
    }

    /**
     * 技师更新订单状态
     */
    private void updateOrder(String status) {
        ac.api.updateOrder(id, status, this);
    }

    /**
     * 商家取消
     */

    private void matchCancelOrder() {
        // Merchant or receiving technician cancel. Its reply tag differs from cancelOrder's, but
        // both branches show the same toast and reload.
        ac.api.machCancelOrder(id, this);
    }

    /**
     * 用户取消
     */
    private void cancelOrder() {
        ac.api.cancelOrder(id, this);
    }


    /**
     * Reads the activity's loglist directly and depends on initView calling notifyDataSetChanged
     * after each refill.
     */
    public class OrderLogAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // An empty list shows no rows.
            if (loglist != null && loglist.size() > 0) {
                return loglist.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return loglist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses the holder kept in the row's tag, so views are looked up only once per
            // inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(_activity).inflate(R.layout.item_order_log, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.tv_log.setText(loglist.get(position).getIntro());
            holder.tv_log_time.setText(loglist.get(position).getCreateTime());


            holder.position = position;
            return convertView;
        }


        class ViewHolder {
            private int position;
            @BindView(R.id.tv_log)
            TextView tv_log;
            @BindView(R.id.tv_log_time)
            TextView tv_log_time;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shared by both call-phone requests under code 100. Success only logs, and a denial shows a
     * toast asking the user to allow the permission in settings.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                KLog.e("###权限获取成功");

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                KLog.e("###权限获取失败");
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    KLog.e("###==" + deniedPermissions.get(i).toString());
                }
                UIHelper.showToast("您拒绝了APP所需要的相关权限，将影响部分功能的使用，请到手机设置允许相应权限");
            }
        }
    };

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // The positive button resumes the system permission request, and the negative button
            // cancels it.
            AlertDialog.newBuilder(_activity)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_failed)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    /**
     * mDay to mSecond hold the remaining countdown. dateDiff sets them and computeTime decrements
     * them once per tick.
     */
    private long mDay = 0;

    private long mHour = 0;

    private long mMin = 0;

    private long mSecond = 0;//天，小时，分钟，秒


    /**
     * Handles each tick the TimerTask posts, on the main thread. Only hours and minutes are shown,
     * so 1 day 2 hours 5 minutes reads 02时05分. The Timer stops once all four fields reach zero.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    computeTime();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("服务倒计时：" + getTv(mHour) + "时" + getTv(mMin) + "分");

                    tv_countTimer.setText(builder);
                    if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {//如果计时器结束则停止服务
                        mTimer.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Pads to two digits: 5 gives "05" and 12 gives "12".
     */
    private String getTv(long time) {
        String timeStr = null;

        if (time >= 10) {
            timeStr = time + "";
        } else {
            timeStr = "0" + time;
        }
        return timeStr;
    }

    /**
     * 开启倒计时
     */
    private void startRun() {
        // The TimerTask runs on the Timer's own thread, so it only posts a message and leaves the
        // views to timeHandler. The first tick comes at delay 0, so the first value shown is
        // already one second below what dateDiff computed.
        TimerTask ttk = new TimerTask() {
            @Override
            public void run() {

                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        mTimer.schedule(ttk, 0, 1000);

    }

    /**
     * 倒计时计算
     */
    private void computeTime() {

        // Borrows like a clock. For 1 h 0 min 0 s: second becomes -1 and is reset to 59, minute
        // becomes -1 and is reset to 59, and hour drops to 0, giving 0 h 59 min 59 s. When the
        // days go below zero, all four fields are pinned to zero, which timeHandler treats as the
        // end.
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                    if (mDay < 0) {
                        //结束
                        mDay = 0;
                        mHour = 0;
                        mMin = 0;
                        mSecond = 0;
                    }

                }
            }

        }

    }


    /**
     * Splits end minus start into days, hours, minutes and seconds using remainders. 3,723,000 ms
     * gives 0 days, 1 hour, 2 minutes and 3 seconds. Both strings must match the format; on
     * ParseException the fields keep their earlier values.
     */
    public void dateDiff(String startTime, String endTime, String format) {

        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            mDay = diff / nd;// 计算差多少天
            mHour = diff % nd / nh;// 计算差多少小时
            mMin = diff % nd % nh / nm;// 计算差多少分钟
            mSecond = diff % nd % nh % nm / ns;// 计算差多少秒
            KLog.e("时间相差：" + mDay + "天" + mHour + "小时" + mMin + "分钟" + mSecond + "秒。");

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the Timer and drops pending ticks, so no queued message updates views after the
        // activity is destroyed.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (timeHandler != null) {
            timeHandler.removeMessages(1);
            timeHandler = null;
        }
    }
}
