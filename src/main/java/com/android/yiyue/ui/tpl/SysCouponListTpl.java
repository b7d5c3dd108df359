/*
 * Renders one claimable coupon row and lets the user claim it. setBean fills in the amount,
 * merchant name and spend threshold, and it stores the coupon id. Tapping the confirm view sends
 * that id with the current user id to mchCouponSave, with this row as the callback. On success a
 * toast is shown and the inherited list helper is refreshed; on failure the server message is
 * shown.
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
import com.android.yiyue.bean.SysCouponListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.utils.UIHelper;

import java.text.NumberFormat;

public class SysCouponListTpl extends BaseTpl {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_effectMoney)
    TextView tv_effectMoney;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Only setBean writes this and only click reads it, so a tap always claims the coupon last
     * bound to this row.
     */
    private String couponId;

    public SysCouponListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SysCouponListTpl(Context _Activity) {
        super(_Activity);
    }

    public SysCouponListTpl(Context _Activity, int viewType) {
        super(_Activity, viewType);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_shop_coupon_lsit;
    }

    @Override
    public void setBean(Object item, int position) {
        // The raw Object is cast, so items must be SysCouponListBean.DataList or a
        // ClassCastException is thrown.
        SysCouponListBean.DataList bean= (SysCouponListBean.DataList) item;
        couponId=bean.getId();
        NumberFormat nf=NumberFormat.getInstance();
        // Money must be numeric text. The default-locale NumberFormat drops trailing zeros, so
        // "20.00" is shown as 20.
        tv_money.setText(nf.format(Double.parseDouble(bean.getMoney())));
        tv_name.setText(bean.getMchName());
        // A null or empty threshold is shown as 0, meaning the coupon is usable at any spend.
        if(!TextUtils.isEmpty(bean.getEffectMoney())){
            tv_effectMoney.setText("满"+bean.getEffectMoney()+"可用");
        }else {
            tv_effectMoney.setText("满0可用");
        }
    }

    @OnClick({R.id.tv_confirm})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_confirm:
                BaseRequestBean request = new BaseRequestBean();
                // The user id comes from the inherited ac property "id", so a user must be logged
                // in before a claim is sent.
                request.setUserId(ac.getProperty("id"));
                request.setCouponId(couponId);
                ac.api.mchCouponSave(request,this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        UIHelper.showToast("领取成功");
        listViewHelper.refresh();
    }

    @Override
    public void onApiFailure(String code, String message, String tag) {
        super.onApiFailure(code, message, tag);
        // The failure message from the API is shown as is, and the list is not refreshed.
        UIHelper.showToast(message);
    }
}
