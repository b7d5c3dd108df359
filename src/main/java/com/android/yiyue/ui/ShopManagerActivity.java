/*
 * Routes the merchant from one screen to its management pages. Each tap in click picks one
 * destination and fills a fresh Bundle with what that page needs. Projects and business hours get
 * a type flag. Coupons and hours get the account's own "id" property, as mchId and id
 * respectively. The technician and album pages get no extras.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.ui.mumu.CouponListActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

/**
 * The merchant's hub (PersonalFragment tv_dp, role "2"): its technicians, projects, coupons,
 * business hours and shop album. Its views are bound by the checked-in
 * ShopManagerActivity_ViewBinding.
 */
public class ShopManagerActivity extends BaseActivity {
    TopBarView topbar;
    ImageView iv_jishi;
    ImageView iv_project;
    ImageView iv_coupon;
    RelativeLayout rl_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("店铺管理").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    void click(View v) {
        // A new Bundle is made on each tap, so extras from one branch never carry into another.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_jishi:
                UIHelper.jump(_activity, JishiManagerActivity.class);
                break;
            case R.id.iv_project:
                // type "1": the merchant's own projects
                bundle.putString("type", "1");
                UIHelper.jump(_activity, ProjectManagerActivity.class, bundle);
                break;
            case R.id.iv_coupon:
                // The signed-in account's own id is sent as the merchant id.
                bundle.putString("mchId", ac.getProperty("id"));
                UIHelper.jump(_activity, CouponListActivity.class, bundle);
                break;
            case R.id.rl_time:
                // any type but "1" edits the shop's business hours
                bundle.putString("type", "2");
                bundle.putString("id", ac.getProperty("id"));
                UIHelper.jump(_activity, SubTimeActivity.class, bundle);
                break;
            // R.id.iv_photo has no field here; only its id is matched in the switch.
            case R.id.iv_photo:
                UIHelper.jump(_activity, ShopPhotoManagerActivity.class);
                break;
        }
    }
}
