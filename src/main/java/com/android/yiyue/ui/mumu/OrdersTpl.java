/*
 * Binds one order from an order list into a row view and turns taps on that row into order
 * actions. setBean stores the row position, fills the technician, project and price text, then
 * picks button labels and visibility from the signed-in role and the order status string "0" to
 * "9". click reads the labels those bind steps chose and from them opens a detail, comment or add
 * screen, confirms before cancelling or deleting, places a call, starts repayment or posts the
 * next status. Each API call passes this row as its callback, and onApiSuccess dispatches on the
 * tag to refresh the list or, for repayment, hand the reply to Alipay or WeChat Pay. Handlers look
 * up data.get(position) when they run, so they act on whichever item the row was bound to last.
 */
package com.android.yiyue.ui.mumu;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddOrderBean;
import com.android.yiyue.bean.OrdersListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.share.model.PayActionListener;
import com.android.yiyue.share.wechat.WechatPayManager;
import com.android.yiyue.share.wechat.model.WechatPayBean;
import com.android.yiyue.ui.CommentOrderActivity;
import com.android.yiyue.ui.OrderDetailActivity;
import com.android.yiyue.utils.AppMarketUtils;
import com.android.yiyue.utils.DialogHelp;
import com.android.yiyue.utils.TDevice;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.ConfirmDialog;
import com.android.yiyue.widget.RoundRectImageView;
import com.android.yiyue.widget.alipay.ALipayUtils1;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Typed on OrdersListBean.DataList, the item passed to setBean; data, _activity and listViewHelper
 * used below are inherited from BaseTpl.
 */
public class OrdersTpl extends BaseTpl<OrdersListBean.DataList> {

    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_img)
    RoundRectImageView iv_img;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_jia)
    TextView tv_jia;
    @BindView(R.id.tv_status)
    TextView tv_status;

    /**
     * Index of the bound item in data, overwritten on every setBean; click handlers and API
     * callbacks read data.get(position) when they run rather than keeping the item.
     */
    private int position;

    DecimalFormat df = new DecimalFormat("#.##");

    public OrdersTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrdersTpl(Context context) {
        super(context);
    }

    public OrdersTpl(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected int getLayoutId() {
        // Row layout; it must hold every id named in the @BindView fields and in @OnClick,
        // including tv_del, which has no field here.
        return R.layout.item_orders;
    }

    @Override
    public void setBean(OrdersListBean.DataList bean, int position) {
        this.position = position;
        // An empty image URL skips loading, so the view keeps whatever image it showed before.
        if (!TextUtils.isEmpty(bean.getTechImg())) {
            ac.setImage(iv_head,bean.getTechImg());
        }
        tv_name.setText(bean.getTechName());
        if (!TextUtils.isEmpty(bean.getProjectImg())) {
            ac.setImageRound(iv_img,bean.getProjectImg());
        }
        tv_label.setText(bean.getProjectName());
        // Joins price and duration as returned by the bean, with no number formatting: money "99"
        // and duration "60" give "99/次 时长60".
        tv_time.setText(bean.getProjectMoney() + "/次 " + "时长" + bean.getProjectDuration());
        tv_price.setText("￥" + bean.getProjectMoney());
        // tv_price shows the per-session price and tv_money the order total, both prefixed with
        // the yuan sign.
        tv_money.setText("合计￥" + bean.getMoney());
        // The status colour starts from the layout's; only an unpaid order in initUser or
        // initMatchStatus changes it.
        tv_status.setTextColor(Color.parseColor("#FF6A3D"));

        // Role decides the layout: "0" (user) sees the user view, "1" (technician) sees the user
        // view for its own orders and the fulfilment view otherwise, "2" (merchant) uses the inline
        // branch below. Any other role leaves the button states from the previously bound item.
        if (ac.getProperty("role").equals("0")) {//用户
            // tv_jia is shown first and initUser may hide it again, so for role "0" a status
            // outside "0" to "9" leaves it visible.
            tv_jia.setVisibility(View.VISIBLE);
            initUser(bean.getStatus());
        } else if (ac.getProperty("role").equals("1")) {//技师
            // own orders are shown as a user would see them
            if (bean.getUserId().equals(ac.getProperty("id"))) {
                // getUserId() must not be null here, or equals throws; the stored "id" property is
                // the signed-in account.
                initUser(bean.getStatus());
            }else {
                initMatchStatus(bean.getStatus());
            }
            // Set after either call, so a technician never sees tv_jia, even on its own orders
            // where initUser had shown it.
            tv_jia.setVisibility(View.GONE);
        } else if (ac.getProperty("role").equals("2")) { //匹配商户
            tv_jia.setVisibility(View.GONE);
            // Merchant statuses mirror initMatchStatus except for "0", where the merchant gets no
            // cancel button.
            if (bean.getStatus().equals("0")) {//待支付
                tv_status.setText("待支付");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);

            } else if (bean.getStatus().equals("1")) {//待接单
                tv_status.setText("待接单");

                // Only status "1" offers both actions; click sends this cancel to matchCancelOrder
                // because role "2" fails the user test.
                tv_button.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_button.setText("取消订单");
                tv_confirm.setText("确认接单");


            } else if (bean.getStatus().equals("2")) {//已接单
                tv_status.setText("已接单");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setText("出发");
                tv_confirm.setVisibility(View.VISIBLE);


            } else if (bean.getStatus().equals("3")) {//已出发
                tv_status.setText("已出发");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setText("到达目的地");
                tv_confirm.setVisibility(View.VISIBLE);


            } else if (bean.getStatus().equals("4")) {//已到达
                tv_status.setText("已到达");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setText("开始服务");
                tv_confirm.setVisibility(View.VISIBLE);

            } else if (bean.getStatus().equals("5")) {//服务中
                tv_status.setText("服务中");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);


            } else if (bean.getStatus().equals("6")) {//待评价
                tv_status.setText("待评价");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);


            } else if (bean.getStatus().equals("7")) {//订单完成
                tv_status.setText("订单结束");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);


            } else if (bean.getStatus().equals("8")) {//订单取消
                tv_status.setText("订单取消");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);


            } else if (bean.getStatus().equals("9")) {//退款
                tv_status.setText("退款");
                tv_button.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);


            }
        }
    }

    /**
     * Technician view of someone else's order. tv_button starts hidden, and only the "0" branch
     * shows it, so a reused row keeps no cancel button from an earlier bind.
     */
    private void initMatchStatus(String status) {
        tv_button.setVisibility(View.GONE);
        if (status.equals("0")) {
            tv_status.setText("待支付");
            // Only the "0" branch sets a text colour; setBean resets it for every bind.
            tv_status.setTextColor(getResources().getColor(R.color.clpay));
            tv_button.setText("取消订单");
            tv_button.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);

        } else if (status.equals("1")) {
            tv_status.setText("待接单");
            tv_status.setVisibility(View.VISIBLE);
            // Statuses "1" to "4" each show the label whose tap sends the next status: "确认接单"
            // sends "2", "出发" "3", "到达目的地" "4", "开始服务" "5".
            tv_confirm.setText("确认接单");
            tv_confirm.setVisibility(View.VISIBLE);

        } else if (status.equals("2")) {
            tv_status.setText("已接单");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setText("出发");
            tv_confirm.setVisibility(View.VISIBLE);

        } else if (status.equals("3")) {
            tv_status.setText("已出发");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setText("到达目的地");
            tv_confirm.setVisibility(View.VISIBLE);

        } else if (status.equals("4")) {
            tv_status.setText("已到达");
            tv_status.setVisibility(View.VISIBLE);
            tv_confirm.setText("开始服务");
            tv_confirm.setVisibility(View.VISIBLE);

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


    /**
     * User view of an order: sets the status text, both button labels and visibility, and tv_jia
     * for statuses "0" to "9"; any other status changes nothing and keeps the previous bind's
     * buttons. Labels must match the strings click compares, or taps do nothing.
     */
    private void initUser(String status) {
        if (status.equals("0")) {
            tv_status.setText("待支付");
            tv_status.setTextColor(getResources().getColor(R.color.clpay));
            tv_button.setText("取消订单");
            // "立即支付" makes click call resetPay with this order's id.
            tv_confirm.setText("立即支付");
            tv_button.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.GONE);

        } else if (status.equals("1")) {
            tv_status.setText("待接单");
            tv_button.setText("取消订单");
            tv_confirm.setText("联系商家");
            tv_button.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.GONE);

        } else if (status.equals("2")) {
            tv_status.setText("已接单");
            tv_button.setText("取消订单");
            tv_confirm.setText("联系商家");
            tv_button.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.VISIBLE);

        } else if (status.equals("3")) {
            tv_status.setText("已出发");
            tv_button.setText("取消订单");
            tv_confirm.setText("联系商家");
            tv_button.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.VISIBLE);

        } else if (status.equals("4")) {
            tv_status.setText("已到达");
            tv_button.setText("取消订单");
            tv_confirm.setText("联系商家");
            tv_button.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.VISIBLE);

        } else if (status.equals("5")) {
            tv_status.setText("服务中");
            // From "5" the cancel option is gone: tv_button now contacts the merchant, and "确认完成"
            // sends status "6" through userConfirmOrder, the value this method shows as "待评价".
            tv_button.setText("联系商家");
            tv_confirm.setText("确认完成");
            tv_button.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.VISIBLE);

        } else if (status.equals("6")) {
            tv_status.setText("待评价");
            tv_button.setVisibility(View.GONE);
            // "评价订单" opens CommentOrderActivity with the technician, merchant, project and order
            // ids.
            tv_confirm.setText("评价订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.VISIBLE);

        } else if (status.equals("7")) {
            tv_status.setText("订单结束");
            tv_button.setVisibility(View.GONE);
            // Statuses "7" to "9" leave only the contact action on tv_confirm.
            tv_confirm.setText("联系商家");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.VISIBLE);

        } else if (status.equals("8")) {
            tv_status.setText("订单取消");
            tv_button.setVisibility(View.GONE);
            tv_confirm.setText("联系商家");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.GONE);

        } else if (status.equals("9")) {
            tv_status.setText("退款");
            tv_button.setVisibility(View.GONE);
            tv_confirm.setText("联系商家");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_jia.setVisibility(View.GONE);

        }
    }


    /**
     * Bound by ButterKnife to five ids; one Bundle is made per tap, and only the branches that
     * open a screen fill it.
     */
    @OnClick({R.id.ll_item, R.id.tv_confirm, R.id.tv_del, R.id.tv_button, R.id.tv_jia})
    public void click(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.ll_item:
                    // The detail screen gets the order id and the technician image URL.
                    bundle.putString("id", data.get(position).getId());
                    bundle.putString("techImg", data.get(position).getTechImg());
                    UIHelper.jump(_activity, OrderDetailActivity.class, bundle);
                    break;
                case R.id.tv_button:
                    // Both role branches compare the button label, not the order status; a label
                    // outside "取消订单" and "联系商家", or a role other than "0", "1" and "2", does
                    // nothing. Role "1" cancels its own order as a user, and another's as its technician.
                    if (tv_button.getText().toString().trim().equals("取消订单")) {
                        if (ac.getProperty("role").equals("0") || (ac.getProperty("role").equals("1") && data.get(position).getUserId().equals(ac.getProperty("id")))) {
                            // cancelOrder runs only from the dialog's confirm listener.
                            DialogHelp.getConfirmDialog(_activity, "取消订单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cancelOrder();
                                }
                            }).show();

                        } else if (ac.getProperty("role").equals("1") || ac.getProperty("role").equals("2")) {
                            DialogHelp.getConfirmDialog(_activity, "取消订单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    matchCancelOrder();
                                }
                            }).show();
                        }
                    }else if (tv_button.getText().toString().trim().equals("联系商家")) {
                            callShop();
                    }
                    break;
                case R.id.tv_confirm:
                    // the action follows the label set for the current order status
                    if (tv_confirm.getText().toString().equals("确认完成")) {
                        userConfirmOrder();
                    } else if (tv_confirm.getText().toString().equals("评价订单")) {
                        bundle.putString("userTechId", data.get(position).getUserTechId());
                        bundle.putString("userMchId", data.get(position).getUserMchId());
                        bundle.putString("projectId", data.get(position).getProjectId());
                        bundle.putString("orderId", data.get(position).getId());
                        // Request code 301 goes with the jump; this row does not read the result
                        // itself.
                        UIHelper.jumpForResult(_activity, CommentOrderActivity.class, bundle, 301);
                    } else if (tv_confirm.getText().toString().equals("立即支付")) {
                        resetPay(data.get(position).getId());
                    } else if (tv_confirm.getText().toString().equals("联系商家")) {
                        callShop();
                    } else if (tv_confirm.getText().toString().equals("确认接单")) {
                        // Trace: a technician row bound with status "2" shows "出发"; a tap sends
                        // updateOrder("3"), and onApiSuccess refreshes the list so the row can
                        // show "已出发" with "到达目的地".
                        updateOrder("2");
                    } else if (tv_confirm.getText().toString().equals("出发")) {
                        updateOrder("3");
                    } else if (tv_confirm.getText().toString().equals("到达目的地")) {
                        updateOrder("4");
                    } else if (tv_confirm.getText().toString().equals("开始服务")) {
                        updateOrder("5");
                    }
                    break;
                case R.id.tv_del:

                    // delOrder runs only from the click listener passed to config for the "删除"
                    // button.
                    ConfirmDialog dialog = new ConfirmDialog(_activity);
                    dialog.config("删除订单", "确定要删除订单吗？", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delOrder();
                        }
                    });
                    dialog.show();
                    break;

                case R.id.tv_jia:
                    // Opens AddOrderActivity with the technician link id and order id; tv_jia is
                    // visible only in the user view, for statuses "2" to "7".
                    bundle.putString("userTechId", data.get(position).getUserTechId());
                    bundle.putString("orderId", data.get(position).getId());
                    UIHelper.jump(_activity, AddOrderActivity.class, bundle);
                    break;
            }
        }


    /**
     * Calls the merchant's phone, first requesting CALL_PHONE when it is missing. That branch
     * returns without calling, and onSucceed only logs, so after granting the user taps again.
     */
    private void callShop() {
        if (!AndPermission.hasPermission(_activity, Manifest.permission.CALL_PHONE)) {
            AndPermission.with(_activity)
                    .requestCode(100)
                    .permission(Manifest.permission.CALL_PHONE)
                    .callback(permissionListener)
                    .rationale(rationaleListener)
                    .start();
            return;
        }
        // An empty merchant phone shows a toast instead of dialling.
        if (!TextUtils.isEmpty(data.get(position).getMchPhone())) {
            UIHelper.callPhone(_activity, data.get(position).getMchPhone());

        }else {
            UIHelper.showToast("该商户暂未设置联系方式");
        }

    }



    private void userConfirmOrder() {
        // Sends status "6" for this order; success shows "确认成功" and refreshes the list.
        ac.api.userOrderDone(data.get(position).getId(), "6", this);
    }


    private void resetPay(String id) {
        // Carries only the order id; the reply arrives in onApiSuccess under the tag "orderRepay".
        BaseRequestBean bean = new BaseRequestBean();
        bean.setId(id);
        ac.api.orderRepay(bean, this);
    }

    private void updateOrder(String status) {
        // status is the next step chosen in click, "2" to "5"; success only refreshes the list,
        // failure shows the server message.
        ac.api.updateOrder(data.get(position).getId(), status, this);
    }

    /**
     * 匹配商户取消订单
     */
    private void matchCancelOrder() {
        // Merchant and technician cancel through a separate endpoint from the user; both report
        // "取消成功" and refresh on success.
        ac.api.machCancelOrder(data.get(position).getId(), this);
    }

    /**
     * 用户取消订单
     */
    private void cancelOrder() {
        ac.api.cancelOrder(data.get(position).getId(), this);

    }

    private void delOrder() {
        // Success refreshes the list with no toast.
        ac.api.delOrder(data.get(position).getId(), this);
    }

    /**
     * One listener per row, so its dialogs open on the row's activity; it holds no row state, only
     * request code 100.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            // 100 is the request code set in callShop; callbacks for other codes are ignored.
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
                // After logging each denied permission, offers to open the app's settings page.
                showSeting();
            }

        }
    };

    /**
     * Used when the permission library asks for a rationale: OK continues the request with
     * rationale.resume(), No stops it with rationale.cancel().
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // The dialog is built on the row's activity, whose window it needs to show.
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
                    })
                    .show();
        }
    };

    @Override
    public void onApiSuccess(Result res, String tag) {
        // BaseTpl's handling runs before the tag dispatch; tags not listed below are ignored.
        super.onApiSuccess(res, tag);
        if ("delOrder".equals(tag)) {
            listViewHelper.refresh();
        } else if ("cancelOrder".equals(tag)) {
            UIHelper.showToast("取消成功");
            listViewHelper.refresh();
        } else if ("machCancelOrder".equals(tag)) {
            UIHelper.showToast("取消成功");
            listViewHelper.refresh();
        } else if ("orderRepay".equals(tag)) {
            // The cast expects the repay reply to be an AddOrderBean; pay type "0" picks Alipay
            // and any other value WeChat Pay, so "2" would also go to WeChat.
            AddOrderBean bean = (AddOrderBean) res;
            if (data.get(position).getPayType().equals("0")) {
                repay("0", bean);
            } else {
                repay("1", bean);
            }
        } else if ("userOrderDone".equals(tag)) {
            UIHelper.showToast("确认成功");
            listViewHelper.refresh();
        } else if ("updateOrder".equals(tag)) {
            listViewHelper.refresh();
        }

    }

    /**
     * 唤起支付
     */
    private void repay(String payType, AddOrderBean payInfo) {

        // onApiSuccess passes only "0" or "1", so one of the two branches always runs.
        if (payType.equals("0")) {
            // Alipay gets the reply's body string unchanged.
            String body = payInfo.getData().getBody();
            new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                @Override
                public void PayComplete(String status) {
                    KLog.i("###支付结果回调111=" + status);
                    // Only the result "9000" counts as success and refreshes the list; any other
                    // result shows the failure toast.
                    if (status.equals("9000")) {
                        UIHelper.showToast("支付成功");
                        listViewHelper.refresh();
                    } else {
                        UIHelper.showToast("支付失败");
                    }
                }
            }).toALiPay(body);
        } else if (payType.equals("1")) {
          // Copies seven fields of the reply into a WechatPayBean for WechatPayManager.
          WechatPayBean bean = new WechatPayBean();
        bean.setAppId(payInfo.getData().getAppId());
        bean.setSign(payInfo.getData().getSign());
        bean.setPrepayId(payInfo.getData().getPrepayId());
        bean.setPartnerId(payInfo.getData().getPartnerId());
        bean.setPackageValue(payInfo.getData().getPackageValue());
        bean.setTimeStamp(payInfo.getData().getTimeStamp());
        bean.setNonceStr(payInfo.getData().getNonceStr());
        WechatPayManager manager = new WechatPayManager(_activity);
        manager.pay(bean, new PayActionListener() {
            @Override
            public void onSuccess() {
                // Only success refreshes the list; error and cancel show a toast and leave the
                // list as it is.
                KLog.a("支付回onSuccess");
                UIHelper.showToast("支付成功");
                listViewHelper.refresh();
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
    public void onApiFailure(String errno, String strMsg, String tag) {
        // Every failed call, whatever its tag, shows the server's message after BaseTpl's
        // handling.
        super.onApiFailure(errno, strMsg, tag);
        UIHelper.showToast(strMsg);
    }


    /**
     * Called from the permission listener; the dialog is built on the row's activity, whose window
     * it needs to show.
     */
    private void showSeting() {
        AlertDialog.newBuilder(_activity)
                .setTitle(R.string.title_dialog)
                .setMessage("是否设置权限")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Builds the app-details settings intent for this app's package and starts
                        // it from the application context, not the row's activity.
                        Intent intent = TDevice.getAppDetailsSettingsIntent(AppMarketUtils.getPackageName(AppContext._context));
                        AppContext._context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }


}
