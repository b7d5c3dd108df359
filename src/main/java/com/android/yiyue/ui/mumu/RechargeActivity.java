/*
 * Lets a user pick or type a top-up amount, checks it, and then asks the server for a recharge
 * order that it hands to Alipay or WeChat Pay. Preset taps and focus on the amount field update
 * recharge_money and hasFocus. The confirm tap reads both to decide whether the typed text or the
 * preset is sent. The choice in the pay-type dialog sets payType before payOrder runs, and
 * onApiSuccess reads payType again when the "recharge" reply arrives to pick which payment path to
 * start. Results come back through the Alipay callback or the PayActionListener methods, and both
 * close the screen on success.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.AlipayOrderInfoBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.share.model.PayActionListener;
import com.android.yiyue.share.wechat.WechatPayManager;
import com.android.yiyue.share.wechat.model.WechatPayBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PayTypeDialog;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.alipay.ALipayUtils1;
import com.socks.library.KLog;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity implements PayActionListener{

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_50)
    TextView tv_50;
    @BindView(R.id.tv_100)
    TextView tv_100;
    @BindView(R.id.tv_150)
    TextView tv_150;
    @BindView(R.id.tv_200)
    TextView tv_200;
    @BindView(R.id.tv_250)
    TextView tv_250;
    @BindView(R.id.tv_300)
    TextView tv_300;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_money)
    EditText et_money;

    /**
     * Balance passed in through the launch bundle under "money"; it is only displayed in tv_yue
     * and plays no part in the request.
     */
    private String money = "0";
    /**
     * "0" means WeChat Pay and "1" means Alipay; the empty start value matches neither branch in
     * onApiSuccess.
     */
    private String payType = "";
    /**
     * True once et_money gains focus and false after any preset tap; at confirm it decides whether
     * the typed text replaces recharge_money.
     */
    private boolean hasFocus = false;
    /**
     * Amount sent to the server, kept as text: either a preset value or the trimmed contents of
     * et_money.
     */
    private String recharge_money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding must come after setContentView so the annotated views exist; topbar and the
        // other view fields are null before this call.
        ButterKnife.bind(this);
        topbar.recovery()
                .setTitle("充值")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        // Bundle.getString returns null when the "money" key is absent.
        money = _Bundle.getString("money");
        tv_yue.setText(money);

        // Default preset: confirming without touching anything sends "50", which the 200 minimum
        // at confirm refuses.
        recharge_money = "50";

        // Gaining focus marks the typed amount as active and restyles only the 200, 250 and 300
        // buttons; losing focus does nothing here, so hasFocus stays true until a preset is
        // tapped.
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    hasFocus = true;
                    tv_200.setBackgroundResource(R.drawable.button_bg_write);
                    tv_250.setBackgroundResource(R.drawable.button_bg_write);
                    tv_300.setBackgroundResource(R.drawable.button_bg_write);

                    tv_200.setTextColor(getResources().getColor(R.color.cl3e));
                    tv_250.setTextColor(getResources().getColor(R.color.cl3e));
                    tv_300.setTextColor(getResources().getColor(R.color.cl3e));

                }
            }
        });
    }

    /**
     * Builds the recharge request from the stored "id" property, the chosen pay type and
     * recharge_money, and passes this activity as the callback; the reply is handled in
     * onApiSuccess when its tag is "recharge".
     */
    private void payOrder(String text) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setDriverId(ac.getProperty("id"));
        bean.setPayType(text);
        bean.setMoney(recharge_money);
        ac.api.recharge(bean, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Replies with any other tag get only the base class handling.
        if ("recharge".equals(tag)) {
            // A single response type carries both the Alipay order body and the WeChat Pay fields,
            // so the cast is the same whichever method was chosen.
            AlipayOrderInfoBean bean = (AlipayOrderInfoBean) res;
            if (payType.equals("1")) {
                // Alipay needs only the order body string from the server; its result comes back
                // through PayComplete instead of the PayActionListener methods.
                String data = bean.getData().getBody();
                new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                    @Override
                    public void PayComplete(String result) {
                        KLog.i("###支付结果回调111=" + result);
                        // Only the result "9000" counts as success here; any other result string
                        // leaves the screen open and shows no message.
                        if (result.equals("9000")) {
                            UIHelper.showToast("支付成功");
                            finish();
                        }
                    }
                }).toALiPay(data);
            } else if (payType.equals("0")){
                // Each WeChat Pay field is copied one by one from the server data. Because this
                // activity is passed as the listener, the outcome arrives in onSuccess, onError or
                // onCancel.
                WechatPayBean payBean = new WechatPayBean();
                payBean.setAppId(bean.getData().getAppId());
                payBean.setSign(bean.getData().getSign());
                payBean.setPrepayId(bean.getData().getPrepayId());
                payBean.setPartnerId(bean.getData().getPartnerId());
                payBean.setPackageValue(bean.getData().getPackageValue());
                payBean.setTimeStamp(bean.getData().getTimeStamp());
                payBean.setNonceStr(bean.getData().getNonceStr());
                WechatPayManager wechatPayManager = new WechatPayManager(this);
                wechatPayManager.pay(payBean,this);
            }
        }
    }

    @Override
    public void onSuccess() {
        KLog.a("支付回onSuccess");
        UIHelper.showToast("支付成功");
        finish();
    }

    @Override
    public void onError() {
        UIHelper.showToast("支付失败");
    }

    @Override
    public void onCancel() {
        UIHelper.showToast("支付取消");
    }

    /**
     * Each preset case sets hasFocus to false and stores its own amount. It highlights only its
     * own button with button_bg and white text, and gives the other five button_bg_write and cl3e
     * text.
     */
    @OnClick({R.id.tv_50, R.id.tv_100, R.id.tv_150, R.id.tv_200, R.id.tv_250, R.id.tv_300, R.id.tv_confirm})
    public void click(final View v) {
        switch (v.getId()) {
            case R.id.tv_100: {
                hasFocus = false;
                recharge_money = "100";
                tv_50.setBackgroundResource(R.drawable.button_bg_write);
                tv_100.setBackgroundResource(R.drawable.button_bg);
                tv_150.setBackgroundResource(R.drawable.button_bg_write);
                tv_200.setBackgroundResource(R.drawable.button_bg_write);
                tv_250.setBackgroundResource(R.drawable.button_bg_write);
                tv_300.setBackgroundResource(R.drawable.button_bg_write);

                tv_50.setTextColor(getResources().getColor(R.color.cl3e));
                tv_100.setTextColor(getResources().getColor(R.color.white));
                tv_150.setTextColor(getResources().getColor(R.color.cl3e));
                tv_200.setTextColor(getResources().getColor(R.color.cl3e));
                tv_250.setTextColor(getResources().getColor(R.color.cl3e));
                tv_300.setTextColor(getResources().getColor(R.color.cl3e));

                break;
            }
            case R.id.tv_50: {
                hasFocus = false;
                recharge_money = "50";
                tv_50.setBackgroundResource(R.drawable.button_bg);
                tv_100.setBackgroundResource(R.drawable.button_bg_write);
                tv_150.setBackgroundResource(R.drawable.button_bg_write);
                tv_200.setBackgroundResource(R.drawable.button_bg_write);
                tv_250.setBackgroundResource(R.drawable.button_bg_write);
                tv_300.setBackgroundResource(R.drawable.button_bg_write);

                tv_50.setTextColor(getResources().getColor(R.color.white));
                tv_100.setTextColor(getResources().getColor(R.color.cl3e));
                tv_150.setTextColor(getResources().getColor(R.color.cl3e));
                tv_200.setTextColor(getResources().getColor(R.color.cl3e));
                tv_250.setTextColor(getResources().getColor(R.color.cl3e));
                tv_300.setTextColor(getResources().getColor(R.color.cl3e));

                break;
            }
            case R.id.tv_150: {
                hasFocus = false;
                recharge_money = "150";
                tv_50.setBackgroundResource(R.drawable.button_bg_write);
                tv_100.setBackgroundResource(R.drawable.button_bg_write);
                tv_150.setBackgroundResource(R.drawable.button_bg);
                tv_200.setBackgroundResource(R.drawable.button_bg_write);
                tv_250.setBackgroundResource(R.drawable.button_bg_write);
                tv_300.setBackgroundResource(R.drawable.button_bg_write);

                tv_50.setTextColor(getResources().getColor(R.color.cl3e));
                tv_100.setTextColor(getResources().getColor(R.color.cl3e));
                tv_150.setTextColor(getResources().getColor(R.color.white));
                tv_200.setTextColor(getResources().getColor(R.color.cl3e));
                tv_250.setTextColor(getResources().getColor(R.color.cl3e));
                tv_300.setTextColor(getResources().getColor(R.color.cl3e));

                break;
            }
            // The 200, 250 and 300 cases also empty et_money and drop its focus, so tapping the
            // field again fires the focus listener; the 50, 100 and 150 cases leave the field as
            // it is.
            case R.id.tv_200: {
                hasFocus = false;
                et_money.setText("");
                recharge_money = "200";
                et_money.clearFocus();
                tv_50.setBackgroundResource(R.drawable.button_bg_write);
                tv_100.setBackgroundResource(R.drawable.button_bg_write);
                tv_150.setBackgroundResource(R.drawable.button_bg_write);
                tv_200.setBackgroundResource(R.drawable.button_bg);
                tv_250.setBackgroundResource(R.drawable.button_bg_write);
                tv_300.setBackgroundResource(R.drawable.button_bg_write);

                tv_50.setTextColor(getResources().getColor(R.color.cl3e));
                tv_100.setTextColor(getResources().getColor(R.color.cl3e));
                tv_150.setTextColor(getResources().getColor(R.color.cl3e));
                tv_200.setTextColor(getResources().getColor(R.color.white));
                tv_250.setTextColor(getResources().getColor(R.color.cl3e));
                tv_300.setTextColor(getResources().getColor(R.color.cl3e));

                break;
            }
            case R.id.tv_250: {
                hasFocus = false;
                et_money.setText("");
                et_money.clearFocus();
                recharge_money = "250";
                tv_50.setBackgroundResource(R.drawable.button_bg_write);
                tv_100.setBackgroundResource(R.drawable.button_bg_write);
                tv_150.setBackgroundResource(R.drawable.button_bg_write);
                tv_200.setBackgroundResource(R.drawable.button_bg_write);
                tv_250.setBackgroundResource(R.drawable.button_bg);
                tv_300.setBackgroundResource(R.drawable.button_bg_write);

                tv_50.setTextColor(getResources().getColor(R.color.cl3e));
                tv_100.setTextColor(getResources().getColor(R.color.cl3e));
                tv_150.setTextColor(getResources().getColor(R.color.cl3e));
                tv_200.setTextColor(getResources().getColor(R.color.cl3e));
                tv_250.setTextColor(getResources().getColor(R.color.white));
                tv_300.setTextColor(getResources().getColor(R.color.cl3e));

                break;
            }
            case R.id.tv_300: {
                hasFocus = false;
                et_money.setText("");
                et_money.clearFocus();
                recharge_money = "300";
                tv_50.setBackgroundResource(R.drawable.button_bg_write);
                tv_100.setBackgroundResource(R.drawable.button_bg_write);
                tv_150.setBackgroundResource(R.drawable.button_bg_write);
                tv_200.setBackgroundResource(R.drawable.button_bg_write);
                tv_250.setBackgroundResource(R.drawable.button_bg_write);
                tv_300.setBackgroundResource(R.drawable.button_bg);

                tv_50.setTextColor(getResources().getColor(R.color.cl3e));
                tv_100.setTextColor(getResources().getColor(R.color.cl3e));
                tv_150.setTextColor(getResources().getColor(R.color.cl3e));
                tv_200.setTextColor(getResources().getColor(R.color.cl3e));
                tv_250.setTextColor(getResources().getColor(R.color.cl3e));
                tv_300.setTextColor(getResources().getColor(R.color.white));

                break;
            }
            // Checks run in a fixed order: take the typed text if the field is active, then test
            // for empty text, then the format, then the minimum. The first failure shows a toast
            // and returns before any dialog opens.
            case R.id.tv_confirm: {

                // For example, with hasFocus true and the field holding " 250 ", this gives "250".
                // With the field empty it gives "", and the empty check below refuses it even if a
                // preset had been chosen before focusing.
                if (hasFocus) {
                    recharge_money = et_money.getText().toString().trim();
                }
                if (TextUtils.isEmpty(recharge_money)) {
                    UIHelper.showToast("充值金额不能为空");
                    return;
                }
                // matches() must cover the whole string, so "200", "200.", "200.5" and ".5" pass,
                // while "-200", "2,000" and "1e3" are refused.
                if (!recharge_money.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    UIHelper.showToast("请输入正确的充值金额");
                    return;
                }
                // Text that is not a number, such as ".", is refused above, so parseDouble gets
                // only numbers. The limit is inclusive, so "200" passes and "199.99" fails.
                if (Double.parseDouble(recharge_money) < 200) {
                    UIHelper.showToast("最低充值金额不能小于200元");
                    return;
                }

                // No request is sent until a method is picked in the dialog; dismissing it leaves
                // recharge_money and payType unchanged.
                PayTypeDialog shareDialog = new PayTypeDialog(_activity, R.style.bottom_dialog);
                shareDialog.setListner(new PayTypeDialog.OnShareListener() {
                    @Override
                    public void onWecatPay() {
                        // payType is assigned before payOrder so that onApiSuccess later sees
                        // which method was picked.
                        payType = "0";
                        payOrder(payType);
                    }

                    @Override
                    public void onAliPay() {
                        payType = "1";

                        payOrder(payType);
                    }
                });
                shareDialog.show();
                break;
            }
        }
    }
}
