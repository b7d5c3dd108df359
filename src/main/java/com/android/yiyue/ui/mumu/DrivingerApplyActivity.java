/*
 * First step of the driver application: shows the personal-information form with a back button in
 * the top bar. Its two clickable views share one click method, which either opens
 * DrivingerApplyDrivingActivity or only shows a progress toast.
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

public class DrivingerApplyActivity extends BaseActivity {

  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.tv_next)
  TextView tv_next;
  @BindView(R.id.tv_query)
  TextView tv_query;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drivinger_apply);
    ButterKnife.bind(this);
    topbar.recovery().setTitle("填写个人信息")
        .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
  }
  /**
   * tv_enter has no bound field and is referenced only by id, yet it must still exist in
   * activity_drivinger_apply for binding to succeed. This screen is not finished after the jump,
   * so it stays below the next step.
   */
  @OnClick({R.id.tv_query, R.id.tv_enter})
  public void click(View v) {
    switch (v.getId()) {
      case R.id.tv_enter:
         UIHelper.jump(_activity,DrivingerApplyDrivingActivity.class);
        break;
      case R.id.tv_query:
        UIHelper.showToast("查询进度");
        break;
    }
  }
}
