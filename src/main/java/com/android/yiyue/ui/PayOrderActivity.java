/*
 * Confirms and starts payment for an order. onCreate reads the project name, amount and order type
 * from the bundle. Tapping a payment row records payType and updates the two checkboxes. The pay
 * button then submits either orderSave, using the request bean passed in the bundle, or
 * orderExtraSave, using a request built from orderId. A successful response is passed to the
 * Alipay helper or to WechatPayManager depending on payType. Every payment outcome finishes the
 * activity, and only success sets RESULT_OK.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddOrderBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.share.model.PayActionListener;
import com.android.yiyue.share.wechat.WechatPayManager;
import com.android.yiyue.share.wechat.model.WechatPayBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.alipay.ALipayUtils1;
import com.socks.library.KLog;

/**
 * Implementing PayActionListener lets WechatPayManager report its result back through onSuccess,
 * onError and onCancel.
 */
public class PayOrderActivity extends BaseActivity implements PayActionListener {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.ll_weipay)
    LinearLayout ll_weipay;
    @BindView(R.id.ll_ali)
    LinearLayout ll_ali;
    @BindView(R.id.cb_ali)
    CheckBox cb_ali;
    @BindView(R.id.cb_wei)
    CheckBox cb_wei;
    private String projectName;
    private BaseRequestBean bean;
    private String money;
    /**
     * Empty until a payment row is tapped; the pay button refuses to submit while it is empty, and
     * afterwards it holds "0" (Alipay) or "1" (WeChat) as the inline comments mark.
     */
    private String payType="";
    private String orderId; //追加订单id
    private String type;
    private String orderType;//订单类型 1常规订单 其他为追加订单
    private String orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payorder);
        // Binding must follow setContentView so the annotated ids exist in the inflated layout.
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("确认支付")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        projectName = this._Bundle.getString("projectName");
        orderType = _Bundle.getString("orderType");
        // Only orderType "1" reads the Serializable "bean"; any other value instead reads type and
        // orderId, so the caller must supply the matching keys.
        if(orderType.equals("1")){
            bean = (BaseRequestBean) this._Bundle.getSerializable("bean");
        }else{
            type=_Bundle.getString("type");
            orderId= _Bundle.getString("orderId");
        }
        money = this._Bundle.getString("money");
        // The amount is shown exactly as received with a ￥ prefix, and the same string is sent
        // unchanged as money for extra orders.
        tv_money.setText("￥" + money);
        tv_project_name.setText(projectName);
    }

    @OnClick({R.id.tv_pay, R.id.ll_weipay, R.id.ll_ali})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_pay://支付
                // Stops submission until a payment method is chosen, so the response handler
                // always sees "0" or "1".
                if(TextUtils.isEmpty(payType)){
                    UIHelper.showToast("请选择支付方式");
                    return;
                }
                showLoginWaitDialog("提交中...",false);
                if(orderType.equals("1")){
                    // The request bean from the bundle is updated in place with the chosen method
                    // before it is sent.
                    bean.setPayType(payType);
                    ac.api.orderSave(bean,this);
                }else{
                    // This local bean shadows the field and carries a fixed type of "0" together
                    // with orderId, payType and money.
                    BaseRequestBean bean = new BaseRequestBean();
                    bean.setOrderId(orderId);
                    bean.setType("0");
                    bean.setPayType(payType);
                    bean.setMoney(money);
                    ac.api.orderExtraSave(bean,this);
                }
                break;
            case R.id.ll_weipay:
                // Tapping a row sets payType and checks only its own box; the checkboxes have no
                // click binding, so they only reflect the row choice.
                payType = "1";
                cb_ali.setChecked(false);
                cb_wei.setChecked(true);
                break;
            case R.id.ll_ali:
                payType = "0";
                cb_ali.setChecked(true);
                cb_wei.setChecked(false);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // The request tag tells which call answered; both branches cast the result to AddOrderBean
        // and read the same pay content.
        if("orderSave".equals(tag)){
            AddOrderBean bean = (AddOrderBean) res;
            if(payType.equals("0")){//支付宝
                // The pay-content body is handed as-is to the Alipay helper, which reports back
                // through PayComplete.
                String body = bean.getData().getPayContent().getBody();
                new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                    @Override
                    public void PayComplete(String s) {
                        KLog.i("###支付结果回调111="+s);
                        // Only the result string "9000" takes the success path with RESULT_OK; any
                        // other value shows a failure toast and finishes without setting a result.
                        if (s.equals("9000")) {
                            UIHelper.showToast("支付成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            UIHelper.showToast("支付失败");
                            finish();
                        }
                    }
                }).toALiPay(body);
            }
            else if(payType.equals("1")){//微信
                // The seven WeChat pay fields are copied one to one from the server's pay content
                // into the request bean.
                WechatPayBean wechatPayBean = new WechatPayBean();
                wechatPayBean.setAppId(bean.getData().getPayContent().getAppId());
                wechatPayBean.setSign(bean.getData().getPayContent().getSign());
                wechatPayBean.setPrepayId(bean.getData().getPayContent().getPrepayId());
                wechatPayBean.setPartnerId(bean.getData().getPayContent().getPartnerId());
                wechatPayBean.setPackageValue(bean.getData().getPayContent().getPackageValue());
                wechatPayBean.setTimeStamp(bean.getData().getPayContent().getTimeStamp());
                wechatPayBean.setNonceStr(bean.getData().getPayContent().getNonceStr());

                WechatPayManager pay = new WechatPayManager(this);
                // The outcome arrives later through this activity's onSuccess, onError or
                // onCancel, not as a return value.
                pay.pay(wechatPayBean, this);
            }
        }else if("orderExtraSave".equals(tag)){
            // Extra orders are paid through the same two providers, with the same success and
            // failure handling as regular orders.
            AddOrderBean bean = (AddOrderBean) res;
            if(payType.equals("0")){//支付宝
                String body = bean.getData().getPayContent().getBody();
                new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                    @Override
                    public void PayComplete(String s) {
                        KLog.i("###支付结果回调111="+s);
                        if (s.equals("9000")) {
                            UIHelper.showToast("支付成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            UIHelper.showToast("支付失败");
                            finish();
                        }
                    }
                }).toALiPay(body);
            }
            else if(payType.equals("1")){
                WechatPayBean wechatPayBean = new WechatPayBean();
                wechatPayBean.setAppId(bean.getData().getPayContent().getAppId());
                wechatPayBean.setSign(bean.getData().getPayContent().getSign());
                wechatPayBean.setPrepayId(bean.getData().getPayContent().getPrepayId());
                wechatPayBean.setPartnerId(bean.getData().getPayContent().getPartnerId());
                wechatPayBean.setPackageValue(bean.getData().getPayContent().getPackageValue());
                wechatPayBean.setTimeStamp(bean.getData().getPayContent().getTimeStamp());
                wechatPayBean.setNonceStr(bean.getData().getPayContent().getNonceStr());

                WechatPayManager pay = new WechatPayManager(this);
                pay.pay(wechatPayBean, this);
            }
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Shows the server's message and leaves the screen open, so the user can pick a method and
        // submit again.
        UIHelper.showToast(msg);
    }

    @Override
    public void onSuccess() {
        KLog.a("支付回onSuccess");
        UIHelper.showToast("支付成功");
        // RESULT_OK lets the caller tell a completed payment apart from error or cancel, which
        // finish with the default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        UIHelper.showToast("支付失败");
        finish();
    }

    @Override
    public void onCancel() {
        UIHelper.showToast("支付取消");
        finish();
    }
}
