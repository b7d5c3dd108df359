/*
 * Second step of the driver application, opened from DrivingerApplyActivity: shows the
 * driving-information form and handles its two buttons in one click method.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

public class DrivingerApplyDrivingActivity extends BaseActivity {

  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.tv_next)
  TextView tv_next;
  @BindView(R.id.tv_query)
  TextView tv_query;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drivinger_apply_driving);
    ButterKnife.bind(this);
    topbar.recovery().setTitle("填写驾驶信息")
        .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
  }
  @OnClick({R.id.tv_query, R.id.tv_enter})
  public void click(View v) {
    switch (v.getId()) {
      case R.id.tv_enter:
        // The enter button only shows a confirmation toast and closes the screen.
        // DrivingerApplyActivity did not finish when it launched this screen, so the user returns
        // to it.
        UIHelper.showToast("您的申请已提交，审核时会有专人联系您");
        finish();
        break;
      // The query button shows a toast and leaves the screen open.
      case R.id.tv_query:
        UIHelper.showToast("查询进度");
        break;
    }
  }
}
