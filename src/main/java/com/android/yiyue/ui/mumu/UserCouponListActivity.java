/*
 * Lists the user's coupons for one merchant. List loading and row rendering are handed to the base
 * list activity through a data source and one row template. The merchant id and project price come
 * from the launch bundle, and the price is only logged here.
 */
package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.UserCouponListBean;
import com.android.yiyue.bean.mumu.UserCouponDataSource;
import com.android.yiyue.ui.tpl.UserCouponListTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 用户优惠券列表
 */
public class UserCouponListActivity extends BaseListActivity<UserCouponListBean.DataObject> {

    @BindView(R.id.topbar)
    TopBarView topbar;

    private String mchId = "";
    private String projectMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        mchId = _Bundle.getString("mchId");
        projectMoney = _Bundle.getString("projectMoney");
        KLog.d("###mchId="+mchId+"###projectMoney="+projectMoney);
        // The title bar is reset before its title and back button are set.
        topbar.recovery()
                .setTitle("选择优惠券")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_user;
    }

    @Override
    protected IDataSource getDataSource() {
        // The merchant id is read from the bundle again rather than from the field.
        return new UserCouponDataSource(_activity, _Bundle.getString("mchId"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> list = new ArrayList<>();
        list.add(UserCouponListTpl.class);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 301, whatever its result code, reloads the list through the
        // list helper.
        if (requestCode == 301) {
            listViewHelper.refresh();
        }
    }

    @Override
    public void onEndRefresh(IDataAdapter<ArrayList<UserCouponListBean.DataObject>> adapter, ArrayList<UserCouponListBean.DataObject> result) {
        // Adds nothing to the base handling.
        super.onEndRefresh(adapter, result);
    }

}
