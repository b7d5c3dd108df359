/*
 * Lists a shop's coupons with amount, merchant, minimum spend and a claim button whose label
 * follows the coupon's status. Tapping the button sends a claim for the current user and this
 * coupon id. On success a toast appears and the list reloads, so the label changes to claimed. The
 * typed BaseTpl parameter lets setBean take CouponListBean.DataObject directly, without a cast.
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.CouponListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.utils.UIHelper;

public class ShopCouponListTpl extends BaseTpl<CouponListBean.DataObject> {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_effectMoney)
    TextView tv_effectMoney;
    private String couponId;
    /**
     * Row index from setBean, used at click time to read this row's bean back from the inherited
     * data list.
     */
    private int position;

    public ShopCouponListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCouponListTpl(Context context) {
        super(context);
    }

    public ShopCouponListTpl(Context context, int t) {
        super(context, t);
    }

    @Override
    public void setBean(CouponListBean.DataObject obj, int position) {
        this.position = position;
        couponId = obj.getId();
        tv_money.setText(obj.getMoney());
        tv_name.setText(obj.getMchName());
        // A null or empty status marks the coupon invalid, "1" marks it claimed, and any other
        // value offers the claim.
        if (!TextUtils.isEmpty(obj.getStatus())) {
            if (obj.getStatus().equals("1")){
                tv_confirm.setText("已领取");
            }else{
                tv_confirm.setText("领取");
            }
        }else{
            tv_confirm.setText("无效");
        }
        if (!TextUtils.isEmpty(obj.getEffectMoney())) {
            // A missing minimum shows as 0, so effectMoney "50" reads 满50可用 and an empty value
            // reads 满0可用.
            tv_effectMoney.setText("满" + obj.getEffectMoney() + "可用");
        }else{
            tv_effectMoney.setText("满0可用");
        }
    }

    @OnClick(R.id.tv_confirm)
    public void click(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                // An invalid coupon is recognised by its button label, so this check depends on
                // the text setBean wrote.
                if (tv_confirm.getText().toString().equals("无效")){
                    return;
                }
                // The status is read again from the list item at position, not from a field of
                // this template.
                if (data.get(position).getStatus().equals("1")){
                    UIHelper.showToast("您已领取过该优惠券");
                    return;
                }
                BaseRequestBean requestBean = new BaseRequestBean();
                // The user id comes from the "id" property stored in the app context.
                requestBean.setUserId(ac.getProperty("id"));
                requestBean.setCouponId(couponId);
                ac.api.mchCouponSave(requestBean,this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Runs for any successful call from this template; mchCouponSave is the only call it
        // makes.
        UIHelper.showToast("领取成功");
        listViewHelper.refresh();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_shop_coupon_lsit;
    }
}
