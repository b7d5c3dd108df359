/*
 * The second screen of the driver application details. It shows the licence photos, licence
 * number, car type and licence time taken from the UserBean that DriverApplyActivity passes in as
 * "obj". It sends no request of its own, and the next button just closes it, returning to the
 * previous screen.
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
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

/**
 * @Description: 申请师傅信息2
 */
public class DriverApplyInfoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.tv_car_time)
    TextView tv_car_time;
    private UserBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_apply_info);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("运营信息")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // No checks follow: the bean, its data and its driver record are all expected to be
        // present, since every following line reads through them.
        bean= (UserBean) _Bundle.getSerializable("obj");
        ac.setImage(iv_1,bean.getData().getDriverVo().getDriverLicenseFront());
        ac.setImage(iv_2,bean.getData().getDriverVo().getDriverLicenseBack());
        tv_num.setText(bean.getData().getDriverVo().getDriverLicense());
        tv_car_type.setText(bean.getData().getDriverVo().getCarType());
        tv_car_time.setText(bean.getData().getDriverVo().getDriverLicenseTime());
    }

    @OnClick({R.id.tv_next})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Closing returns to DriverApplyActivity, which is still on the back stack.
                finish();
                break;
        }
    }
}
