/*
 * Builds a Coupon from the two inputs, checks both are filled, stamps it with the signed-in id and
 * posts it; success closes the screen with RESULT_OK, and failure shows the server's message and
 * keeps the form.
 */
package com.android.yiyue.ui;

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
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

/**
 * Adds a coupon of the signed-in shop (CouponListActivity tv_submit): its money off and the
 * threshold "满X可用", sent with saveMchCoupon.
 */
public class AddCouponActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_effect_money)
    EditText et_effect_money;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("添加优惠券").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    @OnClick({R.id.tv_submit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                Coupon coupon = new Coupon();
                coupon.money = et_money.getText().toString().trim();
                coupon.effectMoney = et_effect_money.getText().toString().trim();
                // Values are only checked for being non-empty: a discount larger than its
                // threshold, e.g. 20 off with 满10, passes here unchanged.
                if (TextUtils.isEmpty(coupon.money)) {
                    UIHelper.showToast("请输入优惠金额");
                    return;
                }
                if (TextUtils.isEmpty(coupon.effectMoney)) {
                    UIHelper.showToast("请输入使用门槛");
                    return;
                }
                // mchId is set only after both checks pass, from the stored id of the signed-in
                // account.
                coupon.mchId = ac.getProperty("id");
                showWaitDialog("正在提交...", false);
                ac.api.saveMchCoupon(coupon, this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Only the saveMchCoupon answer closes the screen.
        if ("saveMchCoupon".equals(tag)) {
            UIHelper.showToast("添加成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        UIHelper.showToast(msg);
    }

    /** The saveMchCoupon body. */
    static class Coupon {
        /**
         * All three fields are package-private strings set directly rather than through setters;
         * money and effectMoney keep the typed text, e.g. "5" and "50".
         */
        String mchId, money, effectMoney;
    }
}
