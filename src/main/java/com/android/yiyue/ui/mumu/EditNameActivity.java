/*
 * Edits one profile text, the user's name or intro, chosen by the bundle's type, and saves it
 * through ac.api.updateUser with this activity receiving the result. submit validates the input
 * and stores the trimmed text in content before sending. onApiSuccess then caches the name locally
 * and closes the screen. onApiFailure leaves the screen open and passes the error to
 * ac.handleErrorCode.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

public class EditNameActivity extends BaseActivity {

  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.et_name)
  EditText et_name;
  /**
   * Read from the launching bundle: "1" selects name editing and any other value selects intro
   * editing. The key must be present, because Bundle.getString returns null when it is absent and
   * equals is then called on it in onCreate, submit and onApiSuccess.
   */
  private String type;
  /**
   * Written by submit before the request starts and read back by onApiSuccess.
   */
  private String content;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_name);
    ButterKnife.bind(this);
    type = _Bundle.getString("type");//1编辑姓名，其他编辑介绍
    if (type.equals("1")) {
      topbar.setTitle("编辑姓名");
      et_name.setText(ac.getProperty("name"));
    } else {
      topbar.setTitle("编辑介绍");
      et_name.setText("");
    }
    topbar.setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    topbar.setRightText("确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submit();
      }
    });
  }



  private void submit() {
    // validate
    content = et_name.getText().toString().trim();
    // Empty or whitespace-only input, for example "  " trimming to "", is rejected before any
    // request is built.
    if (TextUtils.isEmpty(content)) {
      UIHelper.showToast("请输入内容");
      return;
    }

    BaseRequestBean bean = new BaseRequestBean();
    // The request targets the stored user id and sets only the attribute being edited.
    bean.setId(ac.getProperty("id"));
    if (type.equals("1")) {//1编辑姓名，其他编辑介绍
      bean.setName(content);
    } else {
      bean.setIntro(content);
    }
    ac.api.updateUser(bean, this);
  }


  @Override
  public void onApiSuccess(final Result res, String tag) {
    super.onApiSuccess(res, tag);
    if (type.equals("1")) {
      // The submitted value, not the field, which may have been edited while the request was
      // pending.
      ac.setProperty("name", content);
    }
    UIHelper.showToast("修改成功");
    finish();
  }



  @Override
  public void onApiFailure(String errorNo, String strMsg, String tag) {
    super.onApiFailure(errorNo, strMsg, tag);
    // The screen is not finished on failure, so the typed text remains for another attempt.
    ac.handleErrorCode(_activity,errorNo, strMsg);
  }
}
