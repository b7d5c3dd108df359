/*
 * Shows one owned coupon's amount and merchant name and lets the user delete it after confirming
 * in a dialog. The delete goes through the API with this template as the callback. On success a
 * toast appears and the list reloads; on failure the server message is shown. setBean must run
 * before the delete button is pressed, since delCoupon reads dataBean.
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.CouponListBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmDialog;

public class CouponListTpl extends BaseTpl{

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_del)
    TextView tv_del;
    /**
     * Set in setBean; its id is what delCoupon sends.
     */
    private CouponListBean.DataObject dataBean;

    public CouponListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponListTpl(Context context) {
        super(context);
    }

    public CouponListTpl(Context context, int t) {
        super(context, t);
    }

    @OnClick({R.id.tv_del})
    public void click(View view) {
        switch (view.getId()){
            case R.id.tv_del:
                ConfirmDialog dialog = new ConfirmDialog(_activity);
                // The API call is made only from the dialog's confirm button, so dismissing the
                // dialog leaves the coupon in place.
                dialog.config("删除优惠券", "确定要删除吗？", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delCoupon();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void delCoupon() {
        ac.api.delCoupon(dataBean.getId(),this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // The list reloads so the deleted coupon goes away.
        if ("delCoupon".equals(tag)) {
            UIHelper.showToast("删除成功");
            listViewHelper.refresh();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Toasts msg for every failed call from this template, whatever its tag.
        UIHelper.showToast(msg);
    }

    @Override
    public void setBean(Object obj, int position) {
        dataBean = (CouponListBean.DataObject) obj;
        // Only the amount and merchant name are bound; the row shows nothing else from the bean.
        tv_money.setText(dataBean.getMoney());
        tv_name.setText(dataBean.getMchName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_lsit;
    }
}
