/*
 * Shows a merchant's coupons in a pull-to-refresh list that BaseListActivity builds from the data
 * source and row template returned here. The "mchId" bundle extra says whose coupons
 * CouponDataSource loads. The submit button opens AddCouponActivity with request code 301. When
 * that screen returns, onActivityResult reloads the list so a new coupon shows up.
 */
package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.CouponDataSource;
import com.android.yiyue.ui.AddCouponActivity;
import com.android.yiyue.ui.tpl.CouponListTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * @Description: 优惠券列表
 */
public class CouponListActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private String mchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never calls setContentView. The layout from getLayoutId must therefore be in
        // place once super.onCreate returns, or binding right after it finds no views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.recovery().setTitle("设置优惠券")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        mchId = _Bundle.getString("mchId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_lsit;
    }

    @Override
    protected IDataSource getDataSource() {
        // Reads the merchant id from the bundle again rather than from mchId. CouponDataSource
        // gets that id and the list loads its rows through it.
        return new CouponDataSource(_activity, _Bundle.getString("mchId"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // Only one template is listed, so every row is drawn by CouponListTpl.
        ArrayList<Class> list=new ArrayList<>();
        list.add(CouponListTpl.class);
        return list;
    }

    @OnClick({R.id.tv_submit})
    public void click(View v){
        switch (v.getId()){
            case R.id.tv_submit:
                // The request code 301 is the one matched in onActivityResult below.
                UIHelper.jumpForResult(_activity,AddCouponActivity.class,301);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on request code 301 whatever the resultCode is, so even backing out of
        // AddCouponActivity reloads the list.
        switch (requestCode){
            case 301:
                listViewHelper.refresh();
                break;
        }
    }

    /**
     * No extra work is done after a refresh or a load-more finishes. The list helper handles the
     * rows itself.
     */
    @Override
    public void onEndRefresh(IDataAdapter mAdapter, Object data) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter mAdapter, Object data) {

    }
}
