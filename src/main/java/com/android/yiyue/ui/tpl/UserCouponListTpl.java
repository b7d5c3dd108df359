/*
 * Renders one of the user's own coupons and, when tapped, hands it back to the screen that asked
 * for a coupon. setBean shows the amount, merchant, used or unused status and spend threshold. The
 * click handler compares the threshold with the projectMoney value in the inherited bundle. If the
 * threshold is met, it returns couponId and couponMoney as an OK result and closes the activity.
 */
package com.android.yiyue.ui.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.UserCouponListBean;
import com.android.yiyue.utils.UIHelper;

public class UserCouponListTpl extends BaseTpl<UserCouponListBean.DataObject> {


    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_effectMoney)
    TextView tv_effectMoney;


    /**
     * This is reassigned on every bind, so the click handler reads the row currently displayed
     * from the inherited data list.
     */
    private int position;

    public UserCouponListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCouponListTpl(Context _Activity) {
        super(_Activity);
    }

    public UserCouponListTpl(Context _Activity, int viewType) {
        super(_Activity, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_user;
    }

    @Override
    public void setBean(UserCouponListBean.DataObject item, int position) {
        this.position=position;
        tv_money.setText(item.getMoney());
        tv_name.setText(item.getMchName());
        // Only status "0" counts as unused; any other value is shown as used, and a null status
        // throws here.
        if (item.getStatus().equals("0")) {
            tv_status.setText("未使用");
        } else {
            tv_status.setText("已使用");
        }
        if(!TextUtils.isEmpty(item.getEffectMoney())){
            tv_effectMoney.setText("满"+item.getEffectMoney()+"可用");
        }else {
            tv_effectMoney.setText("满0可用");
        }

    }

    @OnClick(R.id.ll_item)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
                // an empty threshold means the coupon is usable from 0, as shown in setBean
                String effectMoney=data.get(position).getEffectMoney();
                double minMoney=TextUtils.isEmpty(effectMoney)?0:Double.parseDouble(effectMoney);
                // projectMoney must be present in the bundle and numeric. For example,
                // projectMoney "100" with threshold "50" returns the coupon, while threshold "150"
                // shows the unusable toast instead.
                if(Double.parseDouble(_Bundle.getString("projectMoney"))>=minMoney){
                    Intent intent=new Intent();
                    // The caller receives the id and the raw money string unchanged, read from the
                    // same data row as the threshold.
                    intent.putExtra("couponId",data.get(position).getId());
                    intent.putExtra("couponMoney",data.get(position).getMoney());
                    _activity.setResult(Activity.RESULT_OK,intent);
                    _activity.finish();
                }else {
                    UIHelper.showToast("优惠券不可用");
                }

                break;
        }
    }


}
