/*
 * The first of two read-only screens showing the logged-in user's driver application details.
 * onCreate requests the user record through getUser. The reply arrives in onApiSuccess, which
 * keeps the UserBean and fills in the name, ID card number, both ID card photos, native place and
 * emergency contact. The next button passes that same bean as the serializable "obj" extra to
 * DriverApplyInfoActivity, which shows the licence and vehicle part without making its own
 * request.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

/**
 * @Description: 申请师傅信息
 */
public class DriverApplyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.tv_jiguan)
    TextView tv_jiguan;
    @BindView(R.id.tv_jj)
    TextView tv_jj;
    @BindView(R.id.tv_jjphone)
    TextView tv_jjphone;
    /**
     * Stays null until the getUser reply arrives. DriverApplyInfoActivity reads fields from it
     * directly, so it needs this to be filled before next is tapped.
     */
    private UserBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, so the views it looks up already exist.
        setContentView(R.layout.activity_driver_apply);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("运营信息")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        getUserInfo();
    }

    @OnClick({R.id.tv_next})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", bean);
                UIHelper.jump(_activity, DriverApplyInfoActivity.class, bundle);
                break;
        }
    }

    private void getUserInfo() {
        // The stored "id" property is the user id, and this activity receives the reply through
        // onApiSuccess.
        ac.api.getUser(ac.getProperty("id"), this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Only the "getUser" response fills the page; other tags are handled by the base
        // class.
        if ("getUser".equals(tag)) {
            // The cast assumes the API hands back a UserBean for the getUser tag.
            bean = (UserBean) res;
            tv_name.setText(bean.getData().getDriverVo().getName());
            tv_card.setText(bean.getData().getDriverVo().getIdCard());
            ac.setImage(iv_1,bean.getData().getDriverVo().getIdCardFront());
            ac.setImage(iv_2,bean.getData().getDriverVo().getIdCardBack());
            // Native place comes from the user data itself, while the other fields come from its
            // driver record.
            tv_jiguan.setText(bean.getData().getNativePlace());
            tv_jj.setText(bean.getData().getDriverVo().getContactsName());
            tv_jjphone.setText(bean.getData().getDriverVo().getContactsPhone());
        }
    }
}
